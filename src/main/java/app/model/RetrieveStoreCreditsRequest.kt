package app.model

/** Cancels an unused store-credit code of the customer, giving its credit back. */
data class RetrieveStoreCreditsRequest(val code: String, val shopifyId: String)
