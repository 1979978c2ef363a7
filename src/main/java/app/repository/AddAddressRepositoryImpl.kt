/*
 * Implements the country-list request as an ApiCall whose suspend call() queries the injected
 * AddAddressApi with AppConstants.APP_ID and awaits the result.
 */
package app.repository

import app.address.CountryListResponse
import app.util.ApiCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.AddAddressApi
import kotlinx.coroutines.Dispatchers

class AddAddressRepositoryImpl(
    private val addAddressApi: AddAddressApi
) : AddAddressRepository {

    override fun fetchAllCountries(): ApiCall<CountryListResponse> {
        // Nothing is sent when this object is built; the request runs only once ApiCall invokes
        // call().
        return object : ApiCall<CountryListResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun call(): CountryListResponse {
                return addAddressApi.fetchAllCountryAsync(AppConstants.APP_ID).await()
            }
        }
    }
}
