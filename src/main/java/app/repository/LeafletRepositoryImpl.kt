/*
 * Implements the leaflet repository by wrapping each LeafletApi request in an anonymous ApiCall
 * built with the Default and Main dispatchers; the request is issued only when execute runs, using
 * the arguments captured at creation.
 */
package app.repository

import android.content.Context
import app.model.LeafletRegisterRequestBody
import app.model.LeafletUpdateRequestBody
import app.util.ApiCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.LeafletResponse
import com.qualaro.robin.kotlin.data.network.LeafletApi
import kotlinx.coroutines.Dispatchers

class LeafletRepositoryImpl(private val context: Context, private val leafletApi: LeafletApi) :
    LeafletRepository {
    override fun registerPriceTesting(leafletRegisterRequestBody: LeafletRegisterRequestBody): ApiCall<LeafletResponse> =
        object : ApiCall<LeafletResponse>(Dispatchers.Default, Dispatchers.Main) {

            // Registration always sends AppConstants.APP_ID as the app identifier alongside the
            // body.
            override suspend fun execute(): LeafletResponse =
                leafletApi.registerPriceTesting(AppConstants.APP_ID, leafletRegisterRequestBody)
                    .await()
        }

    override fun updatePriceTesting(
        header: String,
        url: String,
        leafletUpdateRequestBody: LeafletUpdateRequestBody
    ): ApiCall<LeafletResponse> =
        object : ApiCall<LeafletResponse>(Dispatchers.Default, Dispatchers.Main) {

            // Unlike registration, no app ID is added; header and url are forwarded exactly as
            // given.
            override suspend fun execute(): LeafletResponse =
                leafletApi.updatePriceTesting(
                    header,
                    url,
                    leafletUpdateRequestBody
                )
                    .await()
        }
}
