package strings

/** Compares variant titles with the user's option selection. */
object StringMatcher {
    /** Whether [text] equals [expected], ignoring case when [ignoreCase] is set. */
    fun matches(text: String, expected: String, ignoreCase: Boolean): Boolean = text.equals(expected, ignoreCase)
}
