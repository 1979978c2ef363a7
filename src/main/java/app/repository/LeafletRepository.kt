/*
 * Declares the leaflet price-testing repository and its factory: create takes a Context then a
 * LeafletApi and builds LeafletRepositoryImpl, and each method returns an ApiCall for the matching
 * request.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import app.model.LeafletRegisterRequestBody
import app.model.LeafletUpdateRequestBody
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.LeafletResponse
import com.qualaro.robin.kotlin.data.network.LeafletApi

interface LeafletRepository {
    fun registerPriceTesting(leafletRegisterRequestBody: LeafletRegisterRequestBody): ApiCall<LeafletResponse>

    fun updatePriceTesting(
        header: String,
        url: String,
        leafletUpdateRequestBody: LeafletUpdateRequestBody
    ): ApiCall<LeafletResponse>

    companion object : RepositoryFactory<LeafletRepository>() {

        // Needs at least two arguments; an array shorter than two throws inside the try and, like
        // a type mismatch, is rethrown as a RuntimeException carrying only the original message.
        override fun create(args: Array<Any>): LeafletRepository {
            try {
                val context: Context = args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val leafletApi: LeafletApi = args[1] as? LeafletApi
                    ?: throw IllegalArgumentException("args[1] must be a LeafletRepository")
                return LeafletRepositoryImpl(context, leafletApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
