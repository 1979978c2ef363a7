package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

/** A checkout or a placed order. */
public class Order {
    public List<Product> orderedItems = new ArrayList<>();
    public Address2 shippingAddress;
    public String checkoutId;
    public String randomOrderID;
    public float totalPrice;

    public float getTotalPrice() { return totalPrice; }
    public void setTotalPrice(float totalPrice) { this.totalPrice = totalPrice; }
}
