package com.qualaro.robin.kotlin.data.model.response

/** A price-testing device: its id, the URL that updates it and the token that URL accepts. */
data class LeafletResponse(val device_id: String? = null, val url: String? = null, val token: String? = null)
