/*
 * Wraps the storefront customer-account calls (email and multipass login, registration, password
 * reset, address deletion, token renewal and customer fetch) in companion-object functions that
 * report back only through callbacks. Each public function builds a mutation or query with
 * CustomerAccountApi, enqueues it on the application's graph client, and routes the outcome to a
 * success or error callback. Email and multipass login chain two requests: a token-creating
 * mutation, then a customer query whose result becomes a UserSession. That session is stored,
 * discounts are cleared, the success callback runs, and the user is identified to MetricsTracker.
 * Registration chains into email login, and token renewal chains into fetchCustomer.
 */
package app.shopify.account

import analytics.Analytics
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt as app
import discount.AddressMapper
import discount.DiscountStore
import metrics.MetricsTracker
import metrics.PerformanceMonitor
import metrics.TimingMetric
import metrics.UserIdentity
import tracking.ActionName
import app.analytics.PageType
import app.util.AppUtils
import app.util.ErrorLogger

/**
 * Has no instance state; every function lives in the companion object and holds nothing between
 * calls.
 */
class AccountApi{
    companion object{
        /**
         * Inside the companion body, this is the companion object itself, so
         * AccountApi.instance.loginWithEmail and AccountApi.loginWithEmail reach the same
         * function.
         */
        val instance = this


        // hands the response to onSuccess, or the failure message to onFailure
        private fun enqueueMutation(
            query: Storefront.MutationQuery,
            onSuccess: (GraphResponse<Storefront.Mutation>) -> Unit,
            onFailure: (String) -> Unit
        ) {
            // Only exceptions thrown while getting the client or enqueueing land in this catch,
            // and then neither callback runs. Code inside onSuccess or onFailure runs later from
            // the enqueue callback, outside this try, so each caller's lambda catches its own
            // exceptions.
            try {
                app.getGraphClient().mutateGraph(query)
                    .enqueue { result ->
                        when (result) {
                            is GraphCallResult.Success -> onSuccess(result.response)
                            is GraphCallResult.Failure -> onFailure(result.error.message ?: result.error.toString())
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // hands the response to onSuccess, or the failure message to onFailure
        private fun enqueueQuery(
            query: Storefront.QueryRootQuery,
            onSuccess: (GraphResponse<Storefront.QueryRoot>) -> Unit,
            onFailure: (String) -> Unit
        ) {
            // Same contract as enqueueMutation, but for read queries that return a QueryRoot.
            try {
                app.getGraphClient().queryGraph(query)
                    .enqueue { result ->
                        when (result) {
                            is GraphCallResult.Success -> onSuccess(result.response)
                            is GraphCallResult.Failure -> onFailure(result.error.message ?: result.error.toString())
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * The error callback is passed into the mutation builder as well, so errors can be
         * reported while the request is still being built.
         */
        fun deleteAddress(addressId:String, onSuccessString: (String) -> Unit,
                          onErrorReturn: (Throwable) -> Unit){
            // The timer key is the action label plus the response-time label; stopTiming below
            // must build the same key to close this measurement.
            PerformanceMonitor.startTiming(
                PageType.ADDRESS,
                ActionName.ADDRESS_DELETE.label() + TimingMetric.RESPONSE_TIME.label()
            )
            // stopTiming runs before the result is inspected, so the timer closes for success and
            // failure alike.
            app.getGraphClient().mutateGraph(CustomerAccountApi.buildDeleteAddress(addressId, onErrorReturn)).enqueue { it ->
                PerformanceMonitor.stopTiming(
                    PageType.ADDRESS,
                    ActionName.ADDRESS_DELETE.label() + TimingMetric.RESPONSE_TIME.label()
                )

                // A Success result can still carry errors, so it is checked twice more before
                // being treated as a real deletion.
                when (it) {
                    is GraphCallResult.Success -> {
                        try {
                            // Top-level GraphQL errors and mutation-level customerUserErrors both
                            // map to the same fixed failure text.
                            if (it.response.hasErrors) {
                                onErrorReturn(Throwable("Delete Address Failed"))
                            } else if(it.response.data!!.customerAddressDelete.customerUserErrors != null &&
                                it.response.data!!.customerAddressDelete.customerUserErrors.isNotEmpty()){
                                onErrorReturn(Throwable("Delete Address Failed"))
                            }else {
                                // Passes back the id the server reports as deleted, not the
                                // addressId argument.
                                onSuccessString(it.response.data!!.customerAddressDelete.deletedCustomerAddressId)
                            }
                        } catch (ex: Exception) {
                            // Parsing problems such as a null data object from data!! end up here,
                            // are reported, and are then turned into an error carrying the
                            // exception's message.
                            app.reportException(ex, true)
                            ex.printStackTrace()
                            onErrorReturn(Throwable(ex.message))
                        }

                    }
                    is GraphCallResult.Failure -> {
                        // The transport error's message may be null, which gives a Throwable with
                        // no message.
                        onErrorReturn(Throwable(it.error.message))
                    }
                }
            }
        }

        /**
         * Only the failure side reports a String. It can be the exact limit-exceeded text, the
         * word "generic", a user-error message, or an exception or transport message.
         */
        fun resetPassword(email:String, onResetPasswordCallSuccess: (GraphResponse<Storefront.Mutation>) -> Unit,
                          onResetPasswordCallFailure: (String) -> Unit){

            // Opens the RESET_PASSWORD timer that the enqueue callback closes first thing,
            // whatever the outcome.
            PerformanceMonitor.startTiming(
                PageType.RESET_PASSWORD,
                ActionName.RESET_PASSWORD.label() + TimingMetric.RESPONSE_TIME.label()
            )

            app.getGraphClient().mutateGraph(CustomerAccountApi.buildRecoverPassword(email)).enqueue { it ->
                PerformanceMonitor.stopTiming(
                    PageType.RESET_PASSWORD,
                    ActionName.RESET_PASSWORD.label() + TimingMetric.RESPONSE_TIME.label()
                )
                when (it) {
                    is GraphCallResult.Success -> {
                        try {
                            // Top-level errors are reduced to just two outcomes, limit exceeded or
                            // "generic", so callers can tell them apart by comparing strings.
                            if (it.response.hasErrors) {
                                if (!it.response.errors.isEmpty()) {
                                    val msg: String = it.response.errors.get(0).message()
                                    // The true argument makes the match ignore case. A server
                                    // message of "RESETTING PASSWORD LIMIT EXCEEDED. Please try
                                    // again later" still matches, and the caller receives the
                                    // fixed mixed-case sentence.
                                    if (msg.contains("Resetting password limit exceeded. Please try again later", true)) {
                                        onResetPasswordCallFailure("Resetting password limit exceeded. Please try again later")
                                    } else {
                                        onResetPasswordCallFailure("generic")
                                    }
                                }
                            } else {
                                // Without top-level errors, the first customerUserError's text is
                                // forwarded as is; the whole response goes to the success callback
                                // only when that list is null or empty.
                                if (it.response.data!!.customerRecover.customerUserErrors != null &&
                                    it.response.data!!.customerRecover.customerUserErrors.isNotEmpty()
                                ) {
                                    onResetPasswordCallFailure(it.response.data!!.customerRecover.customerUserErrors[0].message.toString())
                                } else
                                    onResetPasswordCallSuccess(it.response)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // Exceptions (for example from data!!) are reported through the same
                            // String channel, falling back to toString when there is no message.
                            onResetPasswordCallFailure(ex.message ?: ex.toString())
                        }

                    }
                    is GraphCallResult.Failure -> {
                        onResetPasswordCallFailure(it.error.message ?: it.error.toString())
                    }
                }
            }
        }

        /**
         * The LOGIN timer started here is stopped inside loginCustomerCallback, so it covers both
         * the token mutation and the customer query.
         */
        fun loginWithEmail(email:String, password:String,
                           onShopifyLoginSuccess: (UserSession) -> Unit,
                           onErrorReturn: (Throwable) -> Unit){

            PerformanceMonitor.startTiming(PageType.LOGIN, ActionName.LOGIN.label() + TimingMetric.RESPONSE_TIME.label())


            // Step one of two: a successful mutation yields an access token, and step two below
            // queries the customer with it.
            enqueueMutation(
                CustomerAccountApi.buildTokenCreate(email, password),
                onSuccess = { it ->
                    try {
                        // A null token means the credentials were rejected; the reason is then
                        // read from the first customerUserError.
                        val token = it.data!!.customerAccessTokenCreate.customerAccessToken
                        if (token == null) {
                            // With a null error list the safe calls yield null, and let is
                            // skipped. With an empty list, get(0) throws and the catch below
                            // reports that exception.
                            it.data?.customerAccessTokenCreate?.customerUserErrors?.get(0)?.message?.let {
                                onErrorReturn(Throwable(it))
                            }
                        } else {
                            // The follow-up query is built from the whole mutation response, not
                            // from the token alone.
                            enqueueQuery(
                                CustomerAccountApi.tokenQueryFromResult(it),
                                onSuccess = { loginCustomerCallback(token, onShopifyLoginSuccess, onErrorReturn)(it) },
                                onFailure = { onErrorReturn(Throwable(it)) }
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        onErrorReturn(ex)
                    }
                },
                onFailure = { onErrorReturn(Throwable(it)) }
            )
        }

        /**
         * Builds the response handler instead of handling the response directly, so the token and
         * both callbacks can be bound before the query is enqueued.
         */
        private fun loginCustomerCallback(
            token: Storefront.CustomerAccessToken,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ): (GraphResponse<Storefront.QueryRoot>) -> Unit = {
            PerformanceMonitor.stopTiming(PageType.LOGIN, ActionName.LOGIN.label() + TimingMetric.RESPONSE_TIME.label())
            try{
                // A response without data throws here, and the outer catch turns that into an
                // onErrorReturn call.
                val customer = it.data!!.customer

                //create user object
                val user = UserSession()
                user.email = customer.email
                user.firstName = customer.firstName
                user.lastName = customer.lastName

                // A phone number is copied only when present and non-empty, so an empty string
                // never replaces the session's existing value.
                if(customer.phone != null && customer.phone?.length!! > 0){
                    user.phoneNumber = customer.phone
                }

                if(customer.tags != null && customer.tags.size > 0) {
                    user.tags = customer.tags
                }

                // Null or empty names are normalized to "" so the length checks and indexing below
                // can read them without null checks.
                if (user.firstName == null || user.firstName.length == 0)
                    user.firstName = ""

                if (user.lastName == null || user.lastName.length == 0)
                    user.lastName = ""

                // The display name falls back to the email when both parts are empty. Otherwise
                // the parts are joined with a space, so firstName "Ana" with an empty lastName
                // gives "Ana " with a trailing space.
                if (user.firstName.length == 0 && user.lastName.length == 0)
                    user.name = user.email
                else
                    user.name = user.firstName + " " + user.lastName

                // The session id is derived by AppUtils.extractId from the string form of the
                // customer's id.
                user.id = AppUtils.extractId(customer.id.toString())

                //process addresses
                val addressList = customer.addresses
                // The user's email is passed to the address mapper together with the raw
                // addresses.
                user.addressList = AddressMapper.mapAddresses(addressList, user.email)

                //check if a default address was provided, else use the first address
                user.defaultAddress = AddressMapper.mapDefaultAddress(customer.defaultAddress, user.email)
                //set access token from  the returned token
                user.accessToken = token.accessToken

                // Stores the token's expiry time as an analytics value before the session is
                // saved.
                Analytics.setValue("USER ACCESS TOKEN EXPIRY",token.expiresAt.toString())

                // Falls back to the first mapped address only when the mapper gave no default and
                // the list is non-empty.
                if (user.defaultAddress == null && user.addressList.size > 0)
                    user.defaultAddress = user.addressList[0]

                // Initials work like this: "Ana" and "Lee" give "AL", "Ana" with no last name
                // gives "A" from name, and empty names give the first character of the email. If
                // that is empty too, indexing throws and the catch sets the initial to "".
                try {
                    if(user.firstName.length > 0) {
                        if (user.lastName.length > 0)
                            user.initial = "" + user.firstName[0] + user.lastName[0]
                        else
                            user.initial = "" + user.name[0]
                    }else{
                        user.initial = "" + user.name[0]
                    }

                } catch (e2 : Exception) {
                    user.initial = ""
                    e2.printStackTrace()
                }

                //save user session
                UserSession.setCurrentUser(user)

                // Discounts are cleared after the new session is stored and before the caller is
                // notified, so the caller never sees discounts left over from a previous user.
                DiscountStore.clearDiscounts()
                onShopifyLoginSuccess(user)

                // Identification runs after the success callback. If that callback throws,
                // identify is skipped and onErrorReturn is also called through the catch below.
                MetricsTracker.identify(
                    UserIdentity(
                    user.email,
                    user.id
                ))
            }catch (e: Exception){
                e.printStackTrace()
                // The exception is wrapped as the cause of a new Throwable, not passed on
                // directly.
                onErrorReturn(Throwable(e))
            }
        }

        /**
         * Same two-step flow as loginWithEmail, but the token comes from a multipass mutation.
         */
        fun loginWithMultipass(multiPassToken:String,
                               onShopifyLoginSuccess: (UserSession) -> Unit,
                               onErrorReturn: (Throwable) -> Unit){

            // In this flow the LOGIN timer stops as soon as the mutation succeeds, so the customer
            // query is not included in the measurement.
            PerformanceMonitor.startTiming(PageType.LOGIN, ActionName.LOGIN.label() + TimingMetric.RESPONSE_TIME.label())

            enqueueMutation(
                CustomerAccountApi.buildMultipassMutation(multiPassToken),
                onSuccess = { it ->
                    try {
                        PerformanceMonitor.stopTiming(PageType.LOGIN, ActionName.LOGIN.label() + TimingMetric.RESPONSE_TIME.label())
                        // The token is taken from the multipass mutation's payload and bound into
                        // the handler used for the customer query.
                        val token = it.data!!.customerAccessTokenCreateWithMultipass.customerAccessToken
                        enqueueQuery(
                            CustomerAccountApi.multipassQueryFromResult(it),
                            onSuccess = { multipassCustomerCallback(token, onShopifyLoginSuccess, onErrorReturn)(it) },
                            onFailure = { onErrorReturn(Throwable(it)) }
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        onErrorReturn(ex)
                    }
                },
                onFailure = { onErrorReturn(Throwable(it)) }
            )
        }

        /**
         * Builds the same UserSession as loginCustomerCallback, except that it neither stops the
         * timer nor records the token expiry.
         */
        private fun multipassCustomerCallback(
            token: Storefront.CustomerAccessToken,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ): (GraphResponse<Storefront.QueryRoot>) -> Unit = {
            try{
                // A missing data object throws here and is reported through onErrorReturn.
                val customer = it.data!!.customer

                //create user object
                val user = UserSession()
                user.email = customer.email
                user.firstName = customer.firstName
                user.lastName = customer.lastName

                if(customer.phone != null && customer.phone?.length!! > 0){
                    user.phoneNumber = customer.phone
                }

                if(customer.tags != null && customer.tags.size > 0) {
                    user.tags = customer.tags
                }

                if (user.firstName == null || user.firstName.length == 0)
                    user.firstName = ""

                if (user.lastName == null || user.lastName.length == 0)
                    user.lastName = ""

                if (user.firstName.length == 0 && user.lastName.length == 0)
                    user.name = user.email
                else
                    user.name = user.firstName + " " + user.lastName

                user.id = AppUtils.extractId(customer.id.toString())

                //process addresses
                val addressList = customer.addresses
                user.addressList = AddressMapper.mapAddresses(addressList, user.email)

                //check if a default address was provided, else use the first address
                user.defaultAddress = AddressMapper.mapDefaultAddress(customer.defaultAddress, user.email)

                //set access token from  the returned token
                user.accessToken = token.accessToken

                // The first address becomes the default only when the mapper gave none and at
                // least one address exists.
                if (user.defaultAddress == null && user.addressList.size > 0)
                    user.defaultAddress = user.addressList[0]

                try {
                    if(user.firstName.length > 0) {
                        if (user.lastName.length > 0)
                            user.initial = "" + user.firstName[0] + user.lastName[0]
                        else
                            user.initial = "" + user.name[0]
                    }else{
                        user.initial = "" + user.name[0]
                    }

                } catch (e2 : Exception) {
                    user.initial = ""
                    e2.printStackTrace()
                }

                //save user session
                UserSession.setCurrentUser(user)

                // Clearing discounts before notifying the caller keeps the same ordering as email
                // login.
                DiscountStore.clearDiscounts()
                onShopifyLoginSuccess(user)

                MetricsTracker.identify(
                    UserIdentity(
                    user.email,
                    user.id
                ))
            }catch (e: Exception){
                e.printStackTrace()
                onErrorReturn(Throwable(e))
            }
        }

        /**
         * Creates the customer, then logs in with the returned email and the same password, so on
         * success the caller receives a fully built UserSession rather than the creation response.
         */
        fun register(firstName:String, lastName:String, email:String, password:String, phone:String,
                     onShopifyRegisterSuccess: (UserSession) -> Unit,
                     onErrorReturn: (Throwable) -> Unit){
            PerformanceMonitor.startTiming(
                PageType.REGISTER,
                ActionName.REGISTER.label() + TimingMetric.RESPONSE_TIME.label()
            )

            app.getGraphClient().mutateGraph(CustomerAccountApi.buildCustomerCreate(firstName, lastName, email, password, phone)).enqueue {
                PerformanceMonitor.stopTiming(
                    PageType.REGISTER,
                    ActionName.REGISTER.label() + TimingMetric.RESPONSE_TIME.label()
                )
                when (it) {
                    is GraphCallResult.Success -> {
                        try {
                            // Either a non-empty customerUserErrors list or top-level errors
                            // counts as a failure.
                            if ((it.response.data?.customerCreate?.customerUserErrors != null
                                        && !it.response.data!!.customerCreate.customerUserErrors.isEmpty())
                                || it.response.hasErrors
                            ) {
                                // When both kinds of error are present, the top-level message
                                // takes priority over the user error.
                                if (it.response.hasErrors) {
                                    val msg: String = it.response.errors.get(0).message()
                                    ErrorLogger.logException(PageType.REGISTER.label(), ActionName.REGISTER.label(), Throwable(msg))
                                    onErrorReturn(Throwable(msg))
                                } else {
                                    val msg: String =
                                        it.response.data!!.customerCreate.customerUserErrors[0].message
                                    ErrorLogger.logException(PageType.REGISTER.label(), ActionName.REGISTER.label(), Throwable(msg))
                                    onErrorReturn(Throwable(msg))
                                }
                            } else {
                                // The email returned by the server, not the email argument, is
                                // used for the automatic login; onErrorReturn may therefore also
                                // be called later from loginWithEmail.
                                val emailStr = it.response.data!!.customerCreate.customer.email
                                loginWithEmail(emailStr, password, onShopifyRegisterSuccess, onErrorReturn)
                            }

                        } catch (ex: Exception) {
                            // Exceptions and transport failures are logged with their detail, but
                            // the caller gets only the localized generic error message.
                            ErrorLogger.logException(PageType.REGISTER.label(), ActionName.REGISTER.label(), Throwable(ex.toString()))
                            onErrorReturn(Throwable(app.getAppContext().resources.getString(R.string.generic_error_message)))
                        }
                    }
                    is GraphCallResult.Failure -> {
                        ErrorLogger.logException(PageType.REGISTER.label(), ActionName.REGISTER.label() , Throwable(it.error.message))
                        onErrorReturn(Throwable(app.getAppContext().resources.getString(R.string.generic_error_message)))
                    }
                }
            }

        }

        /**
         * Trades an existing access token for a new one, then loads the customer with it through
         * fetchCustomer, which builds and stores the session.
         */
        fun renewAccessToken(
            accessToken: String,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ){
            try {
                enqueueMutation(
                    CustomerAccountApi.buildTokenRenew(accessToken),
                    onSuccess = {
                        val result = it.data?.customerAccessTokenRenew
                        // stays false when no renewed token and no error message came back
                        var handled = false
                        if (result != null) {
                            // Only an empty or null userErrors list leads on to reading the
                            // renewed token.
                            if (result.userErrors == null || result.userErrors.isEmpty()) {
                                val newAccessToken = result.customerAccessToken?.accessToken
                                if (newAccessToken != null) {
                                    fetchCustomer(
                                        newAccessToken,
                                        onShopifyLoginSuccess,
                                        onErrorReturn
                                    )
                                    handled = true
                                }
                            } else {
                                // Only the first user error is reported; a null message is
                                // replaced with AppConstants.EMPTY_STRING. The error is logged
                                // under the splash page and refresh action.
                                val message = result.userErrors[0].message ?: AppConstants.EMPTY_STRING
                                ErrorLogger.logError(PageType.SPLASH.label(), ActionName.REFRESH.label(), message)
                                onErrorReturn(Throwable(message))
                                handled = true
                            }
                        }
                        if (!handled) {
                            // Reached when the payload is null, or when there are no user errors
                            // but no token either.
                            onErrorReturn(Throwable(AppConstants.EMPTY_STRING))
                        }
                    },
                    onFailure = { onErrorReturn(Throwable(it)) }
                )

            }catch (e1: Exception){
                e1.printStackTrace()
                onErrorReturn(Throwable(e1))
            }
        }

        /**
         * Loads the customer for a given access token and builds, stores and announces the
         * UserSession. It is used by renewAccessToken and can be called directly with a stored
         * token.
         */
        fun fetchCustomer(
            accessToken: String,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {
            enqueueQuery(
                CustomerAccountApi.buildCustomerByToken(accessToken),
                onSuccess = customerCallback@{
                    // Stops the LOGIN timer under the same key the login functions start it with,
                    // before the response is checked.
                    PerformanceMonitor.stopTiming(PageType.LOGIN, ActionName.LOGIN.label() + TimingMetric.RESPONSE_TIME.label())
                    try {
                        // On top-level errors only the first message is reported, and only when it
                        // is non-null. The handler returns in either case without building a
                        // session.
                        if (it.hasErrors) {
                            it.errors[0].message()?.let { message ->
                                ErrorLogger.logError(PageType.LOGIN.label(), ActionName.LOGIN.label(), message)
                                onErrorReturn(Throwable(Exception(message)))
                            }
                            return@customerCallback
                        }
                        // A response with no customer ends the flow through onErrorReturn.
                        val customer = it.data?.customer ?: run {
                            onErrorReturn(Throwable(AppConstants.EMPTY_STRING))
                            return@customerCallback
                        }

                        //create user object
                        val user = UserSession()
                        user.email = customer.email
                        user.firstName = customer.firstName
                        user.lastName = customer.lastName

                        if (customer.phone != null && customer.phone?.length!! > 0) {
                            user.phoneNumber = customer.phone
                        }

                        if (customer.tags != null && customer.tags.isNotEmpty()) {
                            user.tags = customer.tags
                        }

                        // Elvis defaults replace the null checks used by the other mappers; the
                        // result is the same "" normalization.
                        val firstName = user.firstName ?: ""
                        user.firstName = firstName
                        user.lastName = user.lastName ?: ""

                        // Same display-name rule as the login callbacks: the email when both names
                        // are empty, otherwise the two parts joined by a space.
                        if (firstName.isEmpty() && user.lastName.isNullOrEmpty())
                            user.name = user.email
                        else
                            user.name = user.firstName + " " + user.lastName

                        user.id = AppUtils.extractId(customer.id.toString())

                        //process addresses
                        user.addressList = AddressMapper.mapAddresses(customer.addresses, user.email)

                        //check if a default address was provided, else use the first address
                        user.defaultAddress = AddressMapper.mapDefaultAddress(customer.defaultAddress, user.email)
                        // The session keeps the token passed in, because this query returns no new
                        // token.
                        user.accessToken = accessToken

                        if (user.defaultAddress == null && user.addressList.size > 0)
                            user.defaultAddress = user.addressList[0]

                        try {
                            // Both initials are used only when both names are non-empty; otherwise
                            // the first character of name is used, which is the first-name initial
                            // or the email's first character.
                            if (user.firstName.length > 0 && user.lastName.length > 0)
                                user.initial = user.firstName[0].toString() + AppConstants.EMPTY_STRING + user.lastName[0]
                            else
                                user.initial = user.name[0].toString() + AppConstants.EMPTY_STRING
                        } catch (e2: Exception) {
                            user.initial = AppConstants.EMPTY_STRING
                            e2.printStackTrace()
                        }

                        //save user session
                        UserSession.setCurrentUser(user)
                        // Records the current epoch milliseconds as an analytics value right after
                        // the session is stored.
                        Analytics.setValue("LAST RETRY TOKEN TIME", System.currentTimeMillis())

                        DiscountStore.clearDiscounts()
                        onShopifyLoginSuccess(user)

                        // Identification runs last, after the caller has been notified, matching
                        // the two login callbacks.
                        MetricsTracker.identify(UserIdentity(user.email, user.id))
                    }catch (e: Exception){
                        e.printStackTrace()
                        onErrorReturn(Throwable(e))
                    }
                },
                onFailure = {
                    onErrorReturn(Throwable(it))
                }
            )
        }
    }

}
