package app.model

/** Body of a saved-search subscription: the search text and the email to notify. */
data class SubscribeRequest(val keyword: String, val email: String)
