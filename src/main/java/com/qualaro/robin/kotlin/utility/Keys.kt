package com.qualaro.robin.kotlin.utility

import com.qualaro.robin.kotlin.MyApplicationKt
import com.tamimiprojects.R

/** The API signing settings (res/values/settings.xml): key, token header and payload template, and the API hosts that take the key. */
object Keys {
    /**
     * This reads through the application context, so it only works once appContext is set.
     */
    private fun setting(id: Int): String = MyApplicationKt.appContext.getString(id)

    /**
     * Each value comes from a string resource, so changing the resource changes every signed call.
     */
    fun apiKey(): String = setting(R.string.api_signing_key)
    fun algorithm(): String = setting(R.string.api_token_algorithm)
    fun type(): String = setting(R.string.api_token_type)
    fun payLoad(): String = setting(R.string.api_token_payload)
    fun liveUrl(): String = setting(R.string.live_api_url)
    fun devUrl(): String = setting(R.string.dev_api_url)
}
