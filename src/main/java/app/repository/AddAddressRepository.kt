/*
 * Defines the contract for loading the country list and a companion factory that builds
 * AddAddressRepositoryImpl from an untyped argument array whose args[1] must be an AddAddressApi.
 */
package app.repository

import app.address.CountryListResponse
import app.factory.RepositoryFactory
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.AddAddressApi

interface AddAddressRepository {

    fun fetchAllCountries(): ApiCall<CountryListResponse>

    companion object AddAddressRepositoryFactory : RepositoryFactory<AddAddressRepository>() {
        override fun create(args: Array<Any>): AddAddressRepository {
            try {

                if (args[1] !is AddAddressApi)
                    throw IllegalArgumentException("args[1] must be a AddAddressRepository")
                val api: AddAddressApi = args[1] as AddAddressApi

                return AddAddressRepositoryImpl(api)
            } catch (e: Exception) {
                // Any failure, including an index error on a one-element array, comes back as a
                // RuntimeException carrying only the message text.
                throw RuntimeException(e.message.toString())
            }
        }
    }

}
