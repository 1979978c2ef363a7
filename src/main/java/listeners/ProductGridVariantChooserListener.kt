package listeners

import com.qualaro.model.Product

/** Told when a product card's variant chooser sends the user on or adds the product. */
interface ProductGridVariantChooserListener {
    /** The product has more options than the card shows. */
    fun onChooseOptions(product: Product) {
        // The default calls onVariantSelected before onProductSelected. Overriding onChooseOptions
        // skips both.
        onVariantSelected(product)
        onProductSelected(product)
    }

    /** The chosen variant went into the cart. */
    fun onProductAdded() {
        // The default dismisses the chooser, then calls onDismiss. Both do nothing unless
        // overridden.
        onChooserDismissed()
        onDismiss()
    }

    fun onVariantSelected(product: Product) {}

    fun onChooserDismissed() {}

    fun onProductSelected(product: Product) {}

    fun onDismiss() {}
}
