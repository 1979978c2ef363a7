package app.model

/** A sign-in of the store's own backend. */
data class LoginRequest(val appid: String, val email: String, val password: String)

/** A sign-in with a social account's token. */
data class SocialLoginRequest(val provider: String, val token: String, val email: String)

/** A registration with the store's own backend. */
data class QualaroRegisterRequestBody(val appid: String, val firstName: String, val lastName: String, val email: String, val phone: String)

/** Asks for a sign-in code by email. */
data class LoginWithEmailRequest(val appid: String, val email: String)

/** Asks for a sign-in code by phone. */
data class LoginWithPhoneRequest(val appid: String, val phone: String, val dialCode: String)

/** A sign-in code to check, for the email or phone it was sent to. */
data class OtpVerifyRequest(val appid: String, val email: String?, val phone: String?, val otp: String)
