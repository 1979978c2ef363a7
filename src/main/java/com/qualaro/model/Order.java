/*
 * Carries a checkout or a placed order: its ids, checkout links, tax, duty, coupon and total
 * figures, the shipping address and the ordered products. The five label getters call
 * StringUtils.fetchTranslation with a translation key and an English fallback, so an order row can
 * show its captions without knowing the store's language.
 */
package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

import app.media.StringUtils;

/** A checkout or a placed order. */
public class Order {
    public String orderID;
    public String orderNumber;
    public String orderDate;
    public String orderStatus;
    public String note;
    public String shopifyWebCheckoutURL;
    /**
     * Boolean and Float are boxed, so inclusiveTax and tax can be null when no value was set;
     * unboxing them then throws a NullPointerException.
     */
    public Boolean inclusiveTax;
    /**
     * Starts as an empty list rather than null, so it can be iterated at once.
     */
    public List<Product> orderedItems = new ArrayList<>();
    public Address2 shippingAddress;
    public String checkoutID;
    public String blynkCheckoutID;
    public String shopifyCheckoutURL;
    public Float tax;
    public float totalDuties;
    public float couponDiscount;
    public String randomOrderID;
    /**
     * A primitive float, so it reads 0 until setTotalPrice or a direct write sets it.
     */
    public float totalPrice;

    public void setBlynkCheckoutID(String id) { blynkCheckoutID = id; }
    public String getOrderID() { return orderID; }
    public String getOrderNumber() { return orderNumber; }
    public String getOrderDate() { return orderDate; }
    public String getOrderStatus() { return orderStatus; }

    // An order row's labels: the store's translation, else English.
    public String getOrderIdTranslateKey() { return StringUtils.fetchTranslation("order_id", "Order"); }
    public String getOrderDateTranslateKey() { return StringUtils.fetchTranslation("order_date", "Date"); }
    public String getOrderStatusKey() { return StringUtils.fetchTranslation("order_status", "Status"); }
    public String getOrderTotalTranslateKey() { return StringUtils.fetchTranslation("order_total", "Total"); }
    public String getOrderReOrderTranslateKey() { return StringUtils.fetchTranslation("reorder", "Reorder"); }

    public float getTotalPrice() { return totalPrice; }
    public void setTotalPrice(float totalPrice) { this.totalPrice = totalPrice; }
}
