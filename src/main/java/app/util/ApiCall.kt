package app.util

import com.qualaro.robin.kotlin.MyApplicationKt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * One backend request: its work runs on [background], and its outcome is handed to the caller's
 * callbacks on [foreground]. Subclasses override one of the work methods (each defaults to the
 * next); callers start it with any of the run methods, error callback first.
 */
abstract class ApiCall<out T>(
    private val background: CoroutineDispatcher = Dispatchers.IO,
    private val foreground: CoroutineDispatcher = Dispatchers.Main
) {
    /**
     * This is replaced on every run, so starting a run cancels the previous one on this instance,
     * and cancel() stops only the latest.
     */
    private var job = Job()

    /**
     * Subclasses override any one link of this chain. With none overridden, executeOnBackground
     * throws and the error reaches onError.
     */
    open suspend fun execute(): T = call()
    open suspend fun call(): T = fetch()
    @Suppress("UNCHECKED_CAST")
    open suspend fun fetch(): T = fetchData() as T
    open suspend fun fetchData(): T? = executeOnBackground()
    open suspend fun executeOnBackground(): T = throw UnsupportedOperationException("no work method overridden")

    fun subscribe(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) {
        job.cancel()
        job = Job()
        CoroutineScope(background + job).launch {
            try {
                val result = execute()
                withContext(foreground) { onSuccess(result) }
            } catch (cancellation: CancellationException) {
                // A cancelled run ends here, including one cancelled while switching to
                // foreground, so neither callback is called for it.
                MyApplicationKt.logException(cancellation, false)
            } catch (throwable: Throwable) {
                // This also catches exceptions thrown inside onSuccess, which then reach onError.
                withContext(foreground) { onError(throwable) }
            }
        }
    }

    fun execute(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) = subscribe(onError, onSuccess)

    fun enqueue(onErrorReturn: (Throwable) -> Unit, onSuccess: (T) -> Unit) = subscribe(onErrorReturn, onSuccess)

    fun fold(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) = subscribe(onError, onSuccess)

    /** Stops a running request; its callbacks are not called. */
    fun cancel() = job.cancel()
}
