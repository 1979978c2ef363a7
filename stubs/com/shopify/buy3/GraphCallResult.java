package com.shopify.buy3;

/** Stand-in for the Buy SDK's call result: a response, or the error that stopped the call. */
public abstract class GraphCallResult<T> {
    public static final class Success<T> extends GraphCallResult<T> {
        private final GraphResponse<T> response;
        public Success(GraphResponse<T> response) { this.response = response; }
        public GraphResponse<T> getResponse() { return response; }
    }

    public static final class Failure<T> extends GraphCallResult<T> {
        private final GraphError error;
        public Failure(GraphError error) { this.error = error; }
        public GraphError getError() { return error; }
    }
}
