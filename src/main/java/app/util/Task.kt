/*
 * Runs compute() on the background context and hands its result or failure to callbacks on the
 * foreground context. Each execute cancels the earlier run first, so one run is active at a time,
 * and dispose cancels the current run.
 */
package app.util

import com.qualaro.robin.kotlin.MyApplicationKt as errorLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class Task<R>(
    private val backgroundContext: CoroutineContext = Dispatchers.Default,
    private val foregroundContext: CoroutineContext = Dispatchers.Main
) : DisposableHandle {

    private var job = Job()
    protected abstract suspend fun compute(): R

    // Cancels any previous run, computes in the background and reports the outcome on the foreground context
    fun execute(
        onError: (Throwable) -> Unit = {},
        onSuccess: ((R) -> Unit)? = null
    ) {
        dispose()
        // A fresh Job replaces the cancelled one, because coroutines launched under a cancelled
        // Job are cancelled at once.
        job = Job()
        CoroutineScope(backgroundContext + job).launch {
            try {
                val result = withContext(backgroundContext) { compute() }
                // An exception thrown by onSuccess is caught below as well, and it reaches
                // onError.
                withContext(foregroundContext) { onSuccess?.invoke(result) }
            } catch (cancellation: CancellationException) {
                // On cancellation the exception is logged and neither callback runs.
                errorLogger.logException(cancellation, true)
            } catch (throwable: Throwable) {
                withContext(foregroundContext) { onError(throwable) }
            }
        }
    }

    override fun dispose() {
        job.cancelChildren()
        job.cancel()
    }

    companion object TaskCompanion
}
