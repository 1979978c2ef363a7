/*
 * Data class pairing a message string with a status string, both declared non-null.
 */
package app.slot

data class ValidateSlotResponse(
    val message: String,
    val status: String
)
