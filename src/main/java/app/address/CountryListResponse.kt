package app.address

import com.qualaro.model.Country

/** The countries an address may be in. */
data class CountryListResponse(val countries: List<Country> = emptyList())
