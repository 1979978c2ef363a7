/*
 * Pairs a user's name and email as two read-only, non-null strings.
 */
package app.model

data class UserDetails(
    val userName: String,
    val userEmail: String) {
    override fun toString(): String {
        return "UserDetBlynk(userName=$userName, userEmail=$userEmail)"
    }
}
