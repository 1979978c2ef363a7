package com.qualaro.model;

/** A product's change in the cart. */
public class CartProduct {
    /**
     * ERROR is a third outcome beside ADDED and REMOVED, not a flag added to either.
     */
    public enum ProductAction { ADDED, REMOVED, ERROR }
}
