/*
 * Describes one purchasable variant: its id, its title in the shown and the default language,
 * image id, prices, stock, codes, three option slots and images. The fields are public, and some
 * also have accessors. The two titles start as empty strings and imagesArray as an empty list;
 * every other field stays null, false or 0 until set.
 */
package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

/** One purchasable variant of a product. */
public class Variant {
    public String variantId;
    public String variantTitle = "";
    public String defaultLanguageVariantTitle = "";
    public String imageId;
    public float sellingPrice;
    public float retailPrice;
    /**
     * Boxed, so it can be null, unlike isStockAvailable, which defaults to false.
     */
    public Integer availableQuantity;
    public boolean isStockAvailable;
    public String barcode;
    public String sku;
    public String variantBasedMessage;
    /**
     * Three fixed slots with no setters; each stays null until assigned directly.
     */
    public String option1;
    public String option2;
    public String option3;
    public List<String> imagesArray = new ArrayList<>();

    public String getVariantId() { return variantId; }
    public void setVariantId(String variantId) { this.variantId = variantId; }
    public String getVariantTitle() { return variantTitle; }
    public void setVariantTitle(String variantTitle) { this.variantTitle = variantTitle; }
    public String getDefaultLanguageVariantTitle() { return defaultLanguageVariantTitle; }
    public void setDefaultLanguageVariantTitle(String title) { this.defaultLanguageVariantTitle = title; }
    public void setImageId(String imageId) { this.imageId = imageId; }
    public float getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(float sellingPrice) { this.sellingPrice = sellingPrice; }
    public float getRetailPrice() { return retailPrice; }
    public void setRetailPrice(float retailPrice) { this.retailPrice = retailPrice; }
    public Integer getAvailableQuantity() { return availableQuantity; }
    public void setAvailableQuantity(Integer availableQuantity) { this.availableQuantity = availableQuantity; }
    public boolean isStockAvailable() { return isStockAvailable; }
    public void setStockAvailable(boolean stockAvailable) { this.isStockAvailable = stockAvailable; }
    public String getSku() { return sku; }
}
