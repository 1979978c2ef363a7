package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

/** A checkout or a placed order. */
public class Order {
    public List<Product> orderedItems = new ArrayList<>();
    public Address2 shippingAddress;
    public String checkoutId;
}
