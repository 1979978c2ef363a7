package com.qualaro.robin.kotlin.data.model.response

/** A backend answer that carries a message for the user. */
data class MessageResponse(val status: String? = null, val message: String? = null)
