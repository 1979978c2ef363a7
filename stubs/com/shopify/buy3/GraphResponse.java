package com.shopify.buy3;

import java.util.List;

/** Stand-in for the Buy SDK's response: the data a query returned, and the errors it reported. */
public final class GraphResponse<T> {
    private final T data;
    private final List<GraphError> errors;

    public GraphResponse(T data, List<GraphError> errors) {
        this.data = data;
        this.errors = errors;
    }

    public T getData() { return data; }
    public List<GraphError> getErrors() { return errors; }
    public boolean getHasErrors() { return !errors.isEmpty(); }
}
