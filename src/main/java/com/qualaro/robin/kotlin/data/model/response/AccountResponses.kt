package com.qualaro.robin.kotlin.data.model.response

/** The answer to a code request. */
data class LoginResponse(val status: String? = null, val message: String? = null)

/** The answer to a code check: the multipass token that signs the customer in. */
data class OtpVerifyResponse(val status: String? = null, val message: String? = null, val multipassToken: String? = null)

/** A QR code of the customer's email: a PNG in Base64. */
data class QrCodeResponse(val qrCode: String? = null)
