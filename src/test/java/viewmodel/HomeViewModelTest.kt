/*
 * Runs HomeViewModel against a local backend that is started fresh for each test and closed after
 * it. The first test fetches the store config and applies it, then loads the home page's widgets
 * as a PagedList. It checks that touching the list's last item brings the second page. The second
 * test checks that an unknown store id comes back as an HTTP 404 error through the failure
 * callback.
 */
package viewmodel

import androidx.paging.PagedList
import app.config.AppJsonParser
import app.items.AdapterItem
import com.qualaro.model.AppConstants
import factory.HomeViewModelFactory
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import support.Backend
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private lateinit var backend: Backend
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Created on first use inside a test, so after setUp has pointed AppConstants.BASE_API_URL at
     * the backend.
     */
    private val model by lazy { HomeViewModelFactory().create(HomeViewModel::class.java) }

    @Before
    fun setUp() {
        backend = Backend()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun storeConfigAndTheHomePageWidgetsArrivePageByPage() {
        var config: JSONObject? = null
        model.fetchPage(AppConstants.APP_ID, { config = JSONObject(it.string()) }, { throw it })
        waitUntil { config != null }
        assertTrue(AppJsonParser.applyRootConfig(config, context))

        // No first page handed in: the data source fetches page 1, then page 2 when the end is near.
        model.loadWidgets(context, emptyList(), "home", true) { _, _ -> }
        var widgets: PagedList<AdapterItem>? = null
        model.pages.observeForever { widgets = it }
        waitUntil { (widgets?.size ?: 0) > 0 }
        assertEquals(8, widgets!!.size)
        // Position 7 is the last of the first page's 8 rows, which makes the paged list ask for
        // the next page.
        widgets!!.loadAround(7)
        waitUntil { widgets!!.size == 14 }
        assertEquals(2, model.loadedPages)
        assertEquals("Today's offers", widgets!![0]!!.widget!!.title.getString("name"))
        assertEquals("Your cart", widgets!![13]!!.widget!!.title.getString("name"))
    }

    @Test
    fun anUnknownStoreIsAnErrorStatus() {
        var error: Throwable? = null
        model.fetchPage("no-such-store", { fail("answered") }, { error = it })
        waitUntil { error != null }
        assertEquals(404, (error as HttpException).code())
    }
}
