/*
 * find upper-cases a code and rejects any code not among Java's ISO country codes. It then takes
 * the dialling code from libphonenumber and the currency and English name from java.util. For
 * example, "de" gives DE, Germany, +49 and EUR, while a null or unknown code gives null.
 */
package app.country

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Currency
import java.util.Locale

/** A country's name, dialling code and currency, looked up by its ISO code. */
data class CountryInfo(val code: String, val name: String, val dialCode: String, val currency: String) {
    companion object {
        fun find(code: String?): CountryInfo? {
            val iso = code?.uppercase(Locale.ROOT) ?: return null
            if (iso !in Locale.getISOCountries()) return null
            // libphonenumber returns 0 for a region it does not know, which gives "+0".
            val dial = PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso)
            // An unsupported country throws IllegalArgumentException, which leaves the currency
            // empty.
            val currency = try {
                Currency.getInstance(Locale("", iso)).currencyCode
            } catch (e: IllegalArgumentException) {
                ""
            }
            return CountryInfo(iso, Locale("", iso).getDisplayCountry(Locale.ENGLISH), "+$dial", currency)
        }
    }
}
