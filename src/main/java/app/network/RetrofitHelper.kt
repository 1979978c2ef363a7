package app.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.qualaro.model.AppConstants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit of the store backend at AppConstants.BASE_API_URL (or at another base URL of the
 * store, such as its OTP service), rebuilt when that setting changes.
 */
object RetrofitHelper {
    private var retrofit: Retrofit? = null

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun getInstance(base: String = AppConstants.BASE_API_URL): Retrofit {
        // Trailing slashes are cut to exactly one, as Retrofit requires of a base URL, so "x/" and
        // "x//" share an instance.
        val baseUrl = base.trimEnd('/') + "/"
        val current = retrofit
        // Only one instance is kept. A different base replaces it, so alternating between two
        // bases rebuilds each time.
        if (current != null && current.baseUrl().toString() == baseUrl) return current
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .also { retrofit = it }
    }
}
