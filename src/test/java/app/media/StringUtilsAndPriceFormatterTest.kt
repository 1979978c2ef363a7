/*
 * Checks label lookup across languages and price formatting under different store currency
 * settings. setUp blanks every flag the two helpers read, including the chosen and default
 * language, the currency texts, decimals and separators. These are shared statics, and each test
 * then sets only what its case needs.
 */
package app.media

import app.util.Preferences
import com.qualaro.model.FeatureFlags
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilsAndPriceFormatterTest {
    @Before
    fun setUp() {
        FeatureFlags.defaultLanguage = ""
        FeatureFlags.currency_comma_enabled = false
        FeatureFlags.currencyDecimalPlaces = -1
        FeatureFlags.setrPriceFormat("")
        Preferences.putString("selected_language", "")
        StringUtils.translations = JSONObject()
            .put("en", JSONObject().put("add_to_cart", "Add to bag"))
            .put("ar", JSONObject().put("add_to_cart", "أضف إلى الحقيبة"))
        // Even with both separators empty, formatPrice groups with a comma and uses a point for
        // decimals, as the first price case shows.
        PriceFormatter.groupingSeparator = ""
        PriceFormatter.decimalSeparator = ""
    }

    @Test
    fun labelComesInTheChosenLanguageOrFallsBack() {
        // With no language selected, the store's default language picks the English text.
        FeatureFlags.defaultLanguage = "en"
        assertEquals("Add to bag", StringUtils.fetchTranslation("add_to_cart", "Add to cart"))

        Preferences.putString("selected_language", "ar")
        assertEquals("أضف إلى الحقيبة", StringUtils.fetchTranslation("add_to_cart", "Add to cart"))
        assertEquals("a key the store has no text for", "Checkout", StringUtils.fetchTranslation("checkout", "Checkout"))

        Preferences.putString("selected_language", "fr")
        assertEquals("a language the store has no texts in", "Add to cart", StringUtils.fetchTranslation("add_to_cart", "Add to cart"))

        // The English text is in the translations, yet after resetSession it is no longer
        // returned, so the reset drops the loaded texts.
        StringUtils.resetSession()
        Preferences.putString("selected_language", "en")
        assertEquals("Add to cart", StringUtils.fetchTranslation("add_to_cart", "Add to cart"))
    }

    @Test
    fun pricesCarryTheStoresCurrencyDecimalsAndSeparators() {
        FeatureFlags.setPriceFormat("$")
        assertEquals("$1,234.50", PriceFormatter.formatPrice(1234.5f))

        // setrPriceFormat sets the text after the amount, and setPriceFormat the text before it.
        FeatureFlags.setrPriceFormat(" €")
        FeatureFlags.setPriceFormat("")
        // The comma flag swaps the separators, so a point groups thousands and a comma marks
        // decimals.
        FeatureFlags.currency_comma_enabled = true
        assertEquals("1.234,50 €", PriceFormatter.formatPrice(1234.5f))

        FeatureFlags.currency_comma_enabled = false
        FeatureFlags.currencyDecimalPlaces = 0
        PriceFormatter.groupingSeparator = " "
        // With 0 decimal places, 12345.6 rounds up to 12346 and is grouped with the space set
        // above.
        assertEquals("12 346 €", PriceFormatter.formatPrice(12345.6f))

        // Percentages are rounded too, so 12.6 becomes 13.
        assertEquals("13%", PriceFormatter.formatPercent(12.6f))
        // The comma is read as a decimal point in 12,50 but as grouping in $1,234.50, where the
        // currency sign is dropped as well.
        assertEquals("12.50", PriceFormatter.normalizePrice("12,50"))
        assertEquals("1234.50", PriceFormatter.normalizePrice("$1,234.50"))
    }
}
