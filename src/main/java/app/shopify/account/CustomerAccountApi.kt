/*
 * Builds Shopify Storefront GraphQL mutations and queries for customer accounts: password
 * recovery, sign-up, address deletion, access-token creation and renewal, multipass sign-in and
 * fetching a customer by token. Nothing here sends a request; each public builder returns a query
 * object for the caller to execute. Each builder hands its mutation or query to a private
 * function, which picks the operation and delegates to select helpers that name the payload
 * fields. Sign-in is two steps: execute the mutation from buildTokenCreate or
 * buildMultipassMutation, then pass its response to tokenQueryFromResult or
 * multipassQueryFromResult to get the customer query. The only outside state read is the current
 * user's access token and FeatureFlags.customerTagsEnabled.
 */
package app.shopify.account

import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.qualaro.model.FeatureFlags
import com.qualaro.model.UserSession

class CustomerAccountApi {
    /**
     * Every builder lives in this companion, so callers use CustomerAccountApi.buildX with no
     * instance; the object keeps no fields of its own.
     */
    companion object CustomerQueryFactory {

        /**
         * The payload selects only user errors, so the response tells the caller whether recovery
         * was refused and why, but carries no customer data.
         */
        fun buildRecoverPassword(email: String): Storefront.MutationQuery {
            return Storefront.mutation { mutation: Storefront.MutationQuery ->
                recoverPasswordMutation(email, mutation)
            }
        }

        fun buildCustomerCreate(firstName: String, lastName: String, email: String, password: String, phone: String): Storefront.MutationQuery {
            // When phone is empty, the input leaves phone unset instead of sending it. Both
            // branches set the same names and acceptsMarketing true. For example, phone "555" adds
            // setPhone("555"); phone "" gives the same input without it.
            val input = if(phone.isEmpty())
                Storefront.CustomerCreateInput(email, password)
                        .setFirstName(firstName)
                        .setLastName(lastName)
                        .setAcceptsMarketing(true)
            else
                Storefront.CustomerCreateInput(email, password)
                        .setFirstName(firstName)
                        .setLastName(lastName)
                        .setPhone(phone)
                        .setAcceptsMarketing(true)

            return Storefront.mutation { mutation: Storefront.MutationQuery ->
                customerCreateMutation(input, mutation)
            }
        }

        fun buildDeleteAddress(addressID: String, onErrorReturn : (Throwable) -> Unit): Storefront.MutationQuery {
            // The token is read once, while the mutation is being built.
            val currentCustomerAccessToken = UserSession.getCurrentUser().accessToken

            // A missing session is reported, but the mutation is still built
            if(currentCustomerAccessToken.isNullOrEmpty()) onErrorReturn(Throwable("Unauthenticated user. Please login and try again"))

            return Storefront.mutation { mutation ->
                deleteAddressMutation(addressID, currentCustomerAccessToken, mutation)
            }
        }

        fun buildMultipassMutation(multiPassToken: String): Storefront.MutationQuery {
            return Storefront.mutation { mutation ->
                multipassMutation(multiPassToken, mutation)
            }
        }

        /**
         * Second step of multipass sign-in: takes the executed response of buildMultipassMutation
         * and builds a customer query from the token it returned. result.data must not be null, or
         * the !! throws here. A null customerAccessToken is passed on and handled in
         * queryCustomerFromMultipassToken.
         */
        fun multipassQueryFromResult(result: GraphResponse<Storefront.Mutation>): Storefront.QueryRootQuery {
            val token : Storefront.CustomerAccessToken? = result.data!!.customerAccessTokenCreateWithMultipass.customerAccessToken
            return Storefront.query { query -> queryCustomerFromMultipassToken(token, query) }
        }

        /**
         * Exchanges an existing access token for a renewed one; the payload selects the new token,
         * its expiry and any errors.
         */
        fun buildTokenRenew(accessToken: String): Storefront.MutationQuery {
            return Storefront.mutation { mutation: Storefront.MutationQuery ->
                renewTokenMutation(
                    accessToken,
                    mutation
                )
            }
        }

        /**
         * First step of email and password sign-in; the response goes to tokenQueryFromResult to
         * fetch the customer.
         */
        fun buildTokenCreate(email: String, password: String): Storefront.MutationQuery {
            val input = Storefront.CustomerAccessTokenCreateInput(email, password)
            return Storefront.mutation { mutation: Storefront.MutationQuery ->
                createTokenMutation(
                    input,
                    mutation
                )
            }
        }

        /**
         * Same two-step pattern as multipassQueryFromResult, but reads customerAccessTokenCreate,
         * so it only fits a response from buildTokenCreate. result.data must not be null, or the
         * !! throws.
         */
        fun tokenQueryFromResult(result: GraphResponse<Storefront.Mutation>): Storefront.QueryRootQuery {
            val token : Storefront.CustomerAccessToken? = result.data!!.customerAccessTokenCreate.customerAccessToken
            return Storefront.query { query -> queryCustomerFromLoginToken(token, query) }
        }

        /**
         * Fetches the customer straight from a stored token string, without creating a token
         * first.
         */
        fun buildCustomerByToken(customerAccessToken: String): Storefront.QueryRootQuery {
            return Storefront.query { query ->
                queryCustomerByAccessToken(customerAccessToken, query)
            }
        }

        private fun recoverPasswordMutation(email: String, mutation: Storefront.MutationQuery) {
            mutation.customerRecover(email) { payload: Storefront.CustomerRecoverPayloadQuery -> selectRecoverPayload(payload) }
        }

        private fun customerCreateMutation(input: Storefront.CustomerCreateInput, mutation: Storefront.MutationQuery) {
            mutation.customerCreate(input) { payload: Storefront.CustomerCreatePayloadQuery -> selectCreatePayload(payload) }
        }

        /**
         * addressID is wrapped in an ID, which is the GraphQL type the delete operation takes for
         * the address.
         */
        private fun deleteAddressMutation(addressID: String, customerAccessToken: String?, mutation: Storefront.MutationQuery) {
            mutation.customerAddressDelete(ID(addressID), customerAccessToken) { payload: Storefront.CustomerAddressDeletePayloadQuery -> selectAddressDeletePayload(payload) }
        }

        private fun multipassMutation(multiPassToken: String, mutation: Storefront.MutationQuery) {
            mutation.customerAccessTokenCreateWithMultipass(multiPassToken) { payload: Storefront.CustomerAccessTokenCreateWithMultipassPayloadQuery -> selectMultipassPayload(payload) }
        }

        private fun renewTokenMutation(accessToken: String, mutation: Storefront.MutationQuery) {
            mutation.customerAccessTokenRenew(accessToken) { payload: Storefront.CustomerAccessTokenRenewPayloadQuery -> selectRenewPayload(payload) }
        }

        private fun createTokenMutation(input: Storefront.CustomerAccessTokenCreateInput, mutation: Storefront.MutationQuery) {
            mutation.customerAccessTokenCreate(input) { payload: Storefront.CustomerAccessTokenCreatePayloadQuery -> selectTokenCreatePayload(payload) }
        }

        private fun queryCustomerFromMultipassToken(token: Storefront.CustomerAccessToken?, query: Storefront.QueryRootQuery) {
            // If the token is null, the !! throws a NullPointerException, which this catch prints.
            // If the token's accessToken is null, the if skips it. Either way the query comes back
            // with no customer field selected.
            try {
                if(token!!.accessToken != null)
                    query.customer(token.accessToken) { customer -> selectMultipassCustomerFields(customer) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        private fun queryCustomerFromLoginToken(token: Storefront.CustomerAccessToken?, query: Storefront.QueryRootQuery) {
            // Same guarding as the multipass variant: a null token or a null accessToken yields a
            // query with no customer selection instead of an exception to the caller.
            try {
                if(token!!.accessToken != null)
                    query.customer(token.accessToken) { customer -> selectLoginCustomerFields(customer) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun queryCustomerByAccessToken(customerAccessToken: String, query: Storefront.QueryRootQuery) {
            try {
                // The token string is sent as given; an invalid token only shows up when the
                // executed query returns no customer.
                query.customer(customerAccessToken) { customer -> selectCustomerByAccessTokenFields(customer) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**##################### Sub queries & mutations #####################*/
        private fun selectMailingAddressFields(query: Storefront.MailingAddressQuery) {
            // Selects the full mailing address, company included, for the customer's default
            // address in the multipass customer query.
            query.firstName().lastName()
                .address1().address2()
                .city().province().country().countryCodeV2()
                .zip().phone()
                .name().company()
        }

        private fun selectAddressesLimit(arguments: Storefront.CustomerQuery.AddressesArguments) {
            // Requests only the first 10 addresses and selects no page info or cursors, so a
            // customer with 15 addresses gets 10 back and this result cannot page to the rest.
            arguments.first(10)
        }

        private fun selectAddressConnection(query: Storefront.MailingAddressConnectionQuery) {
            query.edges { edge -> selectAddressEdge(edge) }
        }

        private fun selectAddressEdge(query: Storefront.MailingAddressEdgeQuery) {
            query.node { node -> selectAddressNode(node) }
        }

        /**
         * Same field set as the default address, so list entries and the default address can be
         * read the same way.
         */
        private fun selectAddressNode(query: Storefront.MailingAddressQuery) {
            query.firstName().lastName()
                .address1().address2()
                .city().province().country().countryCodeV2()
                .zip().phone()
                .name().company()
        }

        private fun selectRecoverPayload(query: Storefront.CustomerRecoverPayloadQuery) {
            // Each error's field and message are selected so the caller can tell which input was
            // rejected and why.
            query.customerUserErrors {
                errors -> selectRecoverErrors(errors)
            }
        }

        private fun selectRecoverErrors(query: Storefront.CustomerUserErrorQuery) {
            query.field().message()
        }

        private fun selectCreatePayload(query: Storefront.CustomerCreatePayloadQuery) {
            // Selecting both the customer and the errors lets the caller tell success (customer
            // present) from a refused sign-up (errors present) in one response.
            query
                    .customer { customer -> selectCreatedCustomerFields(customer) }
                    .customerUserErrors { errors -> selectCreateErrors(errors) }
        }

        private fun selectCreatedCustomerFields(query: Storefront.CustomerQuery) {
            query
                    .id()
                    .email()
                    .firstName()
                    .lastName()
                    .phone()
        }

        private fun selectCreateErrors(query: Storefront.CustomerUserErrorQuery) {
            query.field().message()
        }

        private fun selectAddressDeletePayload(query: Storefront.CustomerAddressDeletePayloadQuery) {
            // A failure while adding these selections is printed, not thrown, so the mutation is
            // still returned with whatever fields were added before the failure.
            try {
                query
                        .deletedCustomerAddressId()
                        .customerUserErrors { errors ->
                            selectAddressDeleteErrors(
                                errors
                            )
                        }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        private fun selectAddressDeleteErrors(query: Storefront.CustomerUserErrorQuery) {
            query.field().message()
        }

        private fun selectMultipassPayload(query: Storefront.CustomerAccessTokenCreateWithMultipassPayloadQuery) {
            // The token and its expiry are selected so the caller can store them and later use
            // buildTokenRenew or buildCustomerByToken.
            query.customerAccessToken { selectMultipassTokenFields(it) }
                .customerUserErrors { selectMultipassErrors(it) }
        }

        private fun selectMultipassTokenFields(query: Storefront.CustomerAccessTokenQuery) {
            query.accessToken().expiresAt()
        }

        private fun selectMultipassErrors(query: Storefront.CustomerUserErrorQuery) {
            query.field().message()
        }

        private fun selectRenewPayload(query: Storefront.CustomerAccessTokenRenewPayloadQuery) {
            // Renewal selects userErrors of type UserError, not customerUserErrors, so its errors
            // come through selectUserErrors rather than the CustomerUserError helpers.
            query.customerAccessToken { token -> selectRenewTokenFields(token) }
                    .userErrors { errors -> selectUserErrors(errors) }
        }

        private fun selectRenewTokenFields(query: Storefront.CustomerAccessTokenQuery) {
            query
                    .accessToken()
                    .expiresAt()
        }

        private fun selectUserErrors(query: Storefront.UserErrorQuery) {
            query.field().message()
        }

        private fun selectTokenCreatePayload(query: Storefront.CustomerAccessTokenCreatePayloadQuery) {
            // Same token and error selection as multipass sign-in, so both sign-in paths yield the
            // same token fields.
            query
                    .customerAccessToken { token -> selectCreateTokenFields(token) }
                    .customerUserErrors { errors -> selectTokenCreateErrors(errors) }
        }

        private fun selectCreateTokenFields(query: Storefront.CustomerAccessTokenQuery) {
            query
                    .accessToken()
                    .expiresAt()
        }

        private fun selectTokenCreateErrors(query: Storefront.CustomerUserErrorQuery) {
            query.field().message()
        }

        private fun selectMultipassCustomerFields(customerQuery: Storefront.CustomerQuery) {
            // The if/else is one expression: whichever branch runs returns the CustomerQuery, and
            // defaultAddress and addresses are chained onto that result. When customerTagsEnabled
            // is true, tags are added; otherwise the fields are the same minus tags. The flag is
            // read when the query is built.
            if (FeatureFlags.customerTagsEnabled) {
                customerQuery.firstName().lastName().email().phone().id().tags() }
            else {
                customerQuery.firstName().lastName().email().phone().id()
            }
                .defaultAddress { address -> selectMailingAddressFields(address) }
                .addresses({ addresses: Storefront.CustomerQuery.AddressesArguments -> selectAddressesLimit(addresses) })
                { connection ->
                    selectAddressConnection(
                        connection
                    )
                }
        }

        private fun selectLoginCustomerFields(customerQuery: Storefront.CustomerQuery) {
            // Same shape as selectMultipassCustomerFields, with the default address and the first
            // 10 addresses taken from the Login helpers.
            if (FeatureFlags.customerTagsEnabled) {
                customerQuery.firstName().lastName().email().phone().id().tags() }
            else {
                customerQuery.firstName().lastName().email().phone().id()
            }
                .defaultAddress { address -> selectLoginMailingAddress(address) }
                .addresses({ addresses: Storefront.CustomerQuery.AddressesArguments -> selectLoginAddressesLimit(addresses) })
                { connection ->
                    selectLoginAddressConnection(
                        connection
                    )
                }
        }

        private fun selectLoginMailingAddress(query: Storefront.MailingAddressQuery) {
            // Full address field set, company included, matching the multipass selection.
            query.firstName().lastName()
                .address1().address2()
                .city().province().country().countryCodeV2()
                .zip().phone()
                .name().company()
        }

        private fun selectLoginAddressesLimit(arguments: Storefront.CustomerQuery.AddressesArguments) {
            // Also 10, so the password and multipass sign-in paths return the same number of
            // addresses.
            arguments.first(10)
        }

        private fun selectLoginAddressConnection(query: Storefront.MailingAddressConnectionQuery) {
            query.edges { edge -> selectLoginAddressEdge(edge) }
        }

        private fun selectLoginAddressEdge(query: Storefront.MailingAddressEdgeQuery) {
            query.node { node -> selectLoginAddressNode(node) }
        }

        private fun selectLoginAddressNode(query: Storefront.MailingAddressQuery) {
            query.firstName().lastName()
                .address1().address2()
                .city().province().country().countryCodeV2()
                .zip().phone()
                .name().company()
        }

        private fun selectCustomerByAccessTokenFields(customerQuery: Storefront.CustomerQuery) {
            // Same flag-dependent field choice as the sign-in selections, but its address helpers
            // leave out company.
            if (FeatureFlags.customerTagsEnabled) {
                customerQuery.firstName().lastName().email().phone().id().tags() }
            else {
                customerQuery.firstName().lastName().email().phone().id()
            }
                .defaultAddress { address -> selectCustomerAddressFields(address) }
                .addresses({ addresses: Storefront.CustomerQuery.AddressesArguments -> selectCustomerAddressesLimit(addresses) })
                { connection ->
                    selectCustomerAddressConnection(
                        connection
                    )
                }
        }

        private fun selectCustomerAddressFields(query: Storefront.MailingAddressQuery) {
            // No company field is selected here, so addresses fetched through buildCustomerByToken
            // come back without company, unlike the sign-in paths.
            query.firstName().lastName()
                .address1().address2()
                .city().province().country().countryCodeV2()
                .zip().phone()
                .name()
        }

        private fun selectCustomerAddressesLimit(arguments: Storefront.CustomerQuery.AddressesArguments) {
            // Same limit of 10 addresses as the sign-in queries.
            arguments.first(10)
        }

        private fun selectCustomerAddressConnection(query: Storefront.MailingAddressConnectionQuery) {
            query.edges { edge -> selectCustomerAddressEdge(edge) }
        }

        private fun selectCustomerAddressEdge(query: Storefront.MailingAddressEdgeQuery) {
            query.node { node -> selectCustomerAddressNode(node) }
        }

        private fun selectCustomerAddressNode(query: Storefront.MailingAddressQuery) {
            // Matches selectCustomerAddressFields, so list entries also lack company.
            query.firstName().lastName()
                .address1().address2()
                .city().province().country().countryCodeV2()
                .zip().phone()
                .name()
        }
    }
}
