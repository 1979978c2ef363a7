package com.shopify.buy3;

/** Stand-in for the Buy SDK's response: the data a query returned. */
public final class GraphResponse<T> {
    private final T data;
    public GraphResponse(T data) { this.data = data; }
    public T getData() { return data; }
}
