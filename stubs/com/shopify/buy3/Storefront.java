package com.shopify.buy3;

import com.shopify.graphql.support.ID;

/**
 * Stand-in for the Shopify Mobile Buy SDK's Storefront schema, which no registry here serves:
 * the country codes, and the one mutation the app sends (applying a discount code to a
 * checkout), written out as GraphQL text.
 */
public final class Storefront {

    public enum CountryCode { AE, AU, BH, CA, DE, EG, FR, GB, IN, JO, KW, OM, QA, SA, US }

    public interface MutationQueryDefinition { void define(MutationQuery query); }
    public interface CheckoutDiscountCodeApplyV2PayloadQueryDefinition { void define(CheckoutDiscountCodeApplyV2PayloadQuery query); }
    public interface CheckoutQueryDefinition { void define(CheckoutQuery query); }

    public static MutationQuery mutation(MutationQueryDefinition definition) {
        MutationQuery query = new MutationQuery(new StringBuilder("mutation"));
        query.builder.append('{');
        definition.define(query);
        query.builder.append('}');
        return query;
    }

    static class Query {
        final StringBuilder builder;
        Query(StringBuilder builder) { this.builder = builder; }
        @Override public String toString() { return builder.toString(); }
    }

    public static final class MutationQuery extends Query {
        MutationQuery(StringBuilder builder) { super(builder); }

        public MutationQuery checkoutDiscountCodeApplyV2(String discountCode, ID checkoutId,
                                                         CheckoutDiscountCodeApplyV2PayloadQueryDefinition definition) {
            builder.append("checkoutDiscountCodeApplyV2(discountCode:\"").append(discountCode)
                    .append("\",checkoutId:\"").append(checkoutId).append("\"){");
            definition.define(new CheckoutDiscountCodeApplyV2PayloadQuery(builder));
            builder.append('}');
            return this;
        }
    }

    public static final class CheckoutDiscountCodeApplyV2PayloadQuery extends Query {
        CheckoutDiscountCodeApplyV2PayloadQuery(StringBuilder builder) { super(builder); }

        public CheckoutDiscountCodeApplyV2PayloadQuery checkout(CheckoutQueryDefinition definition) {
            builder.append("checkout{");
            definition.define(new CheckoutQuery(builder));
            builder.append('}');
            return this;
        }
    }

    public static final class CheckoutQuery extends Query {
        CheckoutQuery(StringBuilder builder) { super(builder); }

        public CheckoutQuery webUrl() {
            builder.append("webUrl ");
            return this;
        }
    }

    /** The response of a mutation. */
    public static final class Mutation {
    }
}
