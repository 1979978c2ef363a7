package com.qualaro.robin.kotlin.data.model.response

/** The zipcode check's answer, or its error body. */
data class ZipcodeResponse(val status: String? = null, val message: String? = null)
