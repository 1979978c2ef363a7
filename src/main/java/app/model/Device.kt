package app.model

/** A row of a picker list: the text it shows. */
data class Device(val text: String)

/** A push notification to send to the store's devices. */
data class PushNotificationRequest(val appid: String, val title: String, val message: String)
