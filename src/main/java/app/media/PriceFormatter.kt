package app.media

import com.qualaro.model.FeatureFlags
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

/** Prices and percentages as the store writes them: its currency sign, decimals and separators. */
object PriceFormatter {
    /**
     * Empty keeps the separator chosen by formatPrice; otherwise only the first character is used.
     */
    @JvmField
    var groupingSeparator: String = ""

    @JvmField
    var decimalSeparator: String = ""

    /**
     * A price with the store's currency before or after it, e.g. "₹1,299.00" or "12,50 €";
     * without decimals when [decimalDisabled].
     */
    @JvmStatic
    @JvmOverloads
    fun formatPrice(price: Float, decimalDisabled: Boolean = false): String {
        // A negative currencyDecimalPlaces counts as unset and gives 2. decimalDisabled always
        // forces 0.
        val decimals = if (decimalDisabled) 0 else if (FeatureFlags.currencyDecimalPlaces >= 0) FeatureFlags.currencyDecimalPlaces else 2
        val symbols = DecimalFormatSymbols(Locale.US)
        // Order matters: US symbols come first, then the comma flag, and the explicit separators
        // win last.
        if (FeatureFlags.currency_comma_enabled) {
            symbols.groupingSeparator = '.'
            symbols.decimalSeparator = ','
        }
        if (groupingSeparator.isNotEmpty()) symbols.groupingSeparator = groupingSeparator[0]
        if (decimalSeparator.isNotEmpty()) symbols.decimalSeparator = decimalSeparator[0]
        // With 2 decimals the pattern is "#,##0.00", so 1299.5 gives "1,299.50". With 0 decimals
        // it gives "1,300" (half-even rounding).
        val pattern = if (decimals > 0) "#,##0." + "0".repeat(decimals) else "#,##0"
        val number = DecimalFormat(pattern, symbols).format(price.toDouble())
        // The text from getPriceFormat goes before the number and the text from getrPriceFormat
        // goes after it.
        return FeatureFlags.getPriceFormat() + number + FeatureFlags.getrPriceFormat()
    }

    @JvmStatic
    @JvmOverloads
    fun format(price: Float, decimalDisabled: Boolean = false): String = formatPrice(price, decimalDisabled)

    @JvmStatic
    fun formatCurrency(price: Float): String = formatPrice(price)

    /** A price text such as "1,234.50" or "12,5" as a plain decimal number text. */
    @JvmStatic
    fun normalizePrice(price: String): String {
        val cleaned = price.replace(Regex("[^0-9.,-]"), "")
        // Only digits, dots, commas and minus are kept. A comma with no dot, and not followed by
        // exactly three final digits, is a decimal point: "12,5" gives "12.5". Otherwise commas
        // are dropped: "1,234.50" gives "1234.50" and "1,234" gives "1234".
        return if (cleaned.contains(',') && !cleaned.contains('.') && !Regex(",\\d{3}$").containsMatchIn(cleaned)) cleaned.replace(',', '.') else cleaned.replace(",", "")
    }

    /** A whole percentage, e.g. 12.6 gives "13%". */
    @JvmStatic
    fun formatPercent(percent: Float): String = "${percent.roundToInt()}%"
}
