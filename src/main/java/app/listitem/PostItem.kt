package app.listitem

/** One row of a product list. */
open class PostItem
