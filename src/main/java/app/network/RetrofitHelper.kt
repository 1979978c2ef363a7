package app.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.qualaro.model.AppConstants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Retrofit of the store backend at AppConstants.BASE_API_URL, rebuilt when that setting changes. */
object RetrofitHelper {
    private var retrofit: Retrofit? = null

    @JvmStatic
    @Synchronized
    fun getInstance(): Retrofit {
        val baseUrl = AppConstants.BASE_API_URL.trimEnd('/') + "/"
        val current = retrofit
        if (current != null && current.baseUrl().toString() == baseUrl) return current
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .also { retrofit = it }
    }
}
