/*
 * Wraps zipcode validation against ZipcodeValidatorApi in an ApiCall whose request is sent only
 * when execute runs.
 */
package app.repository

import android.content.Context
import app.model.ZipcodeRequest
import app.util.ApiCall as NetworkCall
import com.qualaro.robin.kotlin.data.network.ZipcodeValidatorApi
import okhttp3.ResponseBody

class ZipcodeValidatorRepositoryImpl constructor(
        private val context: Context,
        private val zipcodeValidatorApi: ZipcodeValidatorApi
) : ZipcodeValidatorRepository {

    override fun validateZipcode(zipcodeValidatorRequest: ZipcodeRequest): NetworkCall<ResponseBody> =
        object : NetworkCall<ResponseBody>() {
            override suspend fun execute(): ResponseBody =
                zipcodeValidatorApi.validateZipcode(zipcodeValidatorRequest).await()
        }
}
