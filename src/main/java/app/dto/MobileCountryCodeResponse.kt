package app.dto

/** The countries a phone number may be from, with their dial codes. */
data class MobileCountryCodeResponse(val countries: List<Country> = emptyList()) {
    /**
     * Every field has a default, so a Country can be built with none given.
     */
    data class Country(val name: String = "", val code: String = "", val dial_code: String = "")
}
