package metrics

/** The signed-in customer the metrics are about. */
data class UserIdentity(val email: String?, val id: String?)
