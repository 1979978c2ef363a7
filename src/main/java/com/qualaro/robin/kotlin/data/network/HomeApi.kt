/*
 * Collects the GET endpoints for translations, currencies and store data, each returning a
 * Deferred raw body that callers await and parse. The store-data methods vary in three ways. The
 * v2 methods fetch without paging, while every v3 method takes a page number. The Dev variants
 * send a dev flag and omit version. Some methods add launchType or campaignId. Every store-data
 * call sends appid, language_code, deploy_env and market.
 */
package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApi {

    /**
     * The app id is sent as the lowercase appid query parameter.
     */
    @GET("/api/get_translations?")
    fun getTranslationAsync(
        @Query(value = "appid") appId: String
    ): Deferred<ResponseBody>

    /**
     * Takes no parameters, so the request carries only the base URL and this path.
     */
    @GET("/api/v1/getMultiCurrency")
    fun getMultiCurrency(): Deferred<ResponseBody>

    /**
     * The argument named customerId is sent as the version query parameter, with launchType added
     * alongside it.
     */
    @GET("/api/v2/storedata?")
    fun getV2StoreDetailsAsync(
        @Query(value = "appid") appId: String,
        @Query(value = "version") customerId: String,
        @Query(value = "launchType") launchType: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "deploy_env") deployEnv: String,
        @Query(value = "market") market: String
    ): Deferred<ResponseBody>

    @GET("/api/v2/storedata?")
    fun getV2DevStoreDetailsAsync(
        @Query(value = "appid") appId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "dev") dev: Boolean,
        @Query(value = "deploy_env") deployEnv: String,
        @Query(value = "market") market: String
    ): Deferred<ResponseBody>

    /**
     * Fetches one page of store data through v3. The page number is sent as given, with no default
     * or bounds applied here.
     */
    @GET("/api/v3/storedata?")
    fun getStoreDetailsPagination(
        @Query(value = "appid") appId: String,
        @Query(value = "version") customerId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "page") page: Int,
        @Query(value = "deploy_env") deployEnv: String,
        @Query(value = "market") market: String
    ): Deferred<ResponseBody>

    @GET("/api/v3/storedata?")
    fun getDevStoreDetailsPagination(
        @Query(value = "appid") appId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "page") page: Int,
        @Query(value = "dev") dev: Boolean,
        @Query(value = "deploy_env") deployEnv: String,
        @Query(value = "market") market: String
    ): Deferred<ResponseBody>

    @GET("/api/v3/storedata?")
    fun getSplashStoreDetailsPagination(
        @Query(value = "appid") appId: String,
        @Query(value = "version") customerId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "launchType") launchType: String,
        @Query(value = "page") page: Int,
        @Query(value = "deploy_env") deployEnv: String,
        @Query(value = "market") market: String
    ): Deferred<ResponseBody>

    /**
     * Same request as getSplashStoreDetailsPagination, with a campaignId query parameter added
     * before page.
     */
    @GET("/api/v3/storedata?")
    fun getSplashStoreDetailsPageWithCampaingId(
        @Query(value = "appid") appId: String,
        @Query(value = "version") customerId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "launchType") launchType: String,
        @Query(value = "campaignId") campaignId: String,
        @Query(value = "page") page: Int,
        @Query(value = "deploy_env") deployEnv: String,
        @Query(value = "market") market: String
    ): Deferred<ResponseBody>

    /**
     * The v2 counterpart of the campaign call: it takes no page and sends campaignId together with
     * launchType.
     */
    @GET("/api/v2/storedata?")
    fun getV2StoreDetailsWithCampaignId(
        @Query(value = "appid") appId: String,
        @Query(value = "version") customerId: String,
        @Query(value = "launchType") launchType: String,
        @Query(value = "campaignId") campaignId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "deploy_env") deployEnv: String,
        @Query(value = "market") market: String
    ): Deferred<ResponseBody>


    /**
     * The plain v2 fetch, like getV2StoreDetailsAsync but without launchType.
     */
    @GET("/api/v2/storedata?")
    fun getStoreDetailsAsync(
        @Query(value = "appid") appId: String,
        @Query(value = "version") customerId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "deploy_env") deployEnv: String,
        @Query(value = "market") market: String
    ): Deferred<ResponseBody>

    /**
     * Has the same path and parameters as getV2DevStoreDetailsAsync, so both build the same
     * request for the same arguments.
     */
    @GET("/api/v2/storedata?")
    fun getDevStoreDetailsAsync(
        @Query(value = "appid") appId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "dev") dev: Boolean,
        @Query(value = "deploy_env") deployEnv: String,
        @Query(value = "market") market: String
    ): Deferred<ResponseBody>
}
