/*
 * Declares the home-screen data contract, six calls each returning a raw ResponseBody wrapped in
 * ApiCall, and a factory that builds the implementation from a HomeApi given as the first
 * argument.
 */
package app.repository

import app.factory.RepositoryFactory as BaseFactory
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.HomeApi
import okhttp3.ResponseBody

interface HomeRepository {
	fun getHomePage(appId: String, pageNo: Int): ApiCall<ResponseBody>
	fun getHomeSettings(appId: String): ApiCall<ResponseBody>
	fun getCampaignLaunch(appId: String, launchType: String, campaignID: String): ApiCall<ResponseBody>
	fun getPagedCampaignLaunch(appId: String, pageNo: Int, launchType: String, campaignID: String): ApiCall<ResponseBody>
	fun getAppSettings(appId: String): ApiCall<ResponseBody>
	fun getMultiCurrency(): ApiCall<ResponseBody>

	companion object {
		val FACTORY = HomeRepositoryFactory
	}

	object HomeRepositoryFactory : BaseFactory<HomeRepository>() {
		@Throws(IllegalArgumentException::class)
		override fun create(args: Array<Any>): HomeRepository {
			try {
				if (args[0] !is HomeApi) {
					throw IllegalArgumentException("args[1] must be a HomeRepository")
				}
				val homeApi: HomeApi = args[0] as HomeApi
				// The implementation built here is StoreRepositoryImpl, which receives only the
				// HomeApi.
				return StoreRepositoryImpl(homeApi)
			} catch (e: Exception) {
				// Every failure, the type check included, surfaces as a RuntimeException carrying
				// the original message.
				throw RuntimeException(e.message.toString())
			}
		}
	}
}
