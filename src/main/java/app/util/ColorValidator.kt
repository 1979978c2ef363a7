package app.util

/** Checks colour texts (#RGB, #RRGGBB, #AARRGGBB) before they are parsed. */
object ColorValidator {
    @JvmField
    val instance = this

    /**
     * This accepts "#FFF" and "#80FF0000" but rejects four digits or surrounding spaces.
     */
    private val colour = Regex("^#([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")

    fun isValid(colourText: String?): Boolean = colourText != null && colour.matches(colourText)

    fun isValidColor(colourText: String?): Boolean = isValid(colourText)
}
