package com.qualaro.model;

/** A way to ship the order and its price. */
public class ShippingOption {
    public String title;
    public float price;

    /**
     * Nothing is checked here: a null title or a negative price is stored as given.
     */
    public ShippingOption(String title, float price) {
        this.title = title;
        this.price = price;
    }
}
