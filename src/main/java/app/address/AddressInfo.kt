package app.address

/** An address as the customer API sends and takes it. */
data class AddressInfo(
    val addressId: String?,
    val firstName: String?,
    val lastName: String?,
    val address1: String?,
    val address2: String?,
    val city: String?,
    val country: String?,
    val countryCode: String?,
    val state: String?,
    val postalCode: String?,
    val phoneNumber: String?,
    val company: String?
)
