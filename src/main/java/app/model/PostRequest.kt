package app.model

import api.ApiType

/** What a product list shows: products of [requstString] selected by [apiType], in [sort] order, narrowed by [filter]. */
class PostRequest(
    val requstString: String,
    val apiType: ApiType,
    val sort: String,
    val filter: String,
    val rootValue: String
) {
    /** Where the next page starts, as the backend last answered. */
    var cursor: String = ""
}
