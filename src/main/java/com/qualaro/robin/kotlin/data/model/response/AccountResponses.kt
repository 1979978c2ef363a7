package com.qualaro.robin.kotlin.data.model.response

/** The answer to a code request. */
data class LoginResponse(val status: String? = null, val message: String? = null)

/** The answer to a code check: the multipass token that signs the customer in. */
data class OtpVerifyResponse(val status: String? = null, val message: String? = null, val multipassToken: String? = null)
