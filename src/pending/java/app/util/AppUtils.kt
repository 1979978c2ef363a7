package app.util

import android.graphics.drawable.Drawable
import app.config.ApiCallback
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qualaro.model.Order
import okhttp3.ResponseBody

object AppUtils {

    object ImageRequests {
        class GlideCallbackListener(
            private val onReady: () -> Unit,
            private val onFailed: () -> Unit
        ) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                onFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onReady()
                return false
            }
        }

        /**
         * Loads the urls one by one. Each completion moves on to index + 1 through
         * loadWithFallback, whatever the outcome.
         */
        class SequenceCallback(
            private val urls: List<String>,
            private val key: String,
            private val index: Int,
            private val onComplete: ImageLoader.OnCompleteCallback,
            private val results: HashMap<Int, String>
        ) : ApiCallback<Order> {

            override fun onSuccess(response: Order?) {
                ImageLoader.loadWithFallback(urls, key, index + 1, onComplete, results)
            }

            override fun onFailure(response: String?) {
                // A failure message is stored under its url index, with a null message stored as
                // an empty string. Successes leave no entry.
                results[index] = response ?: ""
                ImageLoader.loadWithFallback(urls, key, index + 1, onComplete, results)
            }


        }
        /**
         * No-op handlers, for callers that must pass a function but ignore the body or the error.
         */
        object EmptyResponseHandler : (ResponseBody) -> Unit {
            override fun invoke(response: ResponseBody) {

            }
        }
        object IgnoreErrorHandler : (Throwable) -> Unit {
            override fun invoke(t: Throwable) {
            }
        }
    }
}
