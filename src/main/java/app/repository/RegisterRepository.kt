/*
 * Declares the registration and account contract and a factory that builds it. create requires a
 * Context at index 0 and a RegisterApi at index 1 and checks both types, but only the RegisterApi
 * is handed to RegisterRepositoryImpl.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory as BaseFactory
import app.dto.MobileCountryCodeResponse
import app.model.QualaroRegisterRequestBody
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.RegisterApi
import okhttp3.ResponseBody

/**
 * Registration and account-related requests. None of these methods takes user details except
 * qualaroRegister; the others read the current session themselves.
 */
interface RegisterRepository {
	fun getStoreCredits(): ApiCall<ResponseBody>
	fun tagShopifyUser(): ApiCall<ResponseBody>
	/**
	 * Unlike the other three, this returns a parsed MobileCountryCodeResponse instead of a raw
	 * body.
	 */
	fun getMobileCountryCode(): ApiCall<MobileCountryCodeResponse>
	fun qualaroRegister(qualaroRegisterRequestBody: QualaroRegisterRequestBody): ApiCall<ResponseBody>

	companion object {
		val FACTORY = RegisterRepositoryFactory
	}


	object RegisterRepositoryFactory : BaseFactory<RegisterRepository>() {
		@Throws(IllegalArgumentException::class)
		override fun create(args: Array<Any>): RegisterRepository {
			try {
				if (args[0] !is Context) {
					throw IllegalArgumentException("args[0] must be a Context")
				}
				val context: Context = args[0] as Context
				if (args[1] !is RegisterApi) {
					throw IllegalArgumentException("args[1] must be a RegisterRepository")
				}

				val productReviewApi: RegisterApi = args[1] as RegisterApi
				return RegisterRepositoryImpl(productReviewApi)
			} catch (e: java.lang.Exception) {
				// Type-check failures and a too-short array both reach the caller as a
				// RuntimeException with the original message.
				throw RuntimeException(e.message.toString())
			}

		}
	}
}
