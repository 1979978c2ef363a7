package com.shopify.buy3;

import java.util.function.Consumer;

/**
 * Stand-in for the Buy SDK's Storefront API client. Shopify's Storefront service can't be reached
 * from here, so every call ends in a Failure that says so.
 */
public final class GraphClient {
    private final String shopDomain;

    public GraphClient(String shopDomain) {
        this.shopDomain = shopDomain;
    }

    public MutationGraphCall mutateGraph(Storefront.MutationQuery query) {
        return new MutationGraphCall(shopDomain, query);
    }

    public static final class MutationGraphCall {
        private final String shopDomain;
        private final Storefront.MutationQuery query;

        MutationGraphCall(String shopDomain, Storefront.MutationQuery query) {
            this.shopDomain = shopDomain;
            this.query = query;
        }

        public void enqueue(Consumer<GraphCallResult<Storefront.Mutation>> callback) {
            callback.accept(new GraphCallResult.Failure<>(
                    new GraphError("The Storefront API of " + shopDomain + " is not reachable")));
        }
    }
}
