/*
 * Declares the Retrofit interfaces used by the sign-in, registration, address, account and order
 * screens. Each method returns a coroutine Deferred, so callers await it inside a coroutine. Paths
 * have no leading slash, so they resolve under the base URL path of whichever Retrofit instance
 * builds the interface. Several endpoints appear in more than one interface with the same path and
 * query names, so a change to the server contract means updating every copy. Methods that return
 * ResponseBody leave parsing to the caller; the others rely on the configured converter.
 */
package com.qualaro.robin.kotlin.data.network

import app.address.CountryListResponse
import app.dto.MobileCountryCodeResponse
import app.model.LoginRequest
import app.model.LoginWithEmailRequest
import app.model.LoginWithPhoneRequest
import app.model.OtpVerifyRequest
import app.model.QualaroRegisterRequestBody
import app.model.SocialLoginRequest
import com.qualaro.robin.kotlin.data.model.response.LoginResponse
import com.qualaro.robin.kotlin.data.model.response.OtpVerifyResponse
import com.qualaro.robin.kotlin.data.model.response.QrCodeResponse
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The store backend's own sign-in at start. */
interface SplashApi {
    /**
     * This uses the same path and body type as LoginApi.qualaroLoginAsync and returns the raw body
     * for the caller to parse.
     */
    @POST("api/v1/login")
    fun splashLoginAsync(@Body body: LoginRequest): Deferred<ResponseBody>
}

/** The sign-in screen's calls to the store backend. */
interface LoginApi {
    @GET("api/v1/storecredits")
    fun getStoreCreditsApiAsync(@Query("appid") appId: String, @Query("customerid") customerId: String): Deferred<ResponseBody>

    /**
     * This is a POST with no body; all four values, the email included, travel as URL query
     * parameters.
     */
    @POST("api/v1/tagcustomer")
    fun tagShopifyUserAsync(
        @Query("appid") appId: String,
        @Query("customerid") customerId: String,
        @Query("email") email: String,
        @Query("version") version: String
    ): Deferred<ResponseBody>

    /**
     * appid goes in the query, while the social sign-in data is serialized as the JSON request
     * body.
     */
    @POST("api/v1/sociallogin")
    fun loginWithSocialAsync(@Query("appid") appId: String, @Body body: SocialLoginRequest): Deferred<ResponseBody>

    @POST("api/v1/login")
    fun qualaroLoginAsync(@Body body: LoginRequest): Deferred<ResponseBody>

    /**
     * The countries endpoint is typed three ways: here as a raw body, in RegisterApi as
     * MobileCountryCodeResponse and in AddAddressApi as CountryListResponse. One payload must
     * therefore convert to each of these types.
     */
    @GET("api/v1/countries")
    fun getCountryListAsync(@Query("appid") appId: String): Deferred<ResponseBody>
}

/** Sign-in codes by email or phone, and their check (on the store's OTP_LOGIN_BASE_API_URL). */
interface OTPLoginApi {
    /**
     * Only status and message come back here. The code the user receives is then checked with
     * verifyOTPAsync, whose response carries the multipass token.
     */
    @POST("api/v1/otp/email")
    fun loginWithEmailAsync(@Body body: LoginWithEmailRequest): Deferred<LoginResponse>

    @POST("api/v1/otp/phone")
    fun loginWithPhoneNumberAsync(@Body body: LoginWithPhoneRequest): Deferred<LoginResponse>

    @POST("api/v1/otp/verify")
    fun verifyOTPAsync(@Body body: OtpVerifyRequest): Deferred<OtpVerifyResponse>
}

/** The registration screen's calls to the store backend. */
interface RegisterApi {
    @GET("api/v1/storecredits")
    fun getStoreCreditsApiAsync(@Query("appid") appId: String, @Query("customerid") customerId: String): Deferred<ResponseBody>

    @POST("api/v1/tagcustomer")
    fun tagShopifyUserAsync(
        @Query("appid") appId: String,
        @Query("customerid") customerId: String,
        @Query("email") email: String,
        @Query("version") version: String
    ): Deferred<ResponseBody>

    @GET("api/v1/countries")
    fun getMobileCountryCodeApiAsync(@Query("appid") appId: String): Deferred<MobileCountryCodeResponse>

    @POST("api/v1/register")
    fun qualaroRegisterAsync(@Body body: QualaroRegisterRequestBody): Deferred<ResponseBody>
}

/** The address form's country list. */
interface AddAddressApi {
    @GET("api/v1/countries")
    fun fetchAllCountryAsync(@Query("appid") appId: String): Deferred<CountryListResponse>
}

/** The saved addresses' calls (their removal goes through the Storefront). */
interface MyAddressApi

/** The account page's QR code and orders. */
interface MyAccountApi {
    @GET("api/v1/qrcode")
    fun getQrCodeAsync(@Query("email") email: String): Deferred<QrCodeResponse>

    @GET("api/v1/orders")
    fun getOrdersAsync(@Query("appid") appId: String, @Query("customerid") customerId: String, @Query("market") market: String?): Deferred<ResponseBody>
}

/** A customer's orders, and an order's items to buy again. */
interface MyOrdersApi {
    @GET("api/v1/reorder")
    fun getReOrderListAsync(@Query("appid") appId: String, @Query("orderid") orderId: String, @Query("market") market: String?): Deferred<ResponseBody>

    @GET("api/v1/orders")
    fun getOrdersAsync(@Query("appid") appId: String, @Query("customerid") customerId: String, @Query("market") market: String?): Deferred<ResponseBody>
}

/** An order's items to buy again, and which of them are available. */
interface ReOrderApi {
    @GET("api/v1/reorder")
    fun getReOrderListAsync(@Query("appid") appId: String, @Query("orderid") orderId: String, @Query("market") market: String?): Deferred<ResponseBody>

    @POST
    fun getAvailableProductAsync(@Url url: String, @Body body: RequestBody): Deferred<ResponseBody>
}
