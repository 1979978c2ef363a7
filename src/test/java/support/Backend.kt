package support

import backend.StoreBackend
import com.qualaro.model.AppConstants
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** Starts the stand-in backend on [port] (a free one by default) and points the app's base URL at it. */
class Backend(port: Int = 0) : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port.
     */
    val server: StoreBackend = StoreBackend(StoreBackend.DEFAULT_DATA, port).start()

    init {
        // This is set before any screen is built, so the app's requests reach this server.
        AppConstants.BASE_API_URL = server.url()
    }

    /** A GET on the backend, parsed as JSON. */
    fun get(path: String): JSONObject {
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        return connection.inputStream.use { JSONObject(it.readBytes().toString(Charsets.UTF_8)) }
    }

    fun storeConfig(): JSONObject = get("/api/v2/storedata?appid=demo-store")

    override fun close() = server.stop()
}
