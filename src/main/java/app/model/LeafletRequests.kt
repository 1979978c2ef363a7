package app.model

/** A device's details as price testing registers it. */
data class LeafletRegisterRequestBody(
    val device_type: String,
    val carrier: String,
    val manufacturer: String,
    val model: String,
    val platform: String,
    val os_version: String,
    val sdk_version: Int,
    val source_version: String
)

/** A registered device's details as price testing updates them. */
data class LeafletUpdateRequestBody(
    val device_id: String,
    val carrier: String,
    val os_version: String,
    val sdk_version: Int,
    val source_version: String
)
