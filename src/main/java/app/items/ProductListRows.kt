package app.items

import app.listitem.PostItem

/** The collection's banner image above its products. */
data class CollectionImageItem(val collectionImageUrl: String?) : PostItem()

/** The collection's description above its products. */
data class CollectionDescriptionItem(val collectionDescription: String?) : PostItem()

/** Shown when a product list has no products. */
object EmptyStateItem : PostItem()
