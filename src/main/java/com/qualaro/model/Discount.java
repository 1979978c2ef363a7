package com.qualaro.model;

/** A quantity break: the unit price from a given quantity on. */
public class Discount {
    public int discountQuantity;
    /**
     * Boxed Float, so it can be null, while the int discountQuantity defaults to 0.
     */
    public Float discountPrice;

    public void setDiscountQuantity(int discountQuantity) { this.discountQuantity = discountQuantity; }
    public void setDiscountPrice(Float discountPrice) { this.discountPrice = discountPrice; }
}
