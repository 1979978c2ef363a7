/*
 * Loads a collection through PostsViewModel's paged list, served by a local backend, and checks
 * the item order, paging and filtering. The load helper starts loading, observes the paged
 * LiveData forever and waits until the first page has items, because paging fills the list
 * asynchronously.
 */
package app.viewmodel

import androidx.paging.PagedList
import api.ApiType
import app.items.CollectionImageItem
import app.listitem.PostItem
import app.listitems.ProductItem
import app.model.PostRequest
import factory.ViewModelFactory
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.Backend
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class PostsViewModelTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend()
    }

    @After
    fun tearDown() = backend.close()

    private fun load(request: PostRequest): PagedList<PostItem> {
        val model = ViewModelFactory().create(PostsViewModel::class.java)
        // The load callback's five arguments are ignored, and only the LiveData result is checked.
        model.loadPosts(request) { _, _, _, _, _ -> }
        var list: PagedList<PostItem>? = null
        model.getPostsLiveData().observeForever { list = it }
        waitUntil { (list?.size ?: 0) > 0 }
        return list!!
    }

    /**
     * Keeps only product rows, so items such as the collection image header are dropped, and reads
     * each product's name.
     */
    private fun names(list: PagedList<PostItem>) = list.filterIsInstance<ProductItem>().map { it.product!!.name }

    @Test
    fun aCollectionArrivesPageByPageInTheAskedOrder() {
        val list = load(PostRequest("fruits", ApiType.BY_HANDLE, "priced", "", ""))
        assertTrue(list[0] is CollectionImageItem)
        assertEquals(listOf("Strawberries", "Grapes", "Red Apples", "Oranges"), names(list))
        // Asking for the last loaded position makes the paged list fetch the next page, which adds
        // Bananas as the fifth product.
        list.loadAround(list.size - 1)
        waitUntil { names(list).size == 5 }
        assertEquals("Bananas", names(list)[4])
    }

    @Test
    fun aFilterNarrowsTheCollection() {
        // The filter is a JSON object that maps a filter alias to its chosen values, passed as a
        // string.
        val filter = JSONObject().put("vendor", JSONArray().put("Orchard Farm")).toString()
        val list = load(PostRequest("fruits", ApiType.BY_HANDLE, "pricea", filter, ""))
        assertEquals(listOf("Oranges", "Red Apples"), names(list))
    }
}
