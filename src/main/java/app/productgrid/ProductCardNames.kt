/*
 * Gives the views of the ProductItemBinding2 binding extra names. Each getter returns the
 * binding's own field, so nothing is created or cached, and both names reach the same view. They
 * are internal, so only this module sees them. A view renamed in the layout then needs a change
 * here, not in the callers.
 */
package app.productgrid

import app.databinding.ProductItemBinding2

// The product card's views under the names this list's adapter gives them; the home rows' twin
// adapter (product/grid) reads the same views under the binding's own names.
internal val ProductItemBinding2.nameText get() = tvProductName
/**
 * Returns tvMrp, the retail (crossed-out) price view.
 */
internal val ProductItemBinding2.retailPriceText get() = tvMrp
internal val ProductItemBinding2.sellingPriceText get() = tvSellingPrice
internal val ProductItemBinding2.discountText get() = tvDiscount
internal val ProductItemBinding2.alternateDiscount get() = tvAlternateDiscount
internal val ProductItemBinding2.secondaryDiscount get() = tvSecondaryDiscount
internal val ProductItemBinding2.verticalRetailPrice get() = tvVerticalMrp
internal val ProductItemBinding2.subtitleText get() = tvSubtitle
/**
 * Returns tvOptionTitle, so code writing a per-unit label writes into the option-title view.
 */
internal val ProductItemBinding2.perUnitLabel get() = tvOptionTitle
internal val ProductItemBinding2.vendorText get() = tvVendor
internal val ProductItemBinding2.metaFieldText get() = tvMetafield
internal val ProductItemBinding2.contentLayout get() = productLayout
internal val ProductItemBinding2.priceContainer get() = priceLayout
internal val ProductItemBinding2.wishButtonContainer get() = wishButtonLayout
internal val ProductItemBinding2.productGridVariantChooser get() = variantButtons
internal val ProductItemBinding2.plusMinusContainer get() = plusMinusView
/**
 * cartRow is plusMinusLayout and cartCounterRow is detailsLayout; the names don't match the
 * fields, so check the layout before moving either.
 */
internal val ProductItemBinding2.cartRow get() = plusMinusLayout
internal val ProductItemBinding2.cartCounterRow get() = detailsLayout
internal val ProductItemBinding2.cartButton get() = btnAddToCart
internal val ProductItemBinding2.quantityText get() = tvQuantity
internal val ProductItemBinding2.incrementButton get() = btnIncrease
internal val ProductItemBinding2.decrementButton get() = btnDecrease
internal val ProductItemBinding2.quantityContainer get() = quantityLayout
internal val ProductItemBinding2.plusIcon get() = btnPlus
internal val ProductItemBinding2.minusIcon get() = btnMinus
internal val ProductItemBinding2.inCartIndicator get() = inCartLayout
internal val ProductItemBinding2.addButtonContainer get() = btnAdd
/**
 * buyArea returns badgeLayout.
 */
internal val ProductItemBinding2.buyArea get() = badgeLayout
internal val ProductItemBinding2.quantityStepper get() = quantityView
internal val ProductItemBinding2.addToCartContainer get() = addLayout
internal val ProductItemBinding2.outOfStockOverlay get() = outOfStockLayout
/**
 * regularStockImage returns tvOutOfStock.
 */
internal val ProductItemBinding2.regularStockImage get() = tvOutOfStock
