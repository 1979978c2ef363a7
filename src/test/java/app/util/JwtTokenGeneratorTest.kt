/*
 * Checks the tokens JwtTokenGenerator signs by parsing them back with jjwt under an HMAC key. With
 * the live API URL as base, tokens use the api_signing_key resource, and with another base URL
 * they use the dev servers key. The claims carry the request URL and method.
 */
package app.util

import com.qualaro.model.AppConstants
import com.tamimiprojects.R
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.security.Keys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JwtTokenGeneratorTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Parsing fails unless the token was signed with exactly this key, so a successful read proves
     * which key was used.
     */
    private fun claimsOf(token: String, key: String) =
        Jwts.parserBuilder().setSigningKey(Keys.hmacShaKeyFor(key.toByteArray())).build().parseClaimsJws(token).body

    @Test
    fun apiTokensAreSignedWithTheKeyOfTheirHost() {
        AppConstants.BASE_API_URL = context.getString(R.string.live_api_url)
        val live = JwtTokenGenerator().createApiToken("http://localhost:8080/api/v3/products?q=red apples", "GET")
        val claims = claimsOf(live, context.getString(R.string.api_signing_key))
        // The space in the query comes back percent-encoded as %20 in the url claim.
        assertEquals("http://localhost:8080/api/v3/products?q=red%20apples", claims["url"])
        assertEquals("GET", claims["method"])

        AppConstants.BASE_API_URL = "http://127.0.0.1:9999"
        val other = JwtTokenGenerator().createApiToken("http://127.0.0.1:9999/api", "POST")
        assertEquals("POST", claimsOf(other, AppConstants.DEV_SERVERS_JWT_KET)["method"])
    }

    @Test
    fun devServerTokensTakeTheDevKey() {
        // With true as the third argument, the dev key verifies the token.
        val token = JwtTokenGenerator().createToken("http://127.0.0.1:9999/x", "GET", true)
        assertTrue(claimsOf(token, AppConstants.DEV_SERVERS_JWT_KET).containsKey("url"))
    }
}
