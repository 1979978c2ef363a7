/*
 * Declares zipcode validation returning a raw ResponseBody, and exposes
 * ZipcodeValidatorRepositoryFactory as FACTORY.
 */
package app.repository

import app.model.ZipcodeRequest
import app.util.ApiCall as NetworkCall
import okhttp3.ResponseBody

interface ZipcodeValidatorRepository {

    fun validateZipcode(zipcodeValidatorRequest: ZipcodeRequest): NetworkCall<ResponseBody>

    companion object {
        val FACTORY = ZipcodeValidatorRepositoryFactory
    }

}
