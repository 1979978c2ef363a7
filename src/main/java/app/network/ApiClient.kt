package app.network

import app.config.StackThresholdSettings
import com.qualaro.logging.network.EventApiInterface
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds one Retrofit-backed EventApiInterface, built once when the object is first accessed.
 */
object ApiClient {

    // Create a single instance of the EventApiInterface
    private val eventApi: EventApiInterface =
        createRetrofit().create(EventApiInterface::class.java)

    // Retrofit configuration
    fun createRetrofit(): Retrofit {
        // Add headers manually
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .build()

        // Create and configure Retrofit
        return Retrofit.Builder()
            .baseUrl(StackThresholdSettings.getBaseUrl()) // Get the base URL dynamically
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    // Header Interceptor for adding headers
    class HeaderInterceptor : Interceptor {
        /**
         * Adds the JSON content type and an Android user agent to every request sent through this
         * client.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("user-agent", "Android")
                .build()
            // The request is rebuilt with these headers added; the incoming request itself is left
            // unmodified.
            return chain.proceed(request)
        }
    }
}
