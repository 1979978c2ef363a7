package app.config;

import android.text.Html;

import com.qualaro.model.Availability;
import com.qualaro.model.Banner;
import com.qualaro.model.BlogArticle;
import com.qualaro.model.BottomBarTab;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Category;
import com.qualaro.model.Collection2;
import com.qualaro.model.Country;
import com.qualaro.model.FeatureFlags;
import com.qualaro.robin.kotlin.MyApplicationKt;

import app.media.StringUtils;
import app.media.ToastUtils;

import database.SqliteHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the raw JSON payloads that configure the app: blog articles, countries,
 * collections, product availability, filters, banners, bottom-bar tabs, cart
 * customization tweaks and categories.
 */
public class AppJsonParser {

    static SqliteHelper sqliteHelper;

    private static List<Category> translateNames(List<Category> originalList) {
        List<Category> translatedList = new ArrayList<>();
        for (Category category : originalList) {
            try {
                // A blank translation key or a blank translation leaves the name as it came from
                // the server.
                if (category.getTranslationKey().length() > 0) {
                    String categoryNameFromTKey = StringUtils.getTranslation(category.getTranslationKey());
                    if (categoryNameFromTKey.length() > 0) {
                        category.setName(categoryNameFromTKey);
                    }
                }
                if (category.getChildArray().size() > 0) {
                    category.setChildArray(translateNames(category.getChildArray()));
                }

            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }
            translatedList.add(category);
        }
        return translatedList;
    }

    public static List<BlogArticle> parseBlogArticles(JSONObject jsonObject) {
        List<BlogArticle> blogArticles = new ArrayList<>();
        try {
            JSONArray array;
            // A missing "articles" key yields an empty list. optString gives an empty string for
            // each absent field, so partial entries are kept.
            if (jsonObject.has("articles")) {
                array = jsonObject.getJSONArray("articles");
            } else {
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                BlogArticle blog = new BlogArticle();
                blog.setType(obj.optString("type"));
                blog.setBlog_handle(obj.optString("blog_handle"));
                blog.setBlog_id(obj.optString("blog_id"));
                blog.setName(obj.optString("name"));
                blog.setArticle_handle(obj.optString("article_handle"));
                blogArticles.add(blog);
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return blogArticles;
    }

    public static List<Country> parseCountries(JSONObject jsonObject) {
        List<Country> list = new ArrayList<>();
        try {

            JSONArray array;
            if (jsonObject.has("countries")) {
                array = jsonObject.getJSONArray("countries");
            } else {
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                Country addr = new Country();

                // getString and getJSONArray throw when a field is missing. Any country or
                // province without name, code or provinces stops the loop, and countries parsed
                // before it are still returned.
                addr.setName(array.getJSONObject(i).getString("name"));
                addr.setCode(array.getJSONObject(i).getString("code"));
                JSONArray provinceArray = array.getJSONObject(i).getJSONArray("provinces");
                ArrayList<Country.Province> provinceList = new ArrayList<>();
                for (int j = 0; j < provinceArray.length(); j++) {
                    String provinceName = provinceArray.getJSONObject(j).getString("name");
                    String provinceCode = provinceArray.getJSONObject(j).getString("code");
                    provinceList.add(new Country.Province(provinceName,provinceCode));
                }
                addr.setProvincesList(provinceList);
                list.add(addr);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return list;
    }

    public static List<Availability> parseAvailability(JSONObject jsonObject) {
        List<Availability> list = new ArrayList<>();
        try {
            // Unlike the other list parsers, a missing "data" key throws here and gives an empty
            // list, not a default.
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                Availability filter = new Availability();
                filter.setAvailable(object.getBoolean("available"));
                filter.setMessage(object.getString("message"));
                list.add(filter);
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return list;
    }

    public static void applyCartTweaks(JSONObject jsonObject) {
        try {
            // When the payload, its "customization" object or the "tweaks" key is absent, the
            // shared flag is cleared to null, so an earlier tweak set never outlives a newer
            // config.
            if (jsonObject != null && jsonObject.has("customization") && jsonObject.getJSONObject("customization").has("tweaks"))
                FeatureFlags.cartPageUIComponentsJson = jsonObject.getJSONObject("customization").getJSONObject("tweaks");
            else
                FeatureFlags.cartPageUIComponentsJson = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void parseCategories(JSONObject jsonObject) {
        List<Category> categories = new ArrayList<>();
        HashMap<String, Integer> indexById = new HashMap<>();
        HashMap<String, Category> categoryById = new HashMap<>();
        List<Category> rootCategories = new ArrayList<>();
        try {
            Boolean skipTranslation = Boolean.FALSE;
            if (jsonObject.has("skip_translation")) {
                skipTranslation = jsonObject.getBoolean("skip_translation");
            }
            if (jsonObject.has("results")) {
                JSONArray array = jsonObject.getJSONArray("results");
                int index = 0;
                for (int i = 0; i < array.length(); i++) {
                    try {
                        // Each entry gets its own try, so one malformed category is logged and
                        // skipped while the rest are still parsed.
                        JSONObject obj = (JSONObject) array.get(i);
                        Category category = new Category();
                        category.setIsActive(obj.getBoolean("isActive"));
                        // Inactive categories are dropped before any other field is read, so they
                        // need no parentId, name or other fields and never enter the lookup maps.
                        if (!category.getIsActive()) {
                            continue;
                        }
                        category.setParentId(obj.getString("parentId"));
                        category.setAlias(obj.getString("alias"));
                        category.setType(obj.getString("type"));
                        category.setCategoryId(obj.getString("categoryId"));
                        category.setValue(obj.getString("value"));
                        category.setDesc(obj.getString("description"));
                        category.setImageUrl(obj.getString("image"));
                        if (category.getImageUrl() == null) {
                            category.setImageUrl("");
                        }
                        // With skip_translation the name is the HTML-decoded and formatted raw
                        // "name", and the key is cleared so later translation passes leave it
                        // alone.
                        if (skipTranslation) {
                            category.setTranslationKey("");
                            category.setName(ToastUtils.formatText(Html.fromHtml(obj.getString("name")).toString()));
                        } else {
                            if (obj.has("translate_key")) {
                                category.setTranslationKey(obj.getString("translate_key"));
                            }
                            category.setName(StringUtils.getTranslatedName(obj));
                        }
                        if (obj.has("sort")) {
                            category.setSortOrder(obj.getInt("sort"));
                        }
                        // The index counts only categories that were kept, so with entries
                        // [active, inactive, active] the two kept ones get 0 and 1. It is taken
                        // before sorting, so it shows parse order, not sorted order.
                        indexById.put(category.getCategoryId(), index);
                        categoryById.put(category.getCategoryId(), category);
                        index++;
                        categories.add(category);
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
                // Sorting happens before the tree is built, so roots and each parent's children
                // are added in the order Category defines.
                Collections.sort(categories);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
            // If the top-level read fails, the method returns early and the stored categories from
            // any earlier call stay in place.
            return;
        }
        try {
            for (Category category : categories) {
                try {
                    // a parent id of "-1" marks a top-level category
                    if (!category.getParentId().equals("-1")) {
                        // A child whose parent id is not among the active, parsed categories is
                        // neither attached nor treated as a root, so it is silently left out of
                        // the tree.
                        if (categoryById.containsKey(category.getParentId())) {
                            // Children are attached to the same instances held in categories, so
                            // the nested tree shares objects with the flat list.
                            categoryById.get(category.getParentId()).addChild(category);
                        }
                        continue;
                    }
                    rootCategories.add(category);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
            // This replaces the global category tree, even with an empty list when "results" is
            // missing.
            FeatureFlags.setCategories(rootCategories);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static List<Collection2> parseCollections(JSONObject jsonObject) {
        List<Collection2> list = new ArrayList<>();
        try {
            JSONArray array;
            // A missing "collections" key yields an empty list; absent fields become empty
            // strings, not errors.
            if (jsonObject.has("collections")) {
                array = jsonObject.getJSONArray("collections");
            } else {
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                Collection2 collection = new Collection2();
                collection.setTitle(obj.optString("title"));
                collection.setCategory_id(obj.optString("category_id"));
                collection.setHandle(obj.optString("handle"));
                collection.setImage_link(obj.optString("image_link"));
                collection.setLink(obj.optString("link"));
                list.add(collection);
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return list;
    }

    public static void applyFilters(JSONObject jsonObject) {
        try {
            // Filters are parsed only when the array exists and is non-empty; otherwise the filter
            // state set by earlier calls is left as it was.
            if (jsonObject.has("filters") && jsonObject.getJSONArray("filters").length() > 0) {
                parseFilters(jsonObject);
                return;
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    private static List<Banner> parseBanners(JSONObject jsonObject) {
        List<Banner> list = new ArrayList<>();
        try {
            JSONObject config = jsonObject.getJSONObject("config");
            // Banner colours are static and shared. They are set before the items are read, so a
            // failure among the items still leaves the new colours applied.
            Banner.bgColor = config.getString("bg_color");
            Banner.textColor = config.getString("text_color");
            Banner.tintColor = config.getString("tint_color");
            JSONArray array = jsonObject.getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                Banner filter = new Banner();
                filter.setImageUrl(object.getString("image"));
                filter.setPageHandle(object.getString("page_handle"));
                filter.setTitle(object.getString("title"));
                list.add(filter);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return list;
    }

    private static ArrayList<BottomBarTab> parseTabs(JSONObject jsonObject) {
        ArrayList<BottomBarTab> tabList = new ArrayList<>();
        try {
            JSONArray array = jsonObject.getJSONArray("tabs");
            BottomBarTab tab;
            for (int i = 0; i < array.length(); i++) {
                tab = new BottomBarTab();
                JSONObject obj = array.getJSONObject(i);
                tab.setIcon(obj.getString("android_icon"));
                tab.setPage_handle(obj.getString("page_handle"));
                tab.setSelected_icon(obj.getString("selected_icon"));
                tab.setTitle(obj.getString("title"));
                // translate_key is required here, unlike the blog fields, so a tab without it ends
                // parsing, keeping only the tabs before it.
                tab.setTranslate_key(obj.getString("translate_key"));
                if (obj.has("blog_handle"))
                    tab.setBlog_handle(obj.getString("blog_handle"));
                if (obj.has("blog_type"))
                    tab.setBlog_type(obj.getString("blog_type"));
                if (obj.has("blog_url")) {
                    tab.setBlog_url(obj.getString("blog_url"));
                    // A tab with a "blog_url" becomes the shared bottom-bar attribute; if several
                    // have one, the last in the array wins.
                    AppConstants.bottomBarAttribute = tab;
                }
                tabList.add(tab);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return tabList;
    }
}
