/*
 * Tests the store-config parser against a local backend. Applying the root config fills the
 * app-wide constants and feature flags, and pages, paged home responses, products, categories and
 * filters are then parsed from backend JSON. Each test starts from cleared categories, page JSON
 * and translations and a fresh backend, which is closed afterwards. The parser writes into shared
 * static state, so without this reset one test's results could carry into the next. Most tests
 * apply the root config first because page parsing reads what it stored.
 */
package app.config

import app.media.StringUtils
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.activity.FilterActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.Backend

@RunWith(RobolectricTestRunner::class)
class AppJsonParserTest {
    private lateinit var backend: Backend
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FeatureFlags.setCategories(ArrayList())
        FeatureFlags.setPagesJSONObject(null)
        StringUtils.translations = JSONObject()
        backend = Backend()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun storeConfigAppliesAndHomePageComesBackWithItsWidgets() {
        assertTrue(AppJsonParser.applyRootConfig(backend.storeConfig(), context))
        assertEquals("demo-store", AppConstants.APP_ID)
        assertEquals("Demo Grocer", AppConstants.APP_NAME)
        assertEquals("#2E7D32", AppConstants.PRIMARY_COLOR)
        assertEquals("$", FeatureFlags.getPriceFormat())
        assertTrue(FeatureFlags.sortFilterEnabled)
        assertEquals(10, AppConstants.MAX_CART_QUANTITY)

        val home = AppJsonParser.parsePage("home")
        assertEquals("Home", home.pageTitle)
        assertTrue(home.isDrawerEnabled)
        assertTrue("the rest of the home page comes page by page", home.isHasNextPage)
        assertEquals(
            listOf("slider", "smartBanner", "categoryGrid", "horizontalProductsList", "grid", "horizontalDynamicList", "space", "simpleList"),
            home.widgetList.map { it.widgetType }
        )
        // Each add-on type code matches the widget type at the same index above, so this fixes the
        // number given to each type.
        assertEquals(listOf(1, 7, 6, 11, 2, 12, 9, 10), home.widgetList.map { it.addOnType })
        assertEquals("Today's offers", home.widgetList[0].title.getString("name"))

        val drawer = AppJsonParser.parsePage("home-drawer")
        assertEquals(listOf("simpleList"), drawer.widgetList.map { it.widgetType })
    }

    @Test
    fun pagedHomeResponseParsesItsPage() {
        AppJsonParser.applyRootConfig(backend.storeConfig(), context)
        // Page 2 of the home data comes from the paged storedata endpoint, and as the last page it
        // reports no next page.
        val second = AppJsonParser.parseHomePageInfo("home", backend.get("/api/v3/storedata?appid=demo-store&page=2"))
        assertEquals(listOf("countdown_timer", "categoryTree", "html", "video", "video_list", "header"), second.widgetList.map { it.widgetType })
        assertFalse(second.isHasNextPage)
    }

    @Test
    fun productsWithVariantsAndOptionsParse() {
        AppJsonParser.applyRootConfig(backend.storeConfig(), context)
        val fruits = backend.get("/api/v3/products?appid=demo-store&handle=fruits&sort=recent").getJSONArray("products")
        // Products are keyed by ID so each case below can be looked up in any order the backend
        // lists them.
        val products = AppJsonParser.parseProducts(fruits, context).associateBy { it.productID }

        val apples = products.getValue("2001")
        assertEquals("Red Apples", apples.name)
        assertEquals(listOf("1 kg", "2 kg"), apples.variants.map { it.variantTitle })
        assertEquals(listOf(true, false), apples.variants.map { it.isStockAvailable })
        assertEquals(5.0f, apples.variants[0].retailPrice)
        assertEquals("an empty compare-at price falls back to the selling price", 8.5f, apples.variants[1].retailPrice)
        assertEquals("Weight", apples.options.single().name)
        assertEquals("the first in-stock variant's value is preselected", "1 kg", apples.options.single().selectedOptionValue.name)
        assertFalse("several variants hide the stepper", apples.enablePlusMinusView)

        val bananas = products.getValue("2002")
        assertEquals("a lone default variant folds into the product", "3003", bananas.optionString)
        assertTrue(bananas.isStockAvailable)

        val oranges = products.getValue("2003")
        assertFalse(oranges.isStockAvailable)
        assertEquals(0, oranges.quantity)

        // A hand-built product covers two parsing edges in one input: a quantity of 0 and a
        // discount price written with a thousands comma.
        val plums = AppJsonParser.parseProducts(org.json.JSONArray().put(JSONObject(
            """{"productId": "2090", "productName": "Plums", "imageUrl": "", "sellingPrice": 2.0, "quantity": 0,
                "discounts": [{"quantity": "10", "price": "1,250"}]}"""
        )), context).single()
        assertFalse("a quantity of 0 is sold out", plums.isStockAvailable)
        assertEquals("a thousands comma is no decimal point", 1250f, plums.discountArrayList.single().discountPrice)
    }

    @Test
    fun categoriesBuildTheirTreeInSortOrderWithTranslatedNames() {
        // Translations are set before the config is applied because category names are resolved
        // during that call.
        StringUtils.translations = JSONObject().put("en", JSONObject().put("cat_fruits", "Fresh Fruits"))
        AppJsonParser.applyRootConfig(backend.storeConfig(), context)

        val roots = FeatureFlags.getCategories()
        assertEquals("inactive categories are left out", listOf("c1", "c4", "c6"), roots.map { it.categoryId })
        // The children of the first root come in sort order, and the fruits category takes its
        // translated name.
        assertEquals(listOf("Vegetables", "Fresh Fruits"), roots[0].childArray.map { it.name })
        assertTrue(roots[1].childArray.isEmpty())
    }

    @Test
    fun filtersParseAndKeepTheUsersChoices() {
        AppJsonParser.applyRootConfig(backend.storeConfig(), context)
        val response = backend.get("/api/v3/products?appid=demo-store&handle=fruits&sort=recent")
        // applyFilters stores its result in FilterActivity's static selectedFilters rather than
        // returning it.
        AppJsonParser.applyFilters(response)
        val vendor = FilterActivity.selectedFilters.first { it.filterAlias == "vendor" }
        assertEquals(listOf("Berry Fields", "Orchard Farm", "Tropic Co"), vendor.filterValues.map { it.name })
        val price = FilterActivity.selectedFilters.first { it.filterAlias == "price" }
        assertEquals(2.25, price.range.min, 0.001)
        assertEquals(6.0, price.range.max, 0.001)

        // The same response is parsed again after a value is marked selected, to check that
        // re-parsing keeps the user's choice instead of resetting it.
        vendor.filterValues[1].isSelected = true
        AppJsonParser.applyFilters(response)
        val again = FilterActivity.selectedFilters.first { it.filterAlias == "vendor" }
        assertEquals(listOf(false, true, false), again.filterValues.map { it.isSelected })
    }

    @Test
    fun configWithoutOptionalSectionsStillApplies() {
        val config = backend.storeConfig()
        // All optional sections are removed at once, and the home page must still parse all 8
        // widgets from the first test.
        listOf("addonflags", "addonconfig", "colors", "deeplinking", "categories", "analytics", "font_size", "sessionId")
            .forEach { config.remove(it) }
        assertTrue(AppJsonParser.applyRootConfig(config, context))
        assertTrue(FeatureFlags.getCategories().isEmpty())
        assertEquals(8, AppJsonParser.parsePage("home").widgetList.size)
    }

    @Test
    fun configWithoutItsRequiredStoreFieldsIsRefused() {
        val config = backend.storeConfig()
        // Only priceFormat is removed, so the refusal comes from that one required field.
        config.remove("priceFormat")
        assertFalse(AppJsonParser.applyRootConfig(config, context))
    }

    @Test
    fun inactiveStoreGetsNoPages() {
        // applyRootConfig still runs with isActive false, but pages then come back with a null
        // widget list rather than an empty one.
        val config = backend.storeConfig().put("isActive", false)
        AppJsonParser.applyRootConfig(config, context)
        assertNull(AppJsonParser.parsePage("home").widgetList)
    }

    @Test
    fun pageHandleTheConfigDoesNotHaveGivesAnEmptyPage() {
        AppJsonParser.applyRootConfig(backend.storeConfig(), context)
        val page = AppJsonParser.parsePage("no-such-page")
        // An unknown handle gives null fields instead of throwing.
        assertNull(page.pageTitle)
        assertNull(page.widgetList)
    }
}
