package com.shopify.buy3;

/** Stand-in for the Buy SDK's error of a failed call, or of a response. */
public class GraphError extends Exception {
    public GraphError(String message) { super(message); }

    public String message() { return getMessage(); }
}
