/*
 * Builds NotificationRepositoryImpl from args[0], which must be a Context, and args[1], which must
 * be a NotificationApi, checked in that order. A wrong type or a short array throws inside the
 * try.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import com.qualaro.robin.kotlin.data.network.NotificationApi

object NotificationRepositoryFactory : RepositoryFactory<NotificationRepository>() {
    override fun create(args: Array<Any>): NotificationRepository {
        try {
            if (args[0] !is Context) {
                throw IllegalArgumentException("args[0] must be a Context")
            }
            val context = args[0] as Context
            if (args[1] !is NotificationApi) {
                throw IllegalArgumentException("args[1] must be a NotificationRepsitory")
            }
            val notificationApi = args[1] as NotificationApi

            return NotificationRepositoryImpl(context, notificationApi)
        } catch (e : Exception){
            // Rethrows with only the original message and no cause; a null message becomes "null".
            throw RuntimeException(e.message.toString())
        }

    }

}
