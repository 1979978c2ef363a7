/*
 * Describes one value of a product option: its label, id, two prices, variant id, stock, images
 * and an optional separate product. The fields are public and most also have setters. Only name
 * starts non-null, as an empty string.
 */
package com.qualaro.model;

import java.util.List;

/** One value of a product option. */
public class OptionValue {
    public String name = "";
    public String optionValueId;
    public float retailPrice;
    public float sellingPrice;
    public String variant_id;
    /**
     * Quantity is kept as text here, unlike Product.quantity, which is an int.
     */
    public String quantity;
    public boolean isStockAvailable;
    public List<String> imagesArray;
    /**
     * Null until setHiddenProduct is called.
     */
    public Product hiddenProduct;
    public String optionShape;
    public int optionFontSize;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setOptionValueId(String optionValueId) { this.optionValueId = optionValueId; }
    public void setRetailPrice(float retailPrice) { this.retailPrice = retailPrice; }
    public float getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(float sellingPrice) { this.sellingPrice = sellingPrice; }
    public void setVariant_id(String variantId) { this.variant_id = variantId; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public void setIsStockAvailable(boolean stockAvailable) { this.isStockAvailable = stockAvailable; }
    public void setImagesArray(List<String> imagesArray) { this.imagesArray = imagesArray; }
    public void setHiddenProduct(Product hiddenProduct) { this.hiddenProduct = hiddenProduct; }
}
