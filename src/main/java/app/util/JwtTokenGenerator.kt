/*
 * Produces compact JWTs whose payload is the Keys.payLoad() template with the request url and
 * method filled in, signed with an HMAC key made from a UTF-8 string. Both methods build the same
 * header and payload and differ only in how they pick the key: createToken uses a flag, and
 * createApiToken uses the configured base url and then the request url. Either returns an empty
 * string when building or signing throws a JwtException.
 */
package app.util

import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.utility.Keys
import io.jsonwebtoken.JwtException
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.nio.charset.Charset
import java.security.Key
import javax.crypto.spec.SecretKeySpec

class JwtTokenGenerator {
    /**
     * Read once per instance; its UTF-8 bytes become the HMAC key.
     */
    private val apiKey = Keys.apiKey()

    // Builds a signed JWT carrying the url and the request method
    fun createToken(Url: String, Method: String, isDevServer: Boolean): String {
        var compactJws = ""
        try {
            val secretKey: Key?
            if (!isDevServer) {
                secretKey = SecretKeySpec(apiKey.toByteArray(Charset.forName("UTF-8")), SignatureAlgorithm.HS256.jcaName)
            } else {
                secretKey = SecretKeySpec(
                    AppConstants.DEV_SERVERS_JWT_KET.toByteArray(Charset.forName("UTF-8")),
                    SignatureAlgorithm.HS256.jcaName
                )
            }
            // Only spaces are encoded, so "a b/c d" becomes "a%20b/c%20d" before it replaces
            // {convertedUrl}; other characters pass through unchanged.
            val uri = Url.replace(" ", "%20")
            compactJws = Jwts.builder()
                .setHeaderParam(
                    "alg",
                    Keys.algorithm()
                )
                .setHeaderParam("typ", Keys.type())
                .setPayload(
                    Keys.payLoad().replace("{convertedUrl}", uri)
                        .replace("{Method}", Method)
                )
                .signWith(secretKey)
                .compact()
        } catch (e: JwtException) {
            e.printStackTrace()
        }
        // Stays "" only when a JwtException was caught; any other exception propagates to the
        // caller.
        return compactJws
    }

    // Builds a signed JWT for API requests, choosing the key by the configured base url
    fun createApiToken(Url: String, Method: String): String {
        var compactJws = ""
        try {
            val secretKey: Key?
            if (AppConstants.BASE_API_URL.equals(Keys.liveUrl(), ignoreCase = true)
                || AppConstants.BASE_API_URL.equals(Keys.devUrl(), ignoreCase = true)
            ) {
                secretKey = SecretKeySpec(apiKey.toByteArray(Charset.forName("UTF-8")), SignatureAlgorithm.HS256.jcaName)
            } else if (Url.startsWith("https://reservation.provider.example")) {
                secretKey = SecretKeySpec(apiKey.toByteArray(Charset.forName("UTF-8")), SignatureAlgorithm.HS256.jcaName)
            } else {
                secretKey = SecretKeySpec(
                    AppConstants.DEV_SERVERS_JWT_KET.toByteArray(Charset.forName("UTF-8")),
                    SignatureAlgorithm.HS256.jcaName
                )
            }
            val uri = Url.replace(" ", "%20")
            compactJws = Jwts.builder()
                .setHeaderParam("alg", Keys.algorithm())
                .setHeaderParam("typ", Keys.type())
                .setPayload(
                    Keys.payLoad().replace("{convertedUrl}", uri)
                        .replace("{Method}", Method)
                )
                .signWith(secretKey)
                .compact()
        } catch (e: JwtException) {
            e.printStackTrace()
        }
        return compactJws
    }
}
