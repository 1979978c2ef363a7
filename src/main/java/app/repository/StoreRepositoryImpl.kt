/*
 * Implements HomeRepository by choosing among HomeApi store endpoints, each wrapped in an ApiCall
 * on the IO and Main dispatchers that yields a raw ResponseBody. Every execute reads
 * FeatureFlags.developerModeEnabled, the selected language, the environment name and the market
 * country when it runs, not when the call is built. Developer mode routes to dev endpoints that
 * pass true and omit QUALARO_VERSION; otherwise the versioned endpoints are used, and launch
 * requests may add a campaign ID. Unlike the other repositories, the market country is sent
 * whatever the markets flag says.
 */
package app.repository

import app.media.StringUtils.getselectedLanguage
import app.util.ApiCall
import app.util.AppUtils
import app.util.LaunchType
import com.qualaro.model.AppConstants.QUALARO_VERSION
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.data.network.HomeApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class StoreRepositoryImpl (private val homeApi: HomeApi): HomeRepository {

    override fun getHomePage(appId: String,
        page: Int): ApiCall<ResponseBody> =
        object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {

            // The page is forwarded unchanged in both branches; no bounds are checked here.
            override suspend fun execute(): ResponseBody =
                if (FeatureFlags.developerModeEnabled){
                    // Dev branch order is language, page and then true, with no version.
                    homeApi.getDevStoreDetailsPagination(
                        appId,
                        getselectedLanguage(),
                        page,true,
                        deployEnv = AppUtils.helpers.getEnvironmentName(),
                        market = AppUtils.helpers.getMarketCountry()
                    ).await()
                }else{
                    // The non-dev branch inserts QUALARO_VERSION right after appId and drops the
                    // true flag.
                    homeApi.getStoreDetailsPagination(
                        appId,
                        QUALARO_VERSION,
                        getselectedLanguage(),
                        page,
                        deployEnv = AppUtils.helpers.getEnvironmentName(),
                        market = AppUtils.helpers.getMarketCountry()
                    ).await()
                }
        }

    /**
     * Same dev/non-dev split as getHomePage, but unpaged: the dev branch passes true and omits
     * QUALARO_VERSION.
     */
    override fun getHomeSettings(appId: String): ApiCall<ResponseBody> =
        object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {

            override suspend fun execute(): ResponseBody =
                if (FeatureFlags.developerModeEnabled){
                    homeApi.getDevStoreDetailsAsync(
                        appId,
                        getselectedLanguage(),
                        true,
                        deployEnv = AppUtils.helpers.getEnvironmentName(),
                        market = AppUtils.helpers.getMarketCountry()
                    ).await()
                }else{
                    homeApi.getStoreDetailsAsync(
                        appId,
                        QUALARO_VERSION,
                        getselectedLanguage(),
                        deployEnv = AppUtils.helpers.getEnvironmentName(),
                        market = AppUtils.helpers.getMarketCountry()
                    ).await()

                }
        }

    override fun getCampaignLaunch(
        appId: String, launchType: String, campaignID: String
    ): ApiCall<ResponseBody> =
        object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {

            // Developer mode ignores launchType and campaignID entirely and always fetches the V2
            // dev store details.
            override suspend fun execute(): ResponseBody =
                if (FeatureFlags.developerModeEnabled){
                    homeApi.getV2DevStoreDetailsAsync(
                        appId, getselectedLanguage(),true,
                        AppUtils.helpers.getEnvironmentName(),
                        AppUtils.helpers.getMarketCountry()
                    ).await()
                }else{
                    // The campaign endpoint is chosen only when both conditions hold: for example
                    // a push launch with campaignID "" falls to getV2StoreDetailsAsync, as does
                    // any non-push launch type even with an ID.
                    if (campaignID.isNotEmpty() && launchType == LaunchType.PUSH.toString()){
                        homeApi.getV2StoreDetailsWithCampaignId(
                            appId,QUALARO_VERSION, launchType, campaignID,
                            getselectedLanguage(), AppUtils.helpers.getEnvironmentName(),
                            AppUtils.helpers.getMarketCountry()
                        ).await()
                    }else{
                        // Non-push or campaign-less launches still send launchType, so the server
                        // receives the launch kind either way.
                        homeApi.getV2StoreDetailsAsync(
                            appId,
                            QUALARO_VERSION,
                            launchType,
                            getselectedLanguage(),
                            deployEnv = AppUtils.helpers.getEnvironmentName(),
                            market = AppUtils.helpers.getMarketCountry()
                        ).await()
                    }
                }
        }

    /**
     * Paged counterpart of getCampaignLaunch with the same routing rule, but the dev branch uses
     * the same paginated dev endpoint as getHomePage, so launch type and campaign ID are again
     * dropped in developer mode.
     */
    override fun getPagedCampaignLaunch(
        appId: String, page: Int, launchType: String, campaignID: String
    ): ApiCall<ResponseBody> =
        object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {

            override suspend fun execute(): ResponseBody =
                if (FeatureFlags.developerModeEnabled){
                    homeApi.getDevStoreDetailsPagination(
                        appId, getselectedLanguage(), page, true,
                        AppUtils.helpers.getEnvironmentName(),
                        AppUtils.helpers.getMarketCountry()
                    ).await()
                }else{
                    if (campaignID.isNotEmpty() && launchType == LaunchType.PUSH.toString()){
                        // Argument order differs from the V2 campaign call: language comes before
                        // launchType and campaignID, and page follows them.
                        homeApi.getSplashStoreDetailsPageWithCampaingId(
                            appId,QUALARO_VERSION, getselectedLanguage(),launchType,campaignID,page,
                            AppUtils.helpers.getEnvironmentName(),
                            AppUtils.helpers.getMarketCountry()
                        ).await()
                    }else{
                        // Without a campaign, page is passed right after launchType.
                        homeApi.getSplashStoreDetailsPagination(
                            appId,
                            QUALARO_VERSION,
                            getselectedLanguage(),
                            launchType,page,
                            deployEnv = AppUtils.helpers.getEnvironmentName(),
                            market = AppUtils.helpers.getMarketCountry()
                        ).await()
                    }
                }

        }

    /**
     * Ignores developer mode; only appId is sent to the translation endpoint, with no language,
     * environment or market.
     */
    override fun getAppSettings(appId: String): ApiCall<ResponseBody> =
        object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody =
                homeApi.getTranslationAsync(appId).await()
        }

    /**
     * Also ignores developer mode and sends no parameters at all.
     */
    override fun getMultiCurrency(): ApiCall<ResponseBody> =
        object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody =
                homeApi.getMultiCurrency().await()
        }
}
