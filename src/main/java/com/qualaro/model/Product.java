/*
 * Carries a product's catalogue data, prices, stock and inventory limits, options and variants,
 * together with the quantity chosen in the cart. The quantity moves through incrementQuantity,
 * which asks cart.CartHelper.maxQuantity for the ceiling, and decrementQuantity, which stops at
 * zero; both report whether anything changed. fetchHiddenProduct builds a one-variant product from
 * a priced option's JSON, so that option can be carted as its own line. isAllOptionsSelected walks
 * the options list and checks each option's selectedOptionValue.
 */
package com.qualaro.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A product or one of its variants as the store backend and the local cart describe it.
 */
public class Product {
    public String name;
    public String imageUrl;
    public String vendor;
    public String subTitle;
    public String optionTitle;
    public String optionString;
    public String productID;
    public String productURL;
    public String shippingTime;
    public String productType;
    public String sku;
    public String barcode;
    public String tags;
    public String handle;
    public String campaignId;
    public String metaField;
    public String collectionID;
    public String variantBasedMessage;
    public String lineItemHandle;
    public String discountType;
    public String discountDescription;
    /**
     * Three separate prices, each a float that reads 0 until set; nothing in this class keeps them
     * in any order.
     */
    public float sellingPrice;
    public float originalSellingPrice;
    public float retailPrice;
    public int reviewCount;
    public int ratingCount;
    public float averageRating;
    public double starRating;
    public List<ProductReview> reviews;
    public boolean hasOptions;
    /**
     * Defaults to true; fetchHiddenProduct turns it off for the products it builds.
     */
    public boolean enablePlusMinusView = true;
    /**
     * Boxed, so it may be null, which is not the same as 0; unboxing a null value throws.
     */
    public Integer availableQuantity;
    public boolean isStockAvailable;
    /**
     * The count chosen in the cart, changed by incrementQuantity, decrementQuantity and
     * setQuantity.
     */
    public int quantity;
    public double weight;
    /**
     * The limits are boxed, and each has a separate IsNull flag with its own setter; this class
     * does not keep a limit and its flag in step.
     */
    public Integer minInventoryQuantity;
    public Integer maxInventoryQuantity;
    public boolean minInventoryQuantityIsNull;
    public boolean maxInventoryQuantityIsNull;
    public Integer multiple;
    public Integer combine;
    public boolean zapietConditionalDelivery;
    public boolean zapietConditionalPickup;
    public boolean zapietConditionalShipping;
    public ArrayList<Discount> discountArrayList;
    /**
     * variants, options and customAttributes start as empty collections, so they can be iterated
     * until a setter or a direct write replaces them with null.
     */
    public List<Variant> variants = new ArrayList<>();
    public List<ProductOption> options = new ArrayList<>();
    public Map<String, Object> customAttributes = new HashMap<>();
    public boolean isFavorite;
    /**
     * Defaults to true. There is no setter, so it changes only through the public field.
     */
    public boolean showPrice = true;
    public boolean eventTag;
    /**
     * Non-null from construction, with a 25 percent scale, square false and position 0 until
     * changed.
     */
    public OverlayImage overlayImage = new OverlayImage();

    /** A sticker over the product's image: its picture, size (percent of the image) and corner. */
    public static class OverlayImage {
        public String url;
        /**
         * The percentage of the image the sticker covers; 25 unless set.
         */
        public int scalePercentage = 25;
        public boolean square;
        public int position;
    }

    /** Adds one to the quantity unless that would pass the cart's limit for this product. */
    public boolean incrementQuantity() {
        // The ceiling comes from cart.CartHelper.maxQuantity for this product. With a ceiling of
        // 5, a quantity of 4 becomes 5 and the call returns true; a second call at 5 returns false
        // and leaves it at 5. Using >= also stops a quantity that was already set above the
        // ceiling from growing further.
        if (quantity >= cart.CartHelper.maxQuantity(this)) return false;
        quantity++;
        return true;
    }

    /** Takes one from the quantity unless it is already zero. */
    public boolean decrementQuantity() {
        // A quantity of 1 becomes 0 and the call returns true. At 0, or below 0 after setQuantity,
        // it returns false and the quantity stays unchanged.
        if (quantity <= 0) return false;
        quantity--;
        return true;
    }

    /**
     * The product behind a priced custom option value: the option's id, label, price and
     * variant, so it can be added to the cart beside the product it decorates.
     */
    public static Product fetchHiddenProduct(JSONObject pricedOption) {
        Product product = new Product();
        // Uses "product_id" when the key is present and falls back to "id" otherwise; for example,
        // {"id": "9"} with no "product_id" gives productID "9".
        product.productID = pricedOption.optString("product_id", pricedOption.optString("id"));
        product.name = pricedOption.optString("option_value");
        // A missing or non-numeric "price" gives 0. The double is narrowed to float, so 4.5 stays
        // 4.5.
        product.sellingPrice = (float) pricedOption.optDouble("price", 0);
        // Retail is set equal to selling, so the carted line shows no markdown between the two
        // prices.
        product.retailPrice = product.sellingPrice;
        product.isStockAvailable = true;
        // The plus/minus control is off for this product, unlike the true default of other
        // products.
        product.enablePlusMinusView = false;
        // The single variant mirrors the product's name, price and stock and takes its id from the
        // option's "variant_id", giving the cart a variant to add.
        Variant variant = new Variant();
        variant.setVariantId(pricedOption.optString("variant_id"));
        variant.setVariantTitle(product.name);
        variant.setSellingPrice(product.sellingPrice);
        variant.setRetailPrice(product.sellingPrice);
        variant.setStockAvailable(true);
        product.variants.add(variant);
        return product;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public boolean isShowPrice() { return showPrice; }
    /** Whether the product's cross-sell events carry the signed-in customer. */
    public boolean getEvent_tag() { return eventTag; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getOptionTitle() { return optionTitle; }
    public void setOptionTitle(String optionTitle) { this.optionTitle = optionTitle; }
    public void setOptionString(String optionString) { this.optionString = optionString; }
    public String getHandle() { return handle; }
    public void setHandle(String handle) { this.handle = handle; }
    public String getCampaignId() { return campaignId; }
    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }
    public void setProductURL(String productURL) { this.productURL = productURL; }
    public void setShippingTime(String shippingTime) { this.shippingTime = shippingTime; }
    public void setProductType(String productType) { this.productType = productType; }
    public void setSku(String sku) { this.sku = sku; }
    public float getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(float sellingPrice) { this.sellingPrice = sellingPrice; }
    public void setOriginalSellingPrice(float originalSellingPrice) { this.originalSellingPrice = originalSellingPrice; }
    public float getRetailPrice() { return retailPrice; }
    public void setRetailPrice(float retailPrice) { this.retailPrice = retailPrice; }
    public void setReviewCount(int reviewCount) { this.reviewCount = reviewCount; }
    public void setRatingCount(int ratingCount) { this.ratingCount = ratingCount; }
    public void setAverageRating(float averageRating) { this.averageRating = averageRating; }
    public void setStarRating(double starRating) { this.starRating = starRating; }
    public void setReviews(List<ProductReview> reviews) { this.reviews = reviews; }
    public boolean isHasOptions() { return hasOptions; }
    public void setHasOptions(boolean hasOptions) { this.hasOptions = hasOptions; }

    /** Every option that is not custom has a value chosen. */
    public boolean isAllOptionsSelected() {
        // An empty options list returns true. Custom options are skipped even when they have no
        // value, so a product with an unchosen size and an empty custom text field returns false
        // because of the size alone.
        for (ProductOption option : options) {
            if (!option.isCustomOption && option.selectedOptionValue == null) return false;
        }
        return true;
    }
    public boolean isEnablePlusMinusView() { return enablePlusMinusView; }
    public void setEnablePlusMinusView(boolean enablePlusMinusView) { this.enablePlusMinusView = enablePlusMinusView; }
    public Integer getAvailableQuantity() { return availableQuantity; }
    public void setAvailableQuantity(Integer availableQuantity) { this.availableQuantity = availableQuantity; }
    public boolean isStockAvailable() { return isStockAvailable; }
    public void setIsStockAvailable(boolean stockAvailable) { this.isStockAvailable = stockAvailable; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public void setWeight(double weight) { this.weight = weight; }
    /**
     * These setter names keep underscores while the fields are camelCase; renaming a setter breaks
     * every caller that uses the old name.
     */
    public void setMin_inventory_quantity(Integer quantity) { this.minInventoryQuantity = quantity; }
    public void setMax_inventory_quantity(Integer quantity) { this.maxInventoryQuantity = quantity; }
    public void setMinInventoryQuantityIsNull(boolean isNull) { this.minInventoryQuantityIsNull = isNull; }
    public void setMaxInventoryQuantityIsNull(boolean isNull) { this.maxInventoryQuantityIsNull = isNull; }
    public void setMultiple(Integer multiple) { this.multiple = multiple; }
    public void setCombine(Integer combine) { this.combine = combine; }
    public void setZapietConditionalDelivery(boolean value) { this.zapietConditionalDelivery = value; }
    public void setZapietConditionalPickup(boolean value) { this.zapietConditionalPickup = value; }
    public void setZapietConditionalShipping(boolean value) { this.zapietConditionalShipping = value; }
    public void setDiscountArrayList(ArrayList<Discount> discountArrayList) { this.discountArrayList = discountArrayList; }
    public List<Variant> getVariants() { return variants; }
    /**
     * Replaces the list object itself, so passing null undoes the empty-list default and
     * getVariants then returns null.
     */
    public void setVariants(List<Variant> variants) { this.variants = variants; }
    public void setOptions(List<ProductOption> options) { this.options = options; }
}
