package app.session

/** The device and session facts sent with API requests. */
data class SessionInfo(
    val platform: String,
    val osVersion: String,
    val appVersion: String,
    val qualaroVersion: String,
    val shopifyCustomerId: String,
    val hashedDeviceId: String,
    val previewMode: String,
    val sessionId: String,
    val appId: String,
    val userToken: String
)
