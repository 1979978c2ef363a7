/*
 * Builders record only the operation's name and its JSON arguments, and each result type reads its
 * fields straight from the answer's JSON, filling in defaults where the SDK would hold the values
 * the server sent.
 */
package com.shopify.buy3;

import com.shopify.graphql.support.ID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Shopify Mobile Buy SDK's Storefront schema, which no registry here serves.
 * A query or mutation keeps its operation's name and arguments, which GraphClient sends; the
 * field selections are accepted and the answer carries every field of the operation's result.
 * The result types read that answer.
 */
public final class Storefront {

    /**
     * Holds only these fifteen codes, where the SDK's enum lists every country.
     */
    public enum CountryCode { AE, AU, BH, CA, DE, EG, FR, GB, IN, JO, KW, OM, QA, SA, US }

    /** The operation a query or mutation runs: its name and arguments. */
    public abstract static class Operation {
        String name = "";
        final JSONObject arguments = new JSONObject();

        /**
         * Each call replaces the name and adds to the same arguments object, so a query that
         * selects two root fields sends only the last name, with both fields' arguments merged;
         * the SDK sends every selected field.
         */
        void call(String operation, Object... keyValues) {
            name = operation;
            try {
                for (int i = 0; i < keyValues.length; i += 2) arguments.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public String getName() { return name; }
        public JSONObject getArguments() { return arguments; }
    }

    public interface MutationQueryDefinition { void define(MutationQuery query); }
    public interface QueryRootQueryDefinition { void define(QueryRootQuery query); }

    public static MutationQuery mutation(MutationQueryDefinition definition) {
        MutationQuery query = new MutationQuery();
        definition.define(query);
        return query;
    }

    public static QueryRootQuery query(QueryRootQueryDefinition definition) {
        QueryRootQuery query = new QueryRootQuery();
        definition.define(query);
        return query;
    }

    public interface CheckoutDiscountCodeApplyV2PayloadQueryDefinition { void define(CheckoutDiscountCodeApplyV2PayloadQuery query); }
    public interface CheckoutQueryDefinition { void define(CheckoutQuery query); }
    public interface MoneyV2QueryDefinition { void define(MoneyV2Query query); }
    public interface CheckoutCreatePayloadQueryDefinition { void define(CheckoutCreatePayloadQuery query); }
    public interface CheckoutUserErrorQueryDefinition { void define(CheckoutUserErrorQuery query); }
    public interface CustomerRecoverPayloadQueryDefinition { void define(CustomerRecoverPayloadQuery query); }
    public interface CustomerCreatePayloadQueryDefinition { void define(CustomerCreatePayloadQuery query); }
    public interface CustomerAddressDeletePayloadQueryDefinition { void define(CustomerAddressDeletePayloadQuery query); }
    public interface CustomerAccessTokenCreateWithMultipassPayloadQueryDefinition { void define(CustomerAccessTokenCreateWithMultipassPayloadQuery query); }
    public interface CustomerAccessTokenRenewPayloadQueryDefinition { void define(CustomerAccessTokenRenewPayloadQuery query); }
    public interface CustomerAccessTokenCreatePayloadQueryDefinition { void define(CustomerAccessTokenCreatePayloadQuery query); }
    public interface CustomerQueryDefinition { void define(CustomerQuery query); }
    public interface CustomerUserErrorQueryDefinition { void define(CustomerUserErrorQuery query); }
    public interface UserErrorQueryDefinition { void define(UserErrorQuery query); }
    public interface CustomerAccessTokenQueryDefinition { void define(CustomerAccessTokenQuery query); }
    public interface MailingAddressQueryDefinition { void define(MailingAddressQuery query); }
    public interface MailingAddressConnectionQueryDefinition { void define(MailingAddressConnectionQuery query); }
    public interface MailingAddressEdgeQueryDefinition { void define(MailingAddressEdgeQuery query); }

    public static final class MutationQuery extends Operation {
        public MutationQuery checkoutCreate(CheckoutCreateInput input, CheckoutCreatePayloadQueryDefinition definition) {
            call("checkoutCreate", "input", input.json);
            definition.define(new CheckoutCreatePayloadQuery());
            return this;
        }

        public MutationQuery checkoutDiscountCodeApplyV2(String discountCode, ID checkoutId, CheckoutDiscountCodeApplyV2PayloadQueryDefinition definition) {
            call("checkoutDiscountCodeApplyV2", "discountCode", discountCode, "checkoutId", checkoutId.toString());
            definition.define(new CheckoutDiscountCodeApplyV2PayloadQuery());
            return this;
        }

        public MutationQuery customerRecover(String email, CustomerRecoverPayloadQueryDefinition definition) {
            call("customerRecover", "email", email);
            definition.define(new CustomerRecoverPayloadQuery());
            return this;
        }

        public MutationQuery customerCreate(CustomerCreateInput input, CustomerCreatePayloadQueryDefinition definition) {
            call("customerCreate", "input", input.json);
            definition.define(new CustomerCreatePayloadQuery());
            return this;
        }

        public MutationQuery customerAddressDelete(ID id, String customerAccessToken, CustomerAddressDeletePayloadQueryDefinition definition) {
            call("customerAddressDelete", "id", id.toString(), "customerAccessToken", customerAccessToken);
            definition.define(new CustomerAddressDeletePayloadQuery());
            return this;
        }

        public MutationQuery customerAccessTokenCreateWithMultipass(String multipassToken, CustomerAccessTokenCreateWithMultipassPayloadQueryDefinition definition) {
            call("customerAccessTokenCreateWithMultipass", "multipassToken", multipassToken);
            definition.define(new CustomerAccessTokenCreateWithMultipassPayloadQuery());
            return this;
        }

        public MutationQuery customerAccessTokenRenew(String customerAccessToken, CustomerAccessTokenRenewPayloadQueryDefinition definition) {
            call("customerAccessTokenRenew", "customerAccessToken", customerAccessToken);
            definition.define(new CustomerAccessTokenRenewPayloadQuery());
            return this;
        }

        public MutationQuery customerAccessTokenCreate(CustomerAccessTokenCreateInput input, CustomerAccessTokenCreatePayloadQueryDefinition definition) {
            call("customerAccessTokenCreate", "input", input.json);
            definition.define(new CustomerAccessTokenCreatePayloadQuery());
            return this;
        }
    }

    public static final class QueryRootQuery extends Operation {
        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition definition) {
            call("customer", "customerAccessToken", customerAccessToken);
            definition.define(new CustomerQuery());
            return this;
        }
    }

    // Field selections: the stand-in answers every field, so these only keep the SDK's shape.
    public static final class CheckoutDiscountCodeApplyV2PayloadQuery {
        public CheckoutDiscountCodeApplyV2PayloadQuery checkout(CheckoutQueryDefinition definition) { definition.define(new CheckoutQuery()); return this; }
        public CheckoutDiscountCodeApplyV2PayloadQuery checkoutUserErrors(CheckoutUserErrorQueryDefinition definition) { definition.define(new CheckoutUserErrorQuery()); return this; }
    }

    public static final class CheckoutCreatePayloadQuery {
        public CheckoutCreatePayloadQuery checkout(CheckoutQueryDefinition definition) { definition.define(new CheckoutQuery()); return this; }
        public CheckoutCreatePayloadQuery checkoutUserErrors(CheckoutUserErrorQueryDefinition definition) { definition.define(new CheckoutUserErrorQuery()); return this; }
    }

    public static final class CheckoutUserErrorQuery {
        public CheckoutUserErrorQuery message() { return this; }
    }

    public static final class CheckoutQuery {
        public CheckoutQuery webUrl() { return this; }
        public CheckoutQuery totalPrice(MoneyV2QueryDefinition definition) { definition.define(new MoneyV2Query()); return this; }
    }

    public static final class MoneyV2Query {
        public MoneyV2Query amount() { return this; }
    }

    public static final class CustomerRecoverPayloadQuery {
        public CustomerRecoverPayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition definition) { definition.define(new CustomerUserErrorQuery()); return this; }
    }

    public static final class CustomerUserErrorQuery {
        public CustomerUserErrorQuery field() { return this; }
        public CustomerUserErrorQuery message() { return this; }
    }

    public static final class UserErrorQuery {
        public UserErrorQuery field() { return this; }
        public UserErrorQuery message() { return this; }
    }

    public static final class CustomerCreatePayloadQuery {
        public CustomerCreatePayloadQuery customer(CustomerQueryDefinition definition) { definition.define(new CustomerQuery()); return this; }
        public CustomerCreatePayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition definition) { definition.define(new CustomerUserErrorQuery()); return this; }
    }

    public static final class CustomerAddressDeletePayloadQuery {
        public CustomerAddressDeletePayloadQuery deletedCustomerAddressId() { return this; }
        public CustomerAddressDeletePayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition definition) { definition.define(new CustomerUserErrorQuery()); return this; }
    }

    public static final class CustomerAccessTokenCreateWithMultipassPayloadQuery {
        public CustomerAccessTokenCreateWithMultipassPayloadQuery customerAccessToken(CustomerAccessTokenQueryDefinition definition) { definition.define(new CustomerAccessTokenQuery()); return this; }
        public CustomerAccessTokenCreateWithMultipassPayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition definition) { definition.define(new CustomerUserErrorQuery()); return this; }
    }

    public static final class CustomerAccessTokenRenewPayloadQuery {
        public CustomerAccessTokenRenewPayloadQuery customerAccessToken(CustomerAccessTokenQueryDefinition definition) { definition.define(new CustomerAccessTokenQuery()); return this; }
        public CustomerAccessTokenRenewPayloadQuery userErrors(UserErrorQueryDefinition definition) { definition.define(new UserErrorQuery()); return this; }
    }

    public static final class CustomerAccessTokenCreatePayloadQuery {
        public CustomerAccessTokenCreatePayloadQuery customerAccessToken(CustomerAccessTokenQueryDefinition definition) { definition.define(new CustomerAccessTokenQuery()); return this; }
        public CustomerAccessTokenCreatePayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition definition) { definition.define(new CustomerUserErrorQuery()); return this; }
    }

    public static final class CustomerAccessTokenQuery {
        public CustomerAccessTokenQuery accessToken() { return this; }
        public CustomerAccessTokenQuery expiresAt() { return this; }
    }

    public static final class CustomerQuery {
        public interface AddressesArgumentsDefinition { void define(AddressesArguments arguments); }

        public static final class AddressesArguments {
            /**
             * The count is dropped and never sent, so it does not limit the address list in the
             * answer, unlike the SDK, which sends it as the connection's first argument.
             */
            public AddressesArguments first(Integer count) { return this; }
        }

        public CustomerQuery id() { return this; }
        public CustomerQuery email() { return this; }
        public CustomerQuery firstName() { return this; }
        public CustomerQuery lastName() { return this; }
        public CustomerQuery phone() { return this; }
        public CustomerQuery tags() { return this; }
        public CustomerQuery defaultAddress(MailingAddressQueryDefinition definition) { definition.define(new MailingAddressQuery()); return this; }

        public CustomerQuery addresses(AddressesArgumentsDefinition arguments, MailingAddressConnectionQueryDefinition definition) {
            arguments.define(new AddressesArguments());
            definition.define(new MailingAddressConnectionQuery());
            return this;
        }
    }

    public static final class MailingAddressConnectionQuery {
        public MailingAddressConnectionQuery edges(MailingAddressEdgeQueryDefinition definition) { definition.define(new MailingAddressEdgeQuery()); return this; }
    }

    public static final class MailingAddressEdgeQuery {
        public MailingAddressEdgeQuery node(MailingAddressQueryDefinition definition) { definition.define(new MailingAddressQuery()); return this; }
    }

    public static final class MailingAddressQuery {
        public MailingAddressQuery firstName() { return this; }
        public MailingAddressQuery lastName() { return this; }
        public MailingAddressQuery address1() { return this; }
        public MailingAddressQuery address2() { return this; }
        public MailingAddressQuery city() { return this; }
        public MailingAddressQuery province() { return this; }
        public MailingAddressQuery country() { return this; }
        public MailingAddressQuery countryCodeV2() { return this; }
        public MailingAddressQuery zip() { return this; }
        public MailingAddressQuery phone() { return this; }
        public MailingAddressQuery name() { return this; }
        public MailingAddressQuery company() { return this; }
    }

    public static final class CustomerCreateInput {
        final JSONObject json = new JSONObject();

        public CustomerCreateInput(String email, String password) { set("email", email); set("password", password); }
        public CustomerCreateInput setFirstName(String value) { return set("firstName", value); }
        public CustomerCreateInput setLastName(String value) { return set("lastName", value); }
        public CustomerCreateInput setPhone(String value) { return set("phone", value); }
        public CustomerCreateInput setAcceptsMarketing(Boolean value) { return set("acceptsMarketing", value); }

        private CustomerCreateInput set(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }

    public static final class CheckoutCreateInput {
        final JSONObject json = new JSONObject();

        public CheckoutCreateInput setLineItems(List<CheckoutLineItemInput> lineItems) {
            JSONArray lines = new JSONArray();
            for (CheckoutLineItemInput line : lineItems) lines.put(line.json);
            try {
                json.put("lineItems", lines);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }

    public static final class CheckoutLineItemInput {
        final JSONObject json = new JSONObject();

        public CheckoutLineItemInput(int quantity, ID variantId) {
            try {
                json.put("quantity", quantity).put("variantId", variantId.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public static final class CustomerAccessTokenCreateInput {
        final JSONObject json = new JSONObject();

        public CustomerAccessTokenCreateInput(String email, String password) {
            try {
                json.put("email", email).put("password", password);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** A result object: the answer's JSON for one type. */
    abstract static class Node {
        final JSONObject json;

        /**
         * A missing object becomes an empty one, so getters that wrap a child without a null check
         * (every Mutation payload, getAddresses and each edge's getNode) give an empty object
         * where the SDK gives null.
         */
        Node(JSONObject json) { this.json = json == null ? new JSONObject() : json; }

        String text(String key) { return json.isNull(key) ? null : json.optString(key, null); }

        JSONObject child(String key) { return json.optJSONObject(key); }

        static <T> List<T> list(JSONArray array, java.util.function.Function<JSONObject, T> make) {
            List<T> items = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) items.add(make.apply(array.optJSONObject(i)));
            return items;
        }
    }

    /** The response of a mutation. */
    public static final class Mutation extends Node {
        public Mutation(JSONObject json) { super(json); }
        public CheckoutCreatePayload getCheckoutCreate() { return new CheckoutCreatePayload(child("checkoutCreate")); }
        public CheckoutDiscountCodeApplyV2Payload getCheckoutDiscountCodeApplyV2() { return new CheckoutDiscountCodeApplyV2Payload(child("checkoutDiscountCodeApplyV2")); }
        public CustomerRecoverPayload getCustomerRecover() { return new CustomerRecoverPayload(child("customerRecover")); }
        public CustomerCreatePayload getCustomerCreate() { return new CustomerCreatePayload(child("customerCreate")); }
        public CustomerAddressDeletePayload getCustomerAddressDelete() { return new CustomerAddressDeletePayload(child("customerAddressDelete")); }
        public CustomerAccessTokenCreateWithMultipassPayload getCustomerAccessTokenCreateWithMultipass() { return new CustomerAccessTokenCreateWithMultipassPayload(child("customerAccessTokenCreateWithMultipass")); }
        public CustomerAccessTokenRenewPayload getCustomerAccessTokenRenew() { return new CustomerAccessTokenRenewPayload(child("customerAccessTokenRenew")); }
        public CustomerAccessTokenCreatePayload getCustomerAccessTokenCreate() { return new CustomerAccessTokenCreatePayload(child("customerAccessTokenCreate")); }
    }

    /** The response of a query. */
    public static final class QueryRoot extends Node {
        public QueryRoot(JSONObject json) { super(json); }
        public Customer getCustomer() { return child("customer") == null ? null : new Customer(child("customer")); }
    }

    public static final class CustomerUserError extends Node {
        CustomerUserError(JSONObject json) { super(json); }
        public String getMessage() { return text("message"); }
    }

    public static final class UserError extends Node {
        UserError(JSONObject json) { super(json); }
        public String getMessage() { return text("message"); }
    }

    public static final class CustomerRecoverPayload extends Node {
        CustomerRecoverPayload(JSONObject json) { super(json); }
        public List<CustomerUserError> getCustomerUserErrors() { return list(json.optJSONArray("customerUserErrors"), CustomerUserError::new); }
    }

    public static final class CustomerCreatePayload extends Node {
        CustomerCreatePayload(JSONObject json) { super(json); }
        public Customer getCustomer() { return child("customer") == null ? null : new Customer(child("customer")); }
        public List<CustomerUserError> getCustomerUserErrors() { return list(json.optJSONArray("customerUserErrors"), CustomerUserError::new); }
    }

    public static final class CustomerAddressDeletePayload extends Node {
        CustomerAddressDeletePayload(JSONObject json) { super(json); }
        public String getDeletedCustomerAddressId() { return text("deletedCustomerAddressId"); }
        public List<CustomerUserError> getCustomerUserErrors() { return list(json.optJSONArray("customerUserErrors"), CustomerUserError::new); }
    }

    public static final class CustomerAccessTokenCreateWithMultipassPayload extends Node {
        CustomerAccessTokenCreateWithMultipassPayload(JSONObject json) { super(json); }
        public CustomerAccessToken getCustomerAccessToken() { return child("customerAccessToken") == null ? null : new CustomerAccessToken(child("customerAccessToken")); }
        public List<CustomerUserError> getCustomerUserErrors() { return list(json.optJSONArray("customerUserErrors"), CustomerUserError::new); }
    }

    public static final class CustomerAccessTokenRenewPayload extends Node {
        CustomerAccessTokenRenewPayload(JSONObject json) { super(json); }
        public CustomerAccessToken getCustomerAccessToken() { return child("customerAccessToken") == null ? null : new CustomerAccessToken(child("customerAccessToken")); }
        public List<UserError> getUserErrors() { return list(json.optJSONArray("userErrors"), UserError::new); }
    }

    public static final class CustomerAccessTokenCreatePayload extends Node {
        CustomerAccessTokenCreatePayload(JSONObject json) { super(json); }
        public CustomerAccessToken getCustomerAccessToken() { return child("customerAccessToken") == null ? null : new CustomerAccessToken(child("customerAccessToken")); }
        public List<CustomerUserError> getCustomerUserErrors() { return list(json.optJSONArray("customerUserErrors"), CustomerUserError::new); }
    }

    public static final class CustomerAccessToken extends Node {
        CustomerAccessToken(JSONObject json) { super(json); }
        public String getAccessToken() { return text("accessToken"); }
        public String getExpiresAt() { return text("expiresAt"); }
    }

    public static final class Customer extends Node {
        Customer(JSONObject json) { super(json); }
        public ID getId() { return new ID(text("id")); }
        public String getEmail() { return text("email"); }
        public String getFirstName() { return text("firstName"); }
        public String getLastName() { return text("lastName"); }
        public String getPhone() { return text("phone"); }
        public List<String> getTags() {
            List<String> tags = new ArrayList<>();
            JSONArray array = json.optJSONArray("tags");
            for (int i = 0; array != null && i < array.length(); i++) tags.add(array.optString(i));
            return tags;
        }
        public MailingAddress getDefaultAddress() { return child("defaultAddress") == null ? null : new MailingAddress(child("defaultAddress")); }
        public MailingAddressConnection getAddresses() { return new MailingAddressConnection(child("addresses")); }
    }

    public static final class MailingAddressConnection extends Node {
        MailingAddressConnection(JSONObject json) { super(json); }
        public List<MailingAddressEdge> getEdges() { return list(json.optJSONArray("edges"), MailingAddressEdge::new); }
    }

    public static final class MailingAddressEdge extends Node {
        MailingAddressEdge(JSONObject json) { super(json); }
        public MailingAddress getNode() { return new MailingAddress(child("node")); }
    }

    public static final class MailingAddress extends Node {
        MailingAddress(JSONObject json) { super(json); }
        public ID getId() { return new ID(text("id")); }
        public String getFirstName() { return text("firstName"); }
        public String getLastName() { return text("lastName"); }
        public String getAddress1() { return text("address1"); }
        public String getAddress2() { return text("address2"); }
        public String getCity() { return text("city"); }
        public String getProvince() { return text("province"); }
        public String getCountry() { return text("country"); }
        public String getCountryCodeV2() { return text("countryCodeV2"); }
        public String getZip() { return text("zip"); }
        public String getPhone() { return text("phone"); }
        public String getCompany() { return text("company"); }
    }

    /**
     * Holds only these eight currencies, where the SDK's enum lists many more.
     */
    public enum CurrencyCode { AED, AUD, CAD, EUR, GBP, INR, SAR, USD }

    public static final class CheckoutUserError extends Node {
        CheckoutUserError(JSONObject json) { super(json); }
        public String getMessage() { return text("message"); }
    }

    public static final class CheckoutCreatePayload extends Node {
        CheckoutCreatePayload(JSONObject json) { super(json); }
        public Checkout getCheckout() { return child("checkout") == null ? null : new Checkout(child("checkout")); }
        public List<CheckoutUserError> getCheckoutUserErrors() { return list(json.optJSONArray("checkoutUserErrors"), CheckoutUserError::new); }
    }

    public static final class CheckoutDiscountCodeApplyV2Payload extends Node {
        CheckoutDiscountCodeApplyV2Payload(JSONObject json) { super(json); }
        public Checkout getCheckout() { return child("checkout") == null ? null : new Checkout(child("checkout")); }
        public List<CheckoutUserError> getCheckoutUserErrors() { return list(json.optJSONArray("checkoutUserErrors"), CheckoutUserError::new); }
    }

    public static final class Checkout extends Node {
        Checkout(JSONObject json) { super(json); }
        public ID getId() { return new ID(text("id")); }
        public String getWebUrl() { return text("webUrl"); }
        public String getNote() { return text("note"); }
        public Boolean getTaxesIncluded() { return json.optBoolean("taxesIncluded"); }
        public MoneyV2 getTotalPrice() { return MoneyV2.of(child("totalPrice")); }
        public MoneyV2 getTotalTax() { return MoneyV2.of(child("totalTax")); }
        public MoneyV2 getTotalDuties() { return MoneyV2.of(child("totalDuties")); }
        public CheckoutLineItemConnection getLineItems() { return child("lineItems") == null ? null : new CheckoutLineItemConnection(child("lineItems")); }
        public List<DiscountAllocation> getShippingDiscountAllocations() { return list(json.optJSONArray("shippingDiscountAllocations"), DiscountAllocation::new); }
    }

    public static final class CheckoutLineItemConnection extends Node {
        CheckoutLineItemConnection(JSONObject json) { super(json); }
        public List<CheckoutLineItemEdge> getEdges() { return list(json.optJSONArray("edges"), CheckoutLineItemEdge::new); }
    }

    public static final class CheckoutLineItemEdge extends Node {
        CheckoutLineItemEdge(JSONObject json) { super(json); }
        public CheckoutLineItem getNode() { return new CheckoutLineItem(child("node")); }
    }

    public static final class CheckoutLineItem extends Node {
        CheckoutLineItem(JSONObject json) { super(json); }
        public List<DiscountAllocation> getDiscountAllocations() { return list(json.optJSONArray("discountAllocations"), DiscountAllocation::new); }
    }

    public static final class DiscountAllocation extends Node {
        DiscountAllocation(JSONObject json) { super(json); }
        public MoneyV2 getAllocatedAmount() { return MoneyV2.of(child("allocatedAmount")); }
    }

    /** An amount of money; its fields stand in [responseData], as the SDK keeps them. */
    public static final class MoneyV2 {
        public final java.util.Map<String, Object> responseData = new java.util.LinkedHashMap<>();

        static MoneyV2 of(JSONObject json) {
            if (json == null) return null;
            MoneyV2 money = new MoneyV2();
            money.responseData.put("amount", json.optString("amount"));
            // A missing currency code becomes USD in this stub, and a missing amount becomes an
            // empty string; the SDK keeps whatever the response held.
            money.responseData.put("currencyCode", json.optString("currencyCode", "USD"));
            return money;
        }

        public String getAmount() { return (String) responseData.get("amount"); }
        /**
         * valueOf throws for any code outside the eight listed, where the SDK's enum maps an
         * unknown code to UNKNOWN_VALUE.
         */
        public CurrencyCode getCurrencyCode() { return CurrencyCode.valueOf((String) responseData.get("currencyCode")); }
    }
}
