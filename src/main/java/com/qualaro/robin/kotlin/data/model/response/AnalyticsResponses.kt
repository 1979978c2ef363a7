package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.JsonObject

/** The push notifications sent since the app's first open. */
data class NotificationResponse(val status: String? = null, val data: List<JsonObject> = emptyList())

/** An event's name and its count, or a funnel step and its count. */
data class EventItem(val key: String = "", val value: String = "")

/** A bucket of a product analytics list: its key and count, and the top label with its count. */
data class ProductCount(val key: String = "", val docCount: Int = 0, val label: String = "", val labelDocCount: Int = 0)

/** The store's analytics: event counts, the conversion funnel and the product buckets by title. */
data class AppAnalyticsResponse(
    val events: List<EventItem> = emptyList(),
    val funnel: List<EventItem> = emptyList(),
    val products: Map<String, List<ProductCount>> = emptyMap()
)

/**
 * Only the English text is read; other languages in the JSON are ignored, and a missing English
 * text stays null.
 */
data class LocalizedText(val en: String? = null)

/** A push campaign's reach: devices sent to, opens and their rate, when. */
data class PushNotificationItem(
    val head: LocalizedText = LocalizedText(),
    val body: LocalizedText = LocalizedText(),
    val total_device: String = "",
    val total_open: String = "",
    val ctr: String = "",
    val campaign_name: String? = null,
    val sent_date: String = ""
)

/** A page of push campaigns. */
data class PushNotificationAnalyticsResponse(val data: List<PushNotificationItem> = emptyList(), val hasNextPage: Boolean = false)
