/*
 * Turns server JSON payloads into app models and into process-wide static settings. Most methods
 * return a new model or list. The rest write into shared statics: FeatureFlags, AppConstants,
 * Banner's colour fields and FilterActivity.selectedFilters. applyRootConfig is the main entry. It
 * stores the root payload, applies feature flags and add-on configuration, then store data,
 * colours, price format and deep links, and it ends by storing the pages object and building the
 * category tree through parseCategories. parsePage reads the pages object and
 * FeatureFlags.bottomBarObject that applyRootConfig leaves behind, so it only yields a filled
 * PageConfig after a successful root parse. Nearly every method catches its own exceptions, logs
 * them and returns whatever was parsed up to the failure, so bad input gives partial results
 * rather than errors.
 */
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

import app.storage.SqliteHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qualaro.model.FilterGroup;
import com.qualaro.model.FilterGroup.FilterOption;
import com.qualaro.model.FilterGroup.FilterRange;
import com.qualaro.model.HomeWidget;
import com.qualaro.model.NotificationItem;
import com.qualaro.model.PageConfig;
import com.qualaro.robin.activity.FilterActivity;
import com.qualaro.model.CategoryItem;
import com.qualaro.model.Product;
import com.qualaro.model.ProductReview;
import android.content.Context;
import cart.CartHelper;
import app.media.PriceFormatter;
import app.util.AppUtils;
import com.qualaro.model.Discount;
import com.qualaro.model.OptionValue;
import com.qualaro.model.ProductOption;
import com.qualaro.model.Variant;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tamimiprojects.R;
import com.qualaro.model.DeepLinkMapping;
import app.addons.AddonFlags;
import app.addons.ClientCachingFlag;
import app.addons.EngineeringMetricFlag;
import app.addons.RestrictShopifySdkFlag;
import app.addons.VpnBlockerFlag;
import app.address.AddressPageModel;
import app.features.ChatSupport;
import app.features.GroupProductSettings;
import app.features.RewardConfig;
import app.forms.DynamicFormConfig;
import app.images.ImageHandlerSettings;
import app.media.AnalyticsInitializer;
import metrics.MetricsTracker;
import app.onboarding.OnboardingPageModel;
import app.util.Preferences;
import analytics.AnalyticsEvent;
import app.analytics.PageType;
import app.util.ErrorLogger;
import app.versioning.AddonVersionRules;
import webengage.WebEngageTracker;

/**
 * Parses the raw JSON payloads that configure the app: blog articles, countries,
 * collections, product availability, filters, banners, bottom-bar tabs, cart
 * customization tweaks and categories.
 */
public class AppJsonParser {

    static SqliteHelper sqliteHelper;

    /**
     * Walks a category tree and replaces each name with the translation looked up from its
     * translation key. A name changes only when the key is non-empty and the lookup returns a
     * non-empty string; otherwise the name from the payload stays. The Category objects are
     * changed in place, and the returned list is a new list holding those same instances. Example:
     * a key whose translation is empty leaves the parsed name as it was.
     */
    private static List<Category> translateNames(List<Category> originalList) {
        List<Category> translatedList = new ArrayList<>();
        for (Category category : originalList) {
            try {
                // Categories parsed with skip_translation get an empty key in parseCategories, so
                // this check passes over them and their HTML-decoded names survive a later
                // refreshCategories.
                if (category.getTranslationKey().length() > 0) {
                    String categoryNameFromTKey = StringUtils.getTranslation(category.getTranslationKey());
                    if (categoryNameFromTKey.length() > 0) {
                        category.setName(categoryNameFromTKey);
                    }
                }
                // Recursion goes depth-first. Each child list is replaced by a new list that holds
                // the same child objects, so parent links held elsewhere still point at the
                // updated children.
                if (category.getChildArray().size() > 0) {
                    category.setChildArray(translateNames(category.getChildArray()));
                }

            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }
            // The add sits outside the try, so a category whose translation throws is still kept
            // with whatever name it had at that point. One failing entry cannot empty the tree.
            translatedList.add(category);
        }
        return translatedList;
    }

    /**
     * Reads the optional "articles" array into BlogArticle objects. A missing key gives an empty
     * list. Each field is read with optString, so a missing field becomes an empty string rather
     * than an error.
     */
    public static List<BlogArticle> parseBlogArticles(JSONObject jsonObject) {
        List<BlogArticle> blogArticles = new ArrayList<>();
        try {
            JSONArray array;
            if (jsonObject.has("articles")) {
                array = jsonObject.getJSONArray("articles");
            } else {
                array = new JSONArray();
            }
            // Only a non-object entry throws here. The catch sits outside the loop, so such an
            // entry ends parsing and the articles built before it are returned.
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

    /**
     * Builds the country list with its provinces from the optional "countries" array. Name, code
     * and the provinces array are required for each country, and name and code are required for
     * each province.
     */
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

                // The single catch wraps the whole loop. If the second country lacks "code", only
                // the first country is returned, and every country after the bad one is lost too.
                addr.setName(array.getJSONObject(i).getString("name"));
                addr.setCode(array.getJSONObject(i).getString("code"));
                // A country with an empty provinces array still gets an empty, non-null province
                // list.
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

    /**
     * Maps each entry of the required "data" array to an Availability with its available flag and
     * message. If "data" is missing, the list comes back empty. A malformed entry stops the loop
     * and keeps the earlier entries.
     */
    public static List<Availability> parseAvailability(JSONObject jsonObject) {
        List<Availability> list = new ArrayList<>();
        try {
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

    /**
     * Sets FeatureFlags.cartPageUIComponentsJson to the nested customization.tweaks object, or to
     * null when any level is missing. A config without tweaks therefore clears a value left by an
     * earlier call. applyRootConfig calls this last, passing AppConstants.ADD_ON_CONFIG.
     */
    public static void applyCartTweaks(JSONObject jsonObject) {
        try {
            // The null check comes first because applyRootConfig may pass ADD_ON_CONFIG before any
            // add-on config was stored. Failures are only printed, so callers never see them.
            if (jsonObject != null && jsonObject.has("customization") && jsonObject.getJSONObject("customization").has("tweaks"))
                FeatureFlags.cartPageUIComponentsJson = jsonObject.getJSONObject("customization").getJSONObject("tweaks");
            else
                FeatureFlags.cartPageUIComponentsJson = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the category tree in two passes and publishes the root categories through
     * FeatureFlags.setCategories. Pass one turns each active entry of "results" into a Category,
     * records it by id and sorts the flat list. Pass two attaches each category to its parent by
     * id. If pass one fails outside the per-entry handler, the method returns early and the
     * previously published categories stay in place.
     */
    public static void parseCategories(JSONObject jsonObject) {
        List<Category> categories = new ArrayList<>();
        HashMap<String, Integer> indexById = new HashMap<>();
        HashMap<String, Category> categoryById = new HashMap<>();
        List<Category> rootCategories = new ArrayList<>();
        try {
            // skip_translation is optional; when it is absent the translation path below is used.
            Boolean skipTranslation = Boolean.FALSE;
            if (jsonObject.has("skip_translation")) {
                skipTranslation = jsonObject.getBoolean("skip_translation");
            }
            // A payload without "results" leaves the flat list empty, so pass two publishes an
            // empty root list and clears any earlier tree.
            if (jsonObject.has("results")) {
                JSONArray array = jsonObject.getJSONArray("results");
                int index = 0;
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject obj = (JSONObject) array.get(i);
                        Category category = new Category();
                        // isActive is read before any other field. An inactive entry is dropped
                        // here, so its other fields are never checked and cannot cause a logged
                        // error.
                        category.setIsActive(obj.getBoolean("isActive"));
                        if (!category.getIsActive()) {
                            continue;
                        }
                        // parentId, alias, type, categoryId, value, description and image are all
                        // required. If one is missing, the per-entry catch drops only that
                        // category.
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
                        // With skip_translation set, the translation key is cleared and the raw
                        // name is HTML-decoded by Html.fromHtml before formatting. For example,
                        // "Shoes &amp; Bags" becomes "Shoes & Bags" before ToastUtils.formatText
                        // runs.
                        if (skipTranslation) {
                            category.setTranslationKey("");
                            category.setName(ToastUtils.formatText(Html.fromHtml(obj.getString("name")).toString()));
                        } else {
                            // Without skip_translation, the key is stored only when present, and
                            // the display name comes from StringUtils.getTranslatedName applied to
                            // the whole entry object.
                            if (obj.has("translate_key")) {
                                category.setTranslationKey(obj.getString("translate_key"));
                            }
                            category.setName(StringUtils.getTranslatedName(obj));
                        }
                        // The sort value is optional; entries without it keep the Category
                        // default, which then takes part in the ordering below.
                        if (obj.has("sort")) {
                            category.setSortOrder(obj.getInt("sort"));
                        }
                        // The maps are keyed by categoryId, so a later entry with the same id
                        // replaces the earlier one in categoryById. Both entries still stay in the
                        // flat list.
                        indexById.put(category.getCategoryId(), index);
                        categoryById.put(category.getCategoryId(), category);
                        index++;
                        categories.add(category);
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
                // Sorting uses Category's own ordering. Pass two walks this sorted list, so every
                // parent receives its children in that order.
                Collections.sort(categories);
            }
        } catch (Exception e) {
            // A failure at this level, such as a non-boolean skip_translation, returns before pass
            // two, and FeatureFlags.setCategories is not called at all.
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
            return;
        }
        // Pass two works on object references. A child attached before its own children are linked
        // still ends up with the full subtree, because both passes share the same Category
        // instances.
        try {
            for (Category category : categories) {
                try {
                    // a parent id of "-1" marks a top-level category
                    if (!category.getParentId().equals("-1")) {
                        // A child whose parent id does not match an active, parsed category is
                        // dropped: it is neither attached nor made a root. For example, if
                        // category "12" is inactive, its children and their descendants disappear
                        // from the tree.
                        if (categoryById.containsKey(category.getParentId())) {
                            categoryById.get(category.getParentId()).addChild(category);
                        }
                        continue;
                    }
                    // Only entries whose parentId is exactly "-1" become roots; any other value is
                    // treated as a parent id.
                    rootCategories.add(category);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
            // Publishing replaces the whole stored tree, and refreshCategories later reads it back
            // from FeatureFlags.
            FeatureFlags.setCategories(rootCategories);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Maps the optional "collections" array to Collection2 items. As in parseBlogArticles, missing
     * fields become empty strings and only a non-object entry stops the loop.
     */
    public static List<Collection2> parseCollections(JSONObject jsonObject) {
        List<Collection2> list = new ArrayList<>();
        try {
            JSONArray array;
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

    /**
     * Calls parseFilters only when a non-empty "filters" array is present. An empty or missing
     * array leaves FilterActivity.selectedFilters exactly as it was, so earlier selections survive
     * a response with no filters.
     */
    public static void applyFilters(JSONObject jsonObject) {
        try {
            if (jsonObject.has("filters") && jsonObject.getJSONArray("filters").length() > 0) {
                parseFilters(jsonObject);
                return;
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Reads bottom-bar banner items and writes the shared colours into Banner's static fields.
     * "config" with bg_color, text_color and tint_color, plus an "items" array, are all required.
     * The colours are written before the items are read, so a bad item still leaves the new
     * colours in place.
     */
    private static List<Banner> parseBanners(JSONObject jsonObject) {
        List<Banner> list = new ArrayList<>();
        try {
            JSONObject config = jsonObject.getJSONObject("config");
            // These statics are shared by every Banner, so each page parse that reaches this point
            // overwrites the colours used elsewhere in the app.
            Banner.bgColor = config.getString("bg_color");
            Banner.textColor = config.getString("text_color");
            Banner.tintColor = config.getString("tint_color");
            // A single catch covers the loop, so the first item lacking image, page_handle or
            // title ends parsing. The items before it are returned.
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

    /**
     * Reads the "tabs" array of the bottom-bar object into BottomBarTab objects. android_icon,
     * page_handle, selected_icon, title and translate_key are required; the blog fields are
     * optional. A bad tab stops parsing and keeps the earlier tabs.
     */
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
                tab.setTranslate_key(obj.getString("translate_key"));
                if (obj.has("blog_handle"))
                    tab.setBlog_handle(obj.getString("blog_handle"));
                if (obj.has("blog_type"))
                    tab.setBlog_type(obj.getString("blog_type"));
                // A tab carrying blog_url is also stored in AppConstants.bottomBarAttribute. With
                // several such tabs, the last one parsed is the one kept.
                if (obj.has("blog_url")) {
                    tab.setBlog_url(obj.getString("blog_url"));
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

    /**
     * Rebuilds the filter groups from "filters" and then carries state over from the previous
     * FilterActivity.selectedFilters in two steps: slider ranges first, then selected option
     * flags. Finally it replaces selectedFilters with the new list. The previous list is read
     * before it is replaced, so the order of these steps matters.
     */
    public static void parseFilters(JSONObject apiObject) {
        List<FilterGroup> filterGroupList = new ArrayList<>();
        try {
            JSONArray filtersArray = apiObject.getJSONArray("filters");
            for (int i=0; i<filtersArray.length(); i++) {
                try {
                    JSONObject filterObject = (JSONObject) filtersArray.get(i);
                    List<FilterOption> filterOptionList = new ArrayList<>();
                    FilterGroup filterGroup = new FilterGroup();
                    // Title and alias are required; a group missing either is dropped by the
                    // per-group catch.
                    filterGroup.setFilterTitle(filterObject.getString("title"));
                    filterGroup.setFilterAlias(filterObject.getString("alias"));
                    if(filterObject.has("single_select_enabled")){
                        filterGroup.setSingleSelectEnabled(filterObject.getBoolean("single_select_enabled"));
                    }
                    else{
                        filterGroup.setSingleSelectEnabled(false);
                    }

                    // Type and range errors are caught here, so a bad range leaves the group
                    // without a range but still lets its values be parsed.
                    try {
                        if (filterObject.has("type")) {
                            filterGroup.setType(filterObject.getString("type"));
                            // min and max each set both the bound and the current selection, so a
                            // new slider starts fully open. Example: min 0 and max 500 give a
                            // selected range of 0 to 500.
                            if (filterGroup.getType().equals("slider") && filterObject.has("range")) {
                                JSONObject rangeObject = filterObject.getJSONObject("range");
                                FilterRange filterRange = new FilterRange();
                                if (rangeObject.has("min")) {
                                    filterRange.setMin(rangeObject.getDouble("min"));
                                    filterRange.setSelectedMin(rangeObject.getDouble("min"));
                                }
                                if (rangeObject.has("max")) {
                                    filterRange.setMax(rangeObject.getDouble("max"));
                                    filterRange.setSelectedMax(rangeObject.getDouble("max"));
                                }
                                filterGroup.setRange(filterRange);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // "values" is required even for sliders. A group without it throws to the
                    // per-group catch and is dropped, whatever its range.
                    JSONArray valuesArray = filterObject.getJSONArray("values");
                    for (int j=0; j<valuesArray.length(); j++) {
                        try {
                            JSONObject valueObject = (JSONObject) valuesArray.get(j);
                            FilterOption filterOption = new FilterOption();
                            // The display name comes from "name", then "title", then the empty
                            // string, so every option has a non-null name.
                            if(valueObject.has("name")){
                                filterOption.setName(valueObject.getString("name"));
                            }
                            else if(valueObject.has("title")){
                                filterOption.setName(valueObject.getString("title"));
                            }
                            else {
                                filterOption.setName("");
                            }
                            if(valueObject.has("alias")){
                                filterOption.setAlias(valueObject.getString("alias"));
                            }
                            if(valueObject.has("starsCount")) {
                                filterOption.setStarsCount(valueObject.getInt("starsCount"));
                            }
                            // count is required. An option without it is dropped by the per-option
                            // catch, and its group may then end up with no options.
                            filterOption.setCount(valueObject.getInt("count"));
                            filterOptionList.add(filterOption);
                        } catch (Exception e) {
                            MyApplicationKt.reportException(e,false);
                            e.printStackTrace();
                        }
                    }
                    // Groups with at least one option are kept. A group with no options survives
                    // only as a slider whose bounds differ: a range of 100 to 100 is dropped,
                    // while 0 to 500 is kept.
                    if (filterOptionList.size() > 0) {
                        filterGroup.setFilterValues(filterOptionList);
                        filterGroupList.add(filterGroup);
                    } else {
                        if (filterGroup.getType().equals("slider") && filterGroup.getRange().getMin()!=filterGroup.getRange().getMax()) {
                            filterGroupList.add(filterGroup);
                        }
                    }
                } catch (Exception e) {
                    MyApplicationKt.reportException(e,false);
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e){
            MyApplicationKt.reportException(e,false);
            e.printStackTrace();
        }

        // Copies user-chosen slider ranges from the previous selection. Groups are matched by type
        // alone, not by alias. The bound check sits inside the try, so a null previous list ends
        // the loop through the catch.
        for(int i = 0; ; i++){
            try {
                if (i >= FilterActivity.selectedFilters.size()) break;
                for (int j = 0; j < filterGroupList.size(); j++) {
                    if (FilterActivity.selectedFilters.get(i).getType().equals("slider") && filterGroupList.get(j).getType().equals("slider")) {
                        // Only ranges the user actually moved are copied. The copied object is the
                        // previous range itself, so its selected values replace the fresh
                        // full-width defaults.
                        if (FilterActivity.selectedFilters.get(i).getRange().isRangeSelected()) {
                            filterGroupList.get(j).setRange(FilterActivity.selectedFilters.get(i).getRange());
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                break;
            }
        }

        try {
            // Unless FeatureFlags.disabledAlreadySelectedFilter is set (filled from
            // shouldResetFilterValuesAlways in applyRootConfig), option selections are copied from
            // previous groups whose alias matches case-insensitively. Example: a previous "color"
            // group with "red" selected marks "Red" in the new "Color" group.
            if(!FeatureFlags.disabledAlreadySelectedFilter){
                for(FilterGroup item : filterGroupList){
                    for(FilterGroup item2: FilterActivity.selectedFilters){
                        if(item.getFilterAlias().equalsIgnoreCase(item2.getFilterAlias()) && item.getFilterValues()!= null && item.getFilterValues().size()>0){
                            for(FilterOption item3 : item.getFilterValues()){
                                for(FilterOption item4 : item2.getFilterValues()){
                                    // A FeatureFlags switch chooses the match key: option names
                                    // when it is on, option aliases when it is off. The previous
                                    // flag is copied whether it is true or false.
                                    if(FeatureFlags.findifyEnabled){
                                        if(item3.getName().equalsIgnoreCase(item4.getName())){
                                            item3.setSelected(item4.isSelected());
                                        }
                                    }
                                    else{
                                        if(item3.getAlias().equalsIgnoreCase(item4.getAlias())){
                                            item3.setSelected(item4.isSelected());
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        catch (Exception e){
            MyApplicationKt.reportException(e,false);
            e.printStackTrace();
        }

        // The new list replaces the old one even if the merge steps failed, so the caller sees the
        // fresh groups, possibly without the carried-over selections.
        FilterActivity.selectedFilters = filterGroupList;
    }

    /**
     * Builds a PageConfig for pageName from apiObject.pages: title, colours, bottom bar, web page,
     * drawer, FAB, toolbar and the ordered widget list. A missing "pages" or page key gives a
     * PageConfig with no widget list set. It also reads FeatureFlags.bottomBarObject and writes
     * several FeatureFlags bottom-bar statics as a side effect.
     */
    public static PageConfig parseHomePageInfo(String pageName, JSONObject apiObject) {
        PageConfig pageConfig = new PageConfig();

        try {
            // getJSONObject throws when "pages" is absent, so that case lands in the outer catch
            // and the empty PageConfig is returned.
            JSONObject pagesObject = apiObject.getJSONObject("pages");
            if (pagesObject == null) return pageConfig;

            List<HomeWidget> widgetsList = new ArrayList<>();

            if (pagesObject.has(pageName)) {
                //setting page Title
                if (pagesObject.getJSONObject(pageName).has("title"))
                    pageConfig.setPageTitle(pagesObject.getJSONObject(pageName).getString("title"));
                //checking nextPage exist
                if (pagesObject.getJSONObject(pageName).has("hasNextPage"))
                    pageConfig.setHasNextPage(pagesObject.getJSONObject(pageName).getBoolean("hasNextPage"));
                try {
                    // The title is written into the page JSON under "name" so that
                    // StringUtils.resolveName can treat the page like any named object. This
                    // changes the caller's JSON object in place.
                    pagesObject.getJSONObject(pageName).put("name",pageConfig.getPageTitle());
                    String pageTitle = StringUtils.resolveName(pagesObject.getJSONObject(pageName));
                    // The resolved title replaces the raw one only when it is non-empty, so a
                    // failed lookup keeps the payload title.
                    if(pageTitle.length() > 0)
                        pageConfig.setPageTitle(pageTitle);
                }
                catch (Exception e){
                    MyApplicationKt.reportException(e,false);
                    e.printStackTrace();
                }

                //background colour setup
                if (pagesObject.getJSONObject(pageName).has("bgColor")) {
                    pageConfig.setBgColor(pagesObject.getJSONObject(pageName).getString("bgColor"));
                }

                //show bottom bar
                if(pagesObject.getJSONObject(pageName).has("bottom_bar")) {
                    // A page-level bottom_bar must carry android_enabled. Its item list comes from
                    // parseBanners, which also rewrites Banner's shared colours.
                    pageConfig.setShowBottomBar(pagesObject.getJSONObject(pageName).getJSONObject("bottom_bar").getBoolean("android_enabled"));
                    //setup bottom bar tabs
                    pageConfig.setBottomNavigationBarList(parseBanners(pagesObject.getJSONObject(pageName).getJSONObject("bottom_bar")));
                }
                else {
                    pageConfig.setShowBottomBar(false);
                }
                // The global bottom-bar object, stored by applyRootConfig, overrides the page's
                // value whenever it has android_enabled. Example: page false and global true gives
                // a visible bar.
                if (FeatureFlags.bottomBarObject != null) {
                    if (FeatureFlags.bottomBarObject.has("android_enabled")) {
                        pageConfig.setShowBottomBar(FeatureFlags.bottomBarObject.getBoolean("android_enabled"));
                        // Tabs are parsed only when the global object has both android_enabled and
                        // tabs; otherwise the bottom-bar attribute list is left unset.
                        if(FeatureFlags.bottomBarObject.has("tabs"))
                            pageConfig.setBottomBarAttributeList(parseTabs(FeatureFlags.bottomBarObject));
                    }
                    if (FeatureFlags.bottomBarObject.has("android_hidetitle_visible")) {
                        FeatureFlags.bottomBarHideTitleVisible = FeatureFlags.bottomBarObject.getBoolean("android_hidetitle_visible");
                    }
                    if(FeatureFlags.bottomBarObject.has("bottombar_dynamic_color_enabled")){
                        FeatureFlags.bottombarDynamicColorEnabled = FeatureFlags.bottomBarObject.getBoolean("bottombar_dynamic_color_enabled");
                    }
                    // tintColor falls back to AppConstants.BOTTOMBAR_TINT when absent, but bgColor
                    // keeps its earlier value when dynamic_bg_color is absent.
                    if(FeatureFlags.bottomBarObject.has("tintColor")){
                        FeatureFlags.tintColor = FeatureFlags.bottomBarObject.getString("tintColor");
                    }
                    else{
                        FeatureFlags.tintColor = AppConstants.BOTTOMBAR_TINT;
                    }

                    if(FeatureFlags.bottomBarObject.has("dynamic_bg_color")){
                        FeatureFlags.bgColor = FeatureFlags.bottomBarObject.getString("dynamic_bg_color");
                    }
                }

                //check webpage or not
                if (pagesObject.getJSONObject(pageName).has("webpage")) {
                    // An enabled webpage block requires url and deeplink_enabled. If either is
                    // missing, the outer catch aborts the rest of the page, so no widgets are
                    // parsed. legacy_mode_enabled is optional.
                    if (pagesObject.getJSONObject(pageName).getJSONObject("webpage").getBoolean("enabled")) {
                        pageConfig.setWebPage(true);
                        if (pagesObject.getJSONObject(pageName).getJSONObject("webpage").has("legacy_mode_enabled")) {
                            pageConfig.setLegacyWebview(pagesObject.getJSONObject(pageName).getJSONObject("webpage").getBoolean("legacy_mode_enabled"));
                        }
                        pageConfig.setWebUrl(pagesObject.getJSONObject(pageName).getJSONObject("webpage").getString("url"));
                        pageConfig.setDeeplinkEnabled(pagesObject.getJSONObject(pageName).getJSONObject("webpage").getBoolean("deeplink_enabled"));
                    } else {
                        pageConfig.setWebPage(false);
                    }
                }
                // show_drawer and show_toolbar go together: a page with show_drawer but no
                // show_toolbar fails here and loses its widget list.
                if (pagesObject.getJSONObject(pageName).has("show_drawer")) {
                    pageConfig.setDrawerEnabled(pagesObject.getJSONObject(pageName).getBoolean("show_drawer"));
                    pageConfig.setToolbarEnabled(pagesObject.getJSONObject(pageName).getBoolean("show_toolbar"));
                }

                // The FAB JSON is stored only when enabled is true; a disabled FAB leaves the
                // field unset rather than storing the object.
                if (pagesObject.getJSONObject(pageName).has("fab")) {
                    if (pagesObject.getJSONObject(pageName).getJSONObject("fab").getBoolean("enabled")) {
                        pageConfig.setFabJSON(pagesObject.getJSONObject(pageName).getJSONObject("fab"));
                    }
                }

                if (pagesObject.getJSONObject(pageName).has("toolbar")) {
                    pageConfig.setToolbarProperties(pagesObject.getJSONObject(pageName).getJSONObject("toolbar"));
                }

                //read addons
                JSONArray addonArray = pagesObject.getJSONObject(pageName).getJSONArray("addons");
                // Each add-on is filtered in turn: its type must be in AppConstants.AddOnTypeList,
                // show must be true and data must be present. The continue statements inside the
                // nested try blocks jump to the next add-on.
                for (int i=0; i<addonArray.length(); i++) {
                    try {
                        HomeWidget item = new HomeWidget();
                        JSONObject itemJSON = addonArray.getJSONObject(i);

                        try {
                            //getting type
                            String type = itemJSON.getString("type");
                            // Unlisted types are skipped before any other field is read, so their
                            // shape does not matter.
                            if (!AppConstants.AddOnTypeList.contains(type)) continue;

                            //check show or not
                            item.setShow(itemJSON.getBoolean("show"));
                            if (!item.isShow()) continue;

                            try {
                                //getting items
                                if (!itemJSON.has("data")) continue;
                                // The data array is taken as given; its contents are left to the
                                // widget that renders this add-on.
                                item.setDataJSONArray(itemJSON.getJSONArray("data"));

                                try {
                                    //configure items
                                    if (itemJSON.has("id")) {
                                        // id is optional, and the widget keeps its default id when
                                        // it is absent.
                                        item.setAddOnId(itemJSON.getInt("id"));
                                    }
                                    //set title
                                    item.setTitle(itemJSON.optJSONObject("title"));
                                    //set widget name
                                    item.setAddonName(itemJSON.optString("name"));
                                    //set widget type
                                    item.setWidgetType(itemJSON.optString("type"));
                                    //set title visible
                                    item.setShowTitle(item.getTitle().optBoolean("showTitle"));
                                    //set widget config
                                    item.setAddOnConfig(itemJSON.optJSONObject("config"));

                                    // optString stores an empty campaign id when the key is
                                    // absent. parsePage, by contrast, leaves the field unset.
                                    item.setCampaignId(itemJSON.optString("campaign_id"));

                                    try {
                                        if(itemJSON.has("widget_start_time")){
                                            item.setWidgetStarttime(itemJSON.getString("widget_start_time"));
                                        }
                                        if(itemJSON.has("widget_end_time")){
                                            item.setWidgetEndtime(itemJSON.getString("widget_end_time"));
                                        }
                                        //decide addon type
                                        switch (type) {
                                            // Maps the type name to its numeric add-on code, for
                                            // example "grid" to 2 and "video" to 19. A listed type
                                            // with no case here keeps the HomeWidget default code.
                                            case "slider":
                                                item.setAddOnType(1);
                                                break;
                                            case "grid":
                                                item.setAddOnType(2);
                                                break;
                                            case "recent":
                                                item.setAddOnType(4);
                                                break;
                                            case "categoryGrid":
                                                item.setAddOnType(6);
                                                break;
                                            case "smartBanner":
                                                item.setAddOnType(7);
                                                break;
                                            case "footerView":
                                                item.setAddOnType(8);
                                                break;
                                            case "space":
                                                item.setAddOnType(9);
                                                break;
                                            case "simpleList":
                                                item.setAddOnType(10);
                                                break;
                                            case "horizontalProductsList":
                                                item.setAddOnType(11);
                                                break;
                                            case "horizontalDynamicList":
                                                item.setAddOnType(12);
                                                break;
                                            case "header":
                                                item.setAddOnType(13);
                                                break;
                                            case "categoryTree":
                                                item.setAddOnType(15);
                                                break;
                                            case "html":
                                                item.setAddOnType(16);
                                                break;
                                            case "crumbview":
                                                item.setAddOnType(17);
                                                break;
                                            case "video":
                                                item.setAddOnType(19);
                                                break;
                                            case "countdown_timer":
                                                item.setAddOnType(21);
                                                break;
                                            case "video_list":
                                                item.setAddOnType(22);
                                                break;
                                        }
                                        //add to list
                                        try {
                                            // Widgets are appended in payload order, and that
                                            // order is the order stored on the PageConfig.
                                            widgetsList.add(item);
                                        }
                                        catch (Exception e){
                                            MyApplicationKt.reportException(e,false);
                                            e.printStackTrace();
                                        }
                                    }
                                    catch (Exception e){
                                        MyApplicationKt.reportException(e,false);
                                        e.printStackTrace();
                                    }
                                }
                                catch (Exception e ){
                                    MyApplicationKt.reportException(e,false);
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                MyApplicationKt.reportException(e,false);
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            MyApplicationKt.reportException(e,false);
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        MyApplicationKt.reportException(e,false);
                        e.printStackTrace();
                    }
                }
                // The list is set only when the page exists and the addons array was read.
                // Otherwise the PageConfig keeps its default widget list.
                pageConfig.setWidgetList(widgetsList);
            }
        } catch (Exception e) {
            MyApplicationKt.reportException(e,false);
            e.printStackTrace();
        }

        return pageConfig;
    }

    /**
     * Collects the "keywords" array as strings, turning each element into text with toString, so
     * 12 becomes "12". A missing key gives an empty list. A non-array value throws JSONException
     * to the caller.
     */
    public static List<String> parseKeywords(JSONObject apiObject) throws JSONException {
        List<String> keywordList = new ArrayList<>();
        if (apiObject.has("keywords")) {
            JSONArray keywordArray = apiObject.getJSONArray("keywords");
            try {
                for (int i=0; i<keywordArray.length(); i++) {
                    keywordList.add(keywordArray.get(i).toString());
                }
            } catch (JSONException e) {
                MyApplicationKt.reportException(e,false);
                e.printStackTrace();
            }
        }
        return keywordList;
    }

    /**
     * Maps "data" to NotificationItem objects. title, message, type and value are required and
     * imageurl is optional. A bad entry ends the loop and keeps the earlier items, and a missing
     * "data" gives an empty list.
     */
    public static List<NotificationItem> parseNotifications(JSONObject apiObject) {
        List<NotificationItem> notificationList = new ArrayList<>();

        try {
            JSONArray notificationArray = apiObject.getJSONArray("data");
            for (int i=0; i<notificationArray.length(); i++) {
                NotificationItem notificationItem = new NotificationItem();
                JSONObject notificationJSON = notificationArray.getJSONObject(i);
                notificationItem.setNotificationTitle(notificationJSON.getString("title"));
                notificationItem.setNotificationMessage(notificationJSON.getString("message"));
                notificationItem.setNotificationType(notificationJSON.getString("type"));
                notificationItem.setNotificationValue(notificationJSON.getString("value"));
                if(notificationJSON.has("imageurl")){
                    notificationItem.setNotificationImage(notificationJSON.getString("imageurl"));
                }
                notificationList.add(notificationItem);
            }
        } catch (JSONException e) {
            MyApplicationKt.reportException(e,false);
            e.printStackTrace();
        }
        return notificationList;
    }


    /**
     * Looks up the page named by resourceJSON in the pages object that applyRootConfig stored, and
     * builds its PageConfig. It is stricter than parseHomePageInfo: bgColor, toolbar and, for each
     * add-on, title, name and config are required. Missing required parts end the parse early,
     * keeping the fields already set.
     */
    public static PageConfig parsePage(String resourceJSON) {
        JSONObject resourceJSONObject = FeatureFlags.getPagesJSONObject();
        List<HomeWidget> tempWidgetList = new ArrayList<>();
        PageConfig pageConfig = new PageConfig();
        // Without a stored pages object, which is the case before applyRootConfig succeeds, an
        // empty PageConfig is returned.
        if (resourceJSONObject == null)
            return pageConfig;
        try {
            if (!resourceJSONObject.has(resourceJSON))
                return pageConfig;
            // The title is required; a page without it returns an empty PageConfig instead of a
            // partly filled one.
            pageConfig.setPageTitle(resourceJSONObject.getJSONObject(resourceJSON).getString("title"));
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
            return pageConfig;
        }

        try {
            // Same "name" write as in parseHomePageInfo, but the title is resolved with
            // StringUtils.getTranslatedName. The shared pages object is changed in place.
            resourceJSONObject.getJSONObject(resourceJSON).put("name", pageConfig.getPageTitle());
            String translatedTitle = StringUtils.getTranslatedName(resourceJSONObject.getJSONObject(resourceJSON));
            if (translatedTitle.length() > 0)
                pageConfig.setPageTitle(translatedTitle);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        try {
            // bgColor is required here. If it is missing, the catch below returns a PageConfig
            // that has a title but no widget list.
            pageConfig.setBgColor(resourceJSONObject.getJSONObject(resourceJSON).getString("bgColor"));
            if (resourceJSONObject.getJSONObject(resourceJSON).has("bottom_bar")) {
                pageConfig.setShowBottomBar(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("bottom_bar").getBoolean("android_enabled"));
                pageConfig.setBottomNavigationBarList(parseBanners(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("bottom_bar")));
            } else {
                pageConfig.setShowBottomBar(false);
            }
            // The global bottom-bar handling matches parseHomePageInfo: global android_enabled
            // overrides the page, tintColor falls back to the default, and bgColor keeps its old
            // value when absent.
            if (null != FeatureFlags.bottomBarObject) {
                if (FeatureFlags.bottomBarObject.has("android_enabled")) {
                    pageConfig.setShowBottomBar(FeatureFlags.bottomBarObject.getBoolean("android_enabled"));
                    if (FeatureFlags.bottomBarObject.has("tabs")) {
                        pageConfig.setBottomBarAttributeList(parseTabs(FeatureFlags.bottomBarObject));
                    }
                }
                if (FeatureFlags.bottomBarObject.has("android_hidetitle_visible")) {
                    FeatureFlags.bottomBarHideTitleVisible = FeatureFlags.bottomBarObject.getBoolean("android_hidetitle_visible");
                }

                if (FeatureFlags.bottomBarObject.has("bottombar_dynamic_color_enabled")) {
                    FeatureFlags.bottombarDynamicColorEnabled = FeatureFlags.bottomBarObject.getBoolean("bottombar_dynamic_color_enabled");
                }

                if (FeatureFlags.bottomBarObject.has("tintColor")) {
                    FeatureFlags.tintColor = FeatureFlags.bottomBarObject.getString("tintColor");
                } else {
                    FeatureFlags.tintColor = AppConstants.BOTTOMBAR_TINT;
                }

                if (FeatureFlags.bottomBarObject.has("dynamic_bg_color")) {
                    FeatureFlags.bgColor = FeatureFlags.bottomBarObject.getString("dynamic_bg_color");
                }

            }
            if (resourceJSONObject.getJSONObject(resourceJSON).has("webpage")) {
                if (resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("webpage").getBoolean("enabled")) {
                    pageConfig.setWebPage(true);
                    if (resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("webpage").has("legacy_mode_enabled"))
                        pageConfig.setLegacyWebview(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("webpage").getBoolean("legacy_mode_enabled"));
                    pageConfig.setWebUrl(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("webpage").getString("url"));
                    pageConfig.setDeeplinkEnabled(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("webpage").getBoolean("deeplink_enabled"));
                } else
                    pageConfig.setWebPage(false);
            }
            // optBoolean turns a missing hasNextPage into false instead of failing.
            pageConfig.setHasNextPage(resourceJSONObject.getJSONObject(resourceJSON).optBoolean("hasNextPage"));
            if (resourceJSONObject.getJSONObject(resourceJSON).has("show_drawer")) {
                pageConfig.setDrawerEnabled(resourceJSONObject.getJSONObject(resourceJSON).getBoolean("show_drawer"));
                pageConfig.setToolbarEnabled(resourceJSONObject.getJSONObject(resourceJSON).getBoolean("show_toolbar"));
            }
            if (resourceJSONObject.getJSONObject(resourceJSON).has("fab")) {
                if (resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("fab").getBoolean("enabled")) {
                    pageConfig.setFabJSON(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("fab"));
                }
            }

            // toolbar is required; a page without it loses its widget list through the catch
            // below.
            pageConfig.setToolbarProperties(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("toolbar"));

            JSONArray resourceAddonsJSONArray = resourceJSONObject.getJSONObject(resourceJSON).getJSONArray("addons");
            // Each add-on has its own try, so one malformed add-on is logged and skipped while the
            // rest are still parsed.
            for (int i = 0; i < resourceAddonsJSONArray.length(); i++) {
                try {
                    HomeWidget homeWidget = new HomeWidget();
                    JSONObject jsonObject = resourceAddonsJSONArray.getJSONObject(i);
                    String widget_name = jsonObject.getString("type");
                    if (AppConstants.AddOnTypeList.contains(widget_name)) {
                        homeWidget.setShow(jsonObject.getBoolean("show"));
                        if (homeWidget.isShow()) {
                            if (jsonObject.has("data")) {
                                homeWidget.setDataJSONArray(jsonObject.getJSONArray("data"));

                                if (jsonObject.has("id")) homeWidget.setAddOnId(jsonObject.getInt("id"));
                                // title, name, showTitle inside title, and config are required
                                // here. An add-on missing any of them is dropped.
                                homeWidget.setTitle(jsonObject.getJSONObject("title"));
                                homeWidget.setAddonName(jsonObject.getString("name"));
                                homeWidget.setWidgetType(jsonObject.optString("type"));
                                homeWidget.setShowTitle(homeWidget.getTitle().getBoolean("showTitle"));
                                homeWidget.setAddOnConfig(jsonObject.getJSONObject("config"));
                                if (jsonObject.has("campaign_id"))
                                    homeWidget.setCampaignId(jsonObject.getString("campaign_id"));
                                // Start and end times each have their own try, so a bad time value
                                // drops only that time and not the widget.
                                try {
                                    if (jsonObject.has("widget_start_time"))
                                        homeWidget.setWidgetStarttime(jsonObject.getString("widget_start_time"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (jsonObject.has("widget_end_time"))
                                        homeWidget.setWidgetEndtime(jsonObject.getString("widget_end_time"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Map the widget type name to its numeric add-on type code
                                if (widget_name.equals("slider"))
                                    homeWidget.setAddOnType(1);
                                else if (widget_name.equals("grid"))
                                    homeWidget.setAddOnType(2);
                                else if (widget_name.equals("recent"))
                                    homeWidget.setAddOnType(4);
                                else if (widget_name.equals("categoryGrid"))
                                    homeWidget.setAddOnType(6);
                                else if (widget_name.equals("smartBanner"))
                                    homeWidget.setAddOnType(7);
                                else if (widget_name.equals("footerView"))
                                    homeWidget.setAddOnType(8);
                                else if (widget_name.equals("space"))
                                    homeWidget.setAddOnType(9);
                                else if (widget_name.equals("simpleList"))
                                    homeWidget.setAddOnType(10);
                                else if (widget_name.equals("horizontalProductsList"))
                                    homeWidget.setAddOnType(11);
                                else if (widget_name.equals("horizontalDynamicList"))
                                    homeWidget.setAddOnType(12);
                                else if (widget_name.equals("header"))
                                    homeWidget.setAddOnType(13);
                                else if (widget_name.equals("categoryTree"))
                                    homeWidget.setAddOnType(15);
                                else if (widget_name.equals("html"))
                                    homeWidget.setAddOnType(16);
                                else if (widget_name.equals("crumbview"))
                                    homeWidget.setAddOnType(17);
                                else if (widget_name.equals("video"))
                                    homeWidget.setAddOnType(19);
                                else if (widget_name.equals("countdown_timer"))
                                    homeWidget.setAddOnType(21);
                                else if (widget_name.equals("video_list"))
                                    homeWidget.setAddOnType(22);
                                // Only widgets that passed the type, show and data checks are
                                // added, in payload order.
                                tempWidgetList.add(homeWidget);
                            }
                        }
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
            pageConfig.setWidgetList(tempWidgetList);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return pageConfig;
    }


    /**
     * Maps the optional "pages" array to CategoryItem links with type, name and page_url, using
     * empty strings for missing fields. A non-object entry ends the loop and keeps the earlier
     * links.
     */
    public static List<CategoryItem> parsePageLinks(JSONObject jsonObject) {
        List<CategoryItem> bylinks = new ArrayList<>();
        try {
            JSONArray linksArray;
            if (jsonObject.has("pages")) {
                linksArray = jsonObject.getJSONArray("pages");
            } else {
                linksArray = new JSONArray();
            }
            for (int i = 0; i < linksArray.length(); i++) {
                JSONObject linksJSONObject = linksArray.getJSONObject(i);
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setType(linksJSONObject.optString("type"));
                categoryItem.setName(linksJSONObject.optString("name"));
                categoryItem.setPage_url(linksJSONObject.optString("page_url"));
                bylinks.add(categoryItem);
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        return bylinks;
    }


    /**
     * Builds a Product that carries the rating summary and review list. Rating, counts and list
     * are set to zero and empty before parsing, so a failure still returns a usable product with
     * these defaults.
     */
    public static Product parseProductReviews(JSONObject reviewsJson) {
        Product reviewedProduct = new Product();
        reviewedProduct.setAverageRating(0f);
        reviewedProduct.setRatingCount(0);
        reviewedProduct.setReviewCount(0);
        reviewedProduct.setReviews(new ArrayList<>());
        try {
            if (reviewsJson.has("rating")) {
                // The rating is read as text and parsed, so both "4.5" and 4.5 give 4.5f. A
                // non-numeric value throws to the outer catch before reviews are read, and every
                // default stays.
                reviewedProduct.setAverageRating(Float.parseFloat(reviewsJson.getString("rating")));
            }

            List<ProductReview> productReviews = new ArrayList<>();

            if (reviewsJson.has("reviews")) {
                // customer_name, content, date and rating are required for each review, and title
                // is optional. A failing review is skipped alone.
                for (int i = 0; i < reviewsJson.getJSONArray("reviews").length(); i++) {
                    try {
                        ProductReview productReview = new ProductReview();
                        JSONObject reviewJSONObject = reviewsJson.getJSONArray("reviews").getJSONObject(i);
                        productReview.setCustomerName(reviewJSONObject.getString("customer_name"));
                        productReview.setReviewContent(reviewJSONObject.getString("content"));
                        if (reviewJSONObject.has("title"))
                            productReview.setReviewTitle(reviewJSONObject.getString("title"));
                        productReview.setTimestamp(reviewJSONObject.getString("date"));
                        productReview.setRating((float) reviewJSONObject.getDouble("rating"));
                        productReviews.add(productReview);
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
            }
            reviewedProduct.setReviews(productReviews);
            // review_count wins when present. Otherwise the count of parsed reviews is used: three
            // valid reviews and no count give 3. A non-integer review_count leaves the count at
            // the initial 0.
            if (reviewsJson.has("review_count"))
                reviewedProduct.setReviewCount(Integer.parseInt(reviewsJson.getString("review_count")));
            else
                reviewedProduct.setReviewCount(productReviews.size());

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return reviewedProduct;
    }
    /**
     * Turns variant entries into Product objects holding ids, stock, price, weight, inventory
     * limits and collection id. Each entry has its own try, so a bad one is skipped. Number fields
     * are read as text and parsed, for example "5" becomes 5.
     */
    public static List<Product> parseVariants(JSONArray variantArray) {
        List<Product> variantList = new ArrayList<>();
        try {
            for (int i = 0; i < variantArray.length(); i++) {
                try {
                    JSONObject variant = (JSONObject) variantArray.get(i);
                    Product availableVariant = new Product();
                    if (variant.has("product_id"))
                        availableVariant.setProductID(variant.optString("product_id"));
                    if (variant.has("variant_id"))
                        availableVariant.setOptionString(variant.optString("variant_id"));
                    if (variant.has("inventory_quantity"))
                        availableVariant.setAvailableQuantity(Integer.valueOf(variant.optString("inventory_quantity")));
                    if (variant.has("price"))
                        availableVariant.setSellingPrice(Float.valueOf(variant.optString("price")));
                    if (variant.has("weight"))
                        availableVariant.setWeight(variant.getDouble("weight"));
                    // Stock comes only from the available quantity: 0 or a negative value marks
                    // the variant out of stock.
                    if (availableVariant.getAvailableQuantity() > 0) {
                        availableVariant.setIsStockAvailable(true);
                    } else {
                        availableVariant.setIsStockAvailable(false);
                    }
                    // When minmaxify is enabled, a missing min or max limit is recorded as an
                    // explicit null marker rather than left at the field's default.
                    if (variant.has("min_inventory_quantity")) {
                        availableVariant.setMin_inventory_quantity(Integer.valueOf(variant.optString("min_inventory_quantity")));
                    }else if(FeatureFlags.minMaxifyEnabled){
                        availableVariant.setMinInventoryQuantityIsNull(true);
                    }
                    if (variant.has("max_inventory_quantity")) {
                        availableVariant.setMax_inventory_quantity(Integer.valueOf(variant.optString("max_inventory_quantity")));
                    }else if(FeatureFlags.minMaxifyEnabled){
                        availableVariant.setMaxInventoryQuantityIsNull(true);
                    }
                    if (variant.has("multiple")) {
                        availableVariant.setMultiple(Integer.valueOf(variant.optString("multiple")));
                    }
                    if (variant.has("combine")) {
                        availableVariant.setCombine(Integer.valueOf(variant.optString("combine")));
                    }
                    
                    if (variant.has("collectionId")) {
                        availableVariant.collectionID = variant.optString("collectionId", "");
                    }
                    // Writes the shared FeatureFlags.marketPriceFormat, so the last variant with a
                    // currencyCode decides the value for the whole app.
                    if(FeatureFlags.shopifyMarketsEnabled) {
                        if(variant.has("currencyCode")) {
                            FeatureFlags.marketPriceFormat = variant.optString("currencyCode");
                        }
                    }
                    variantList.add(availableVariant);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return variantList;
    }


    /**
     * A static helper that parseProducts replaces with a new SqliteHelper for each product when a
     * context is passed; the last one assigned stays referenced here.
     */
    static SqliteHelper quantityCalculator;

    /**
     * Builds Product objects from a product array. It reads names, prices and stock, applies
     * translation and quantity discounts, and reads the current cart quantity from the local
     * database when a context is given. With variantsAsButtonsEnabled it also builds variants and
     * options and picks which variant the product shows. A failure inside one product drops only
     * that product.
     */
    public static List<Product> parseProducts(JSONArray productsArray, Context context) {
        List<Product> productList = new ArrayList<>();
        try {
            List<Variant> variantList = new ArrayList<>();
            for (int i = 0; i < productsArray.length(); i++) {
                try {
                    JSONObject jsonObject = (JSONObject) productsArray.get(i);
                    Product product = new Product();
                    // productName, imageUrl and sellingPrice are required; the other fields are
                    // optional.
                    product.setName(ToastUtils.cleanText(jsonObject.getString("productName")));
                    product.setImageUrl(jsonObject.getString("imageUrl"));
                    if (jsonObject.has("vendor")) {
                        product.setVendor(jsonObject.getString("vendor"));
                    }
                    if (jsonObject.has("sub_title")) {
                        product.setSubTitle(jsonObject.getString("sub_title"));
                    }
                    if (jsonObject.has("option_value")) {
                        product.setOptionTitle(jsonObject.getString("option_value"));
                    }
                    if (jsonObject.has("option_string")) {
                        product.setOptionString(jsonObject.getString("option_string"));
                    }
                    if (jsonObject.has("tags")) {
                        product.tags = jsonObject.getString("tags");
                    }
                    if (jsonObject.has("handle")) {
                        product.handle = jsonObject.getString("handle");
                    }
                    product.setSellingPrice((float) jsonObject.getDouble("sellingPrice"));
                    // The original selling price is kept before any variant selection below can
                    // overwrite sellingPrice.
                    product.setOriginalSellingPrice(product.getSellingPrice());
                    if (jsonObject.has("retailPrice")) {
                        product.setRetailPrice((float) jsonObject.getDouble("retailPrice"));
                    } else {
                        product.setRetailPrice(product.getSellingPrice());
                    }
                    // As in parseVariants, the last product with a currencyCode sets the shared
                    // market price format.
                    if (FeatureFlags.shopifyMarketsEnabled) {
                        if (jsonObject.has("currencyCode")) {
                            FeatureFlags.marketPriceFormat = (jsonObject.optString("currencyCode"));
                        }
                    }
                    if (jsonObject.has("reviewCount")) {
                        product.setReviewCount(jsonObject.getInt("reviewCount"));
                    }
                    if (jsonObject.has("starRating")) {
                        product.setStarRating(jsonObject.getDouble("starRating"));
                    }
                    // Retail is raised to the selling price when lower. Example: retail 80 and
                    // selling 100 give retail 100.
                    if (product.retailPrice < product.sellingPrice)
                        product.retailPrice = product.sellingPrice;
                    // productId is preferred and id is the fallback; with neither, the product
                    // keeps its default id.
                    if (jsonObject.has("productId")) {
                        product.setProductID(jsonObject.getString("productId"));
                    } else if (jsonObject.has("id")) {
                        product.setProductID(jsonObject.getString("id"));
                    }
                    if (!jsonObject.has("url")) {
                        product.setProductURL("");
                    } else {
                        product.setProductURL(jsonObject.getString("url"));
                    }
                    // A product with options gets no plus/minus control, because quantities then
                    // depend on the chosen option.
                    if (jsonObject.has("hasOptions")) {
                        product.setHasOptions(jsonObject.getBoolean("hasOptions"));
                        product.setEnablePlusMinusView(!jsonObject.getBoolean("hasOptions"));
                    }
                    if (jsonObject.has("collectionId")) {
                        product.collectionID = jsonObject.getString("collectionId");
                    }
                    // "quantity" and "available_quantity" are both checked and the later one wins;
                    // when "available_quantity" is absent the stock flag set from "quantity" is
                    // kept.
                    if (!jsonObject.has("quantity")) {
                        product.setIsStockAvailable(true);
                    } else {
                        product.setAvailableQuantity(jsonObject.getInt("quantity"));
                        if (product.getAvailableQuantity() > 0)
                            product.setIsStockAvailable(true);
                        else product.setIsStockAvailable(false);
                    }
                    if (!jsonObject.has("available_quantity")) {
                        if (!jsonObject.has("quantity")) product.setIsStockAvailable(true);
                    } else {
                        // Example: quantity 5 with available_quantity 0 ends with available
                        // quantity 0 and the product out of stock.
                        product.setAvailableQuantity(jsonObject.getInt("available_quantity"));
                        if (product.getAvailableQuantity() > 0)
                            product.setIsStockAvailable(true);
                        else product.setIsStockAvailable(false);
                    }
                    product.metaField = jsonObject.optString("metafieldtext", AppConstants.EMPTY_STRING);
                    if (jsonObject.has("shippingTime")) {
                        product.setShippingTime(jsonObject.getString("shippingTime"));
                    }

                    if (jsonObject.has("productType")) {
                        product.setProductType(jsonObject.getString("productType"));
                    }
                    // The translated name falls back to the current name when the lookup has no
                    // entry, and a failure only logs.
                    try {
                        if (jsonObject.has("translate_key")) {
                            product.setName(StringUtils.getTranslation(jsonObject.getString("translate_key"), product.getName()));
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                    // Discount quantity and price are read as strings. The price goes through
                    // PriceFormatter.normalizePrice before parsing. A malformed discount is not
                    // caught here, so the whole product is dropped.
                    if (jsonObject.has("discounts")) {
                        ArrayList<Discount> discountArrayList = new ArrayList<>();
                        JSONArray discountArray = jsonObject.getJSONArray("discounts");
                        for (int j = 0; j < discountArray.length(); j++) {
                            Discount discount = new Discount();
                            JSONObject object = (JSONObject) discountArray.get(j);
                            discount.setDiscountQuantity(Integer.parseInt(object.getString("quantity")));
                            discount.setDiscountPrice(Float.valueOf(PriceFormatter.normalizePrice(object.getString("price"))));
                            discountArrayList.add(discount);
                        }
                        product.setDiscountArrayList(discountArrayList);
                    }
                    // Without a context the cart quantity is left at its default; with one, the
                    // quantity already in the local cart is read from the database.
                    if (context != null) {
                        quantityCalculator = new SqliteHelper(context);
                        CartHelper.getCartQuantity(product, quantityCalculator);
                        int productQuantity = CartHelper.getCartQuantity(product, quantityCalculator);
                        product.setQuantity(productQuantity);
                    }
                    // Builds the variant buttons and option pickers. A product with more than one
                    // variant loses the plus/minus control. The first in-stock variant is
                    // remembered only when option values are auto-selected.
                    if (FeatureFlags.variantsAsButtonsEnabled) {
                        List<Variant> variantListNew = new ArrayList<>();
                        Variant firstAvailableVariant = null;
                        if (jsonObject.has("variants")) {
                            JSONArray variantArray = jsonObject.getJSONArray("variants");
                            if (variantArray.length() > 1) {
                                product.setEnablePlusMinusView(false);
                            }
                            for (int h = 0; h < variantArray.length(); h++) {
                                try {
                                    JSONObject object = variantArray.getJSONObject(h);
                                    Variant variant = new Variant();
                                    // Numeric ids are read as long and turned into text, for
                                    // example 4012345 becomes "4012345". A non-numeric id falls
                                    // back to the raw string, and a missing id leaves the variant
                                    // without one.
                                    try {
                                        variant.setVariantId(String.valueOf(object.getLong("id")));
                                    } catch (Exception e) {
                                        if (object.has("id")) {
                                            variant.setVariantId(object.getString("id"));
                                        }
                                        MyApplicationKt.logException(e, false);
                                    }
                                    if (object.has("default_language_title")) {
                                        variant.setDefaultLanguageVariantTitle(object.getString("default_language_title"));
                                    }
                                    // title and price are required; a variant missing either is
                                    // skipped by the per-variant catch.
                                    variant.setVariantTitle(object.getString("title"));
                                    // optString with a null fallback keeps absent option slots
                                    // null instead of empty strings.
                                    variant.option1 = object.optString("option1", null);
                                    variant.option2 = object.optString("option2", null);
                                    variant.option3 = object.optString("option3", null);
                                    variant.setSellingPrice(Float.parseFloat(object.getString("price")));
                                    // compare_at_price becomes the retail price only when present,
                                    // non-null and non-empty. Example: compare 120 with price 100
                                    // keeps 120, while null gives 100.
                                    if (!object.isNull("compare_at_price") && object.has("compare_at_price") && !object.getString("compare_at_price").isEmpty()) {
                                        variant.setRetailPrice(Float.parseFloat(object.getString("compare_at_price")));
                                    } else {
                                        variant.setRetailPrice(variant.getSellingPrice());
                                    }

                                    if (object.has("image_id"))
                                        variant.setImageId(object.getString("image_id"));
                                    // If the variant's inventory_management does not equal
                                    // AppConstants.INVENTORY_MANAGEMENT (set from the product page
                                    // config), the variant gets AppConstants.MAX_CART_QUANTITY. A
                                    // tracked variant with policy "continue" or no policy also
                                    // gets the cap. Only a tracked variant with some other policy
                                    // uses inventory_quantity.
                                    if (!object.has("inventory_management") || !object.getString("inventory_management").equals(AppConstants.INVENTORY_MANAGEMENT)) {
                                        variant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                    } else {
                                        try {
                                            if (object.has("inventory_policy")) {
                                                if (object.getString("inventory_policy").equals("continue")) {
                                                    variant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                                } else {
                                                    // A missing or non-numeric inventory_quantity is
                                                    // caught below and leaves the quantity unset. In
                                                    // that case the null check further down leaves the
                                                    // variant out of the list.
                                                    variant.setAvailableQuantity(Integer.valueOf(object.getString("inventory_quantity")));
                                                }
                                            } else {
                                                variant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    try {
                                        // barcode and sku are copied only when not JSON null, and
                                        // variant_message only when present.
                                        if (!object.isNull("barcode")) {
                                            variant.barcode = object.getString("barcode");
                                        }
                                        if (!object.isNull("sku")) {
                                            variant.sku = object.getString("sku");
                                        }
                                        if (object.has("variant_message")) {
                                            variant.variantBasedMessage = object.getString("variant_message");
                                        }
                                    } catch (Exception e) {
                                        MyApplicationKt.logException(e, false);
                                        e.printStackTrace();
                                    }

                                    // Only variants with a quantity are kept. Any in-stock variant
                                    // marks the product in stock, but out-of-stock variants do not
                                    // clear the stock flag set earlier from the product fields.
                                    if (variant.getAvailableQuantity() != null) {
                                        if (variant.getAvailableQuantity() > 0) {
                                            variant.setStockAvailable(true);
                                            product.setIsStockAvailable(true);
                                            // Only the first in-stock variant is remembered, and
                                            // only when auto-select is on; it drives the option
                                            // pre-selection below.
                                            if (firstAvailableVariant == null) {
                                                if (FeatureFlags.autoSelectOptionValues) {
                                                    firstAvailableVariant = variant;
                                                }
                                            }
                                        } else {
                                            variant.setStockAvailable(false);
                                        }
                                        variantListNew.add(variant);
                                    }
                                } catch (Exception e) {
                                    MyApplicationKt.logException(e, false);

                                    e.printStackTrace();
                                }
                            }
                            product.setVariants(variantListNew);
                        }
                        if (jsonObject.has("options")) {
                            JSONArray optionArray = jsonObject.getJSONArray("options");
                            List<ProductOption> productOptionList = new ArrayList<>();
                            for (int k = 0; k < optionArray.length(); k++) {
                                // Each option starts as a required general picker. required and
                                // affects_pricing are read only for custom options, and type
                                // "textarea" switches to text input. name and values are required.
                                ProductOption option = new ProductOption();
                                JSONObject object = optionArray.getJSONObject(k);
                                option.setName(object.getString("name"));
                                option.setOptionType(ProductOption.OptionType.GENERAL_PICKER);
                                option.setRequired(true);
                                if (object.has("custom_option")) {
                                    option.setCustomOption(object.getBoolean("custom_option"));
                                    if (object.has("required")) {
                                        option.setRequired(object.getBoolean("required"));
                                    }
                                    if (object.has("affects_pricing")) {
                                        option.setDynamicPricing(object.getBoolean("affects_pricing"));
                                    }
                                }
                                if (object.has("type")) {
                                    option.setType(object.getString("type"));
                                    if (option.getType().equals("textarea")) {
                                        option.setOptionType(ProductOption.OptionType.TEXT_INPUT);
                                    }
                                }
                                if (object.has("placeholder")) {
                                    option.setPlaceholder(object.getString("placeholder"));
                                }
                                if (object.has("auto_select_option")) {
                                    option.setAutoSelectOption(object.getBoolean("auto_select_option"));
                                }
                                if (object.has("additional_info")) {
                                    option.setAdditional_info(object.getString("additional_info"));
                                }


                                // The option is added to the list before its values, so the list
                                // already holds it while the values are filled in.
                                productOptionList.add(option);
                                for (int l = 0; l < object.getJSONArray("values").length(); l++) {
                                    OptionValue optionValue = new OptionValue();
                                    optionValue.setName(object.getJSONArray("values").get(l).toString());
                                    // Example: with quantity breaks enabled, a value such as "Buy
                                    // 3+" has both a space and a plus sign, so it is not added as
                                    // an option value.
                                    if (optionValue.getName().contains(" ") && optionValue.getName().contains("+") && FeatureFlags.quantityBreaksEnabled) {
                                        // quantity-break values are not added as option values
                                    } else {
                                        option.addOptionValue(optionValue);
                                        OptionValue defaultLanguageOptionValue = new OptionValue();
                                        // The default-language value is taken from the same index
                                        // as the display value, so both arrays must stay in the
                                        // same order.
                                        if (object.has("default_language_values")) {
                                            defaultLanguageOptionValue.setName(object.getJSONArray("default_language_values").get(l).toString());
                                            option.setDefaultLanguageOptionValues(defaultLanguageOptionValue);
                                        }
                                        try {
                                            // Pre-selects at most one value per option, because of
                                            // the null check on the current selection. The first
                                            // in-stock variant's default-language title is matched
                                            // against default-language values, or its display
                                            // title against display values, by case-insensitive
                                            // containment. Example: variant "Red / M" selects
                                            // "Red" in the colour option.
                                            if (FeatureFlags.autoSelectOptionValues && firstAvailableVariant != null && option.getSelectedOptionValue() == null) {
                                                if (!firstAvailableVariant.getDefaultLanguageVariantTitle().isEmpty()) {
                                                    if (firstAvailableVariant.getDefaultLanguageVariantTitle().toLowerCase().contains((defaultLanguageOptionValue.getName()).toLowerCase())) {
                                                        option.setSelectedOptionValue(optionValue);
                                                        option.setSelectedLanguageOptionValue(defaultLanguageOptionValue);
                                                    }
                                                } else if (firstAvailableVariant.variantTitle.toLowerCase().contains((optionValue.getName()).toLowerCase())) {
                                                    option.setSelectedOptionValue(optionValue);
                                                }
                                            }
                                        } catch (Exception e) {
                                            MyApplicationKt.logException(e, false);
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                if (object.has("max_selection")) {
                                    option.setMaxSelection(object.optString("max_selection"));
                                }

                                if (object.has("min_selection")) {
                                    option.setMinSelection(object.optString("min_selection"));
                                }
                                // For priced custom options, the values from
                                // priced_custom_option_values replace the plain ones when at least
                                // one parses. Each gets id and price, and is marked in stock with
                                // no images. A failure keeps the plain values.
                                if (option.isDynamicPricing()) {
                                    boolean customOption = option.isCustomOption();
                                    try {
                                        if (customOption && object.has("priced_custom_option_values")) {
                                            List<OptionValue> optionValues = new ArrayList<>();
                                            JSONArray optionValueArray = object.getJSONArray("priced_custom_option_values");
                                            for (int m = 0; m < optionValueArray.length(); m++) {
                                                JSONObject pricedObject = (JSONObject) optionValueArray.get(m);
                                                OptionValue optionValue = new OptionValue();
                                                optionValue.setOptionValueId(pricedObject.getString("id"));
                                                optionValue.setRetailPrice((float) pricedObject.getDouble("price"));
                                                optionValue.setSellingPrice((float) pricedObject.getDouble("price"));
                                                if (pricedObject.has("option_value")) {
                                                    optionValue.setName(pricedObject.getString("option_value"));
                                                }
                                                if (optionValue.getSellingPrice() > 0) {
                                                    // A positive price is added to the name, so "Gift
                                                    // box" at 5 shows "Gift box (+" followed by
                                                    // PriceFormatter's text for 5 and ")". A free value
                                                    // keeps its plain name.
                                                    optionValue.setName(String.format("%s (+%s)", optionValue.getName(), PriceFormatter.formatPrice(optionValue.getSellingPrice())));
                                                }
                                                if (pricedObject.has("variant_id"))
                                                    optionValue.setVariant_id(pricedObject.getString("variant_id"));
                                                if (pricedObject.has("multiplier"))
                                                    optionValue.setQuantity(pricedObject.getString("multiplier"));
                                                optionValue.setIsStockAvailable(true);
                                                optionValue.setImagesArray(new ArrayList<>());
                                                optionValue.setHiddenProduct(Product.fetchHiddenProduct(pricedObject));
                                                optionValues.add(optionValue);
                                            }
                                            if (optionValues.size() > 0) {
                                                option.setOptionValues(optionValues);
                                            }
                                        }
                                    } catch (Exception e) {
                                        MyApplicationKt.logException(e, false);
                                        e.printStackTrace();
                                    }
                                }
                                // This runs after the variant match above. For non-custom options
                                // with auto-select on, it sets the first value as the selection,
                                // replacing any earlier choice.
                                if (FeatureFlags.autoSelectOptionValues && option.getOptionValues().size() > 0 && !option.isCustomOption()) {
                                    option.setSelectedOptionValue(option.getOptionValues().get(0));
                                }
                                try {
                                    // Only while exactly one option has been collected are that
                                    // option's values filled from the variant whose title matches,
                                    // ignoring case. Example: sizes S, M and L with variant "M" at
                                    // quantity 0 mark M out of stock with quantity "0". i1 tracks
                                    // the position of the value being filled.
                                    if (productOptionList.size() == 1) {
                                        int i1 = 0;
                                        for (OptionValue optionValue : productOptionList.get(0).getOptionValues()) {
                                            for (Variant variant : variantListNew) {
                                                try {
                                                    if (variant.getVariantTitle().equalsIgnoreCase(optionValue.getName())) {
                                                        productOptionList.get(0).getOptionValues().get(i1).setIsStockAvailable(variant.isStockAvailable());
                                                        productOptionList.get(0).getOptionValues().get(i1).setQuantity(variant.getAvailableQuantity().toString());
                                                        productOptionList.get(0).getOptionValues().get(i1).setImagesArray(variant.imagesArray);
                                                        productOptionList.get(0).getOptionValues().get(i1).setSellingPrice(variant.getSellingPrice());
                                                        productOptionList.get(0).getOptionValues().get(i1).setRetailPrice(variant.getRetailPrice());
                                                    }
                                                } catch (Exception e) {
                                                    MyApplicationKt.logException(e, false);
                                                    e.printStackTrace();
                                                }
                                            }
                                            i1++;
                                        }
                                    }
                                } catch (Exception e) {
                                    MyApplicationKt.logException(e, false);
                                    e.printStackTrace();
                                }
                                // The same list is set after each option, so once the loop ends
                                // the product holds every option in payload order.
                                product.setOptions(productOptionList);
                            }
                        }
                        try {
                            // Chooses the variant the product card shows. A single default-titled
                            // or hidden default variant is folded into the product and the variant
                            // list is cleared. Otherwise the first variant with stock is used, or
                            // the first variant when none has stock.
                            if ((product.getVariants() != null) && (product.getVariants().size() >= 1)) {
                                if ((product.getVariants().size() == 1 && AppUtils.helpers.isDefaultTitle(product.getVariants().get(0).getVariantTitle())) || product.getVariants().size() == 1 && AppUtils.helpers.shouldHideDefaultVariant(product.getVariants().get(0).getVariantTitle())) {
                                    product.setOptionString(variantListNew.get(0).getVariantId());
                                    product.setAvailableQuantity(variantListNew.get(0).getAvailableQuantity());
                                    product.setIsStockAvailable(variantListNew.get(0).isStockAvailable());
                                    product.setOptionTitle("");
                                    product.setSellingPrice(variantListNew.get(0).getSellingPrice());
                                    product.setRetailPrice(variantListNew.get(0).getRetailPrice());
                                    product.setSku(variantListNew.get(0).getSku());
                                    product.variantBasedMessage = variantListNew.get(0).variantBasedMessage;
                                    product.setVariants(new ArrayList<>());
                                    // With custom options enabled, only single-valued options
                                    // named "Title" are removed; otherwise every option is
                                    // cleared. The loop runs over a copy while removing from
                                    // product.options.
                                    if (FeatureFlags.customProductOptionsEnabled) {
                                        List<ProductOption> options = new ArrayList<>(product.options);
                                        for (ProductOption productOption : options) {
                                            if (productOption.getName().equalsIgnoreCase("Title") && productOption.getOptionValues().size() == 1) {
                                                product.options.remove(options.indexOf(productOption));
                                            }
                                        }
                                    } else {
                                        product.setOptions(new ArrayList<>());
                                    }
                                } else {
                                    // Example: quantities 0, 3 and 5 select the second variant,
                                    // while 0 and 0 fall back to the first. The option title then
                                    // shows the chosen variant's title.
                                    for (int j = 0; j < variantListNew.size(); j++) {
                                        if (product.getVariants().get(j).availableQuantity > 0) {
                                            product.setOptionString(variantListNew.get(j).getVariantId());
                                            product.setAvailableQuantity(variantListNew.get(j).getAvailableQuantity());
                                            product.setIsStockAvailable(variantListNew.get(j).isStockAvailable());
                                            product.setOptionTitle(variantListNew.get(j).variantTitle);
                                            product.setSellingPrice(variantListNew.get(j).getSellingPrice());
                                            product.setRetailPrice(variantListNew.get(j).getRetailPrice());
                                            product.setSku(variantListNew.get(j).getSku());
                                            product.variantBasedMessage = variantListNew.get(j).variantBasedMessage;
                                            break;
                                        } else {
                                            // no variant in stock: fall back to the first one
                                            if (variantListNew.size() - 1 == j) {
                                                product.setOptionString(variantListNew.get(0).getVariantId());
                                                product.setAvailableQuantity(variantListNew.get(0).getAvailableQuantity());
                                                product.setIsStockAvailable(variantListNew.get(0).isStockAvailable());
                                                product.setOptionTitle(variantListNew.get(0).variantTitle);
                                                product.setSellingPrice(variantListNew.get(0).getSellingPrice());
                                                product.setRetailPrice(variantListNew.get(0).getRetailPrice());
                                                product.setSku(variantListNew.get(0).getSku());
                                                product.variantBasedMessage = variantListNew.get(0).variantBasedMessage;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    productList.add(product);
                } catch (Exception e) {
                    // Any failure not caught deeper drops this product; the products parsed before
                    // and after it are still returned.
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return productList;
    }



    /**
     * Applies the root store configuration. It returns false for null input or when a required key
     * fails, and true once the end is reached. The root payload is stored and the flags applied,
     * followed by add-on config and then store data, pages and categories. A force-update or
     * inactive-store exit skips the later steps but still returns true. Settings applied before a
     * failure stay in place.
     */
    public static boolean applyRootConfig(final JSONObject jsonObjectData, final Context context) {
        try {
            if (jsonObjectData == null) return false;
            JSONObject addonFlagsObj = null;

            // json data store for future usage
            FeatureFlags.rootJson = jsonObjectData;

            // "appid" is preferred and "appId" is the fallback; with neither, the method returns
            // false before any flag is read.
            if (jsonObjectData.has("appid"))
                AppConstants.APP_ID = jsonObjectData.getString("appid");
            else
                AppConstants.APP_ID = jsonObjectData.getString("appId");

            // The force-update flag is cleared first and set again only by isForceUpdate at the
            // end of the add-on flags block. A payload without add-on flags therefore leaves it
            // false.
            AppConstants.SHOULD_FORCE_UDPATE = false;

            // we will check are we want to apply brand placeholder image, or not
            // if not, it will use normal placeholder
            Boolean isApplyBrandPlaceholder = false;
            if(jsonObjectData.has("sessionId")){
                FeatureFlags.sessionId = jsonObjectData.getString("sessionId");
            }
            // Flags guarded by has keep their earlier value when absent, from a previous call or
            // the field default, while optBoolean lines reset to their stated default each call.
            // The first four getBoolean flags are required: if one is missing, the catch skips
            // every flag after it.
            if (jsonObjectData.has("addonflags")) {
                try {
                    addonFlagsObj = jsonObjectData.getJSONObject("addonflags");
                    FeatureFlags.abandonedCartEnabled = addonFlagsObj.getBoolean("abandonedCartEnabled");
                    FeatureFlags.rateUsEnabled = addonFlagsObj.getBoolean("rateUsEnabled");
                    FeatureFlags.sortFilterEnabled = addonFlagsObj.getBoolean("sortFilterEnabled");
                    FeatureFlags.suggestionsEnabled = addonFlagsObj.getBoolean("suggestionsEnabled");
                    if(addonFlagsObj.has("trackEvents"))
                        FeatureFlags.trackEvents = addonFlagsObj.getBoolean("trackEvents");
                    if(addonFlagsObj.has("load_instant_pdp")) {
                        FeatureFlags.loadInstantPdp = addonFlagsObj.getBoolean("load_instant_pdp");
                    }
                    if (addonFlagsObj.has("homePaginationEnabled")) {
                            FeatureFlags.homePaginationEnabled = addonFlagsObj.getBoolean("homePaginationEnabled");
                    }
                    if (addonFlagsObj.has("homePageV2Enabled")) {
                        FeatureFlags.homePageV2Enabled = addonFlagsObj.getBoolean("homePageV2Enabled");
                    }
                    if (addonFlagsObj.has("productListV2AndroidEnabled")) {
                        FeatureFlags.productListV2AndroidEnabled = addonFlagsObj.getBoolean("productListV2AndroidEnabled");
                    }


                    if (addonFlagsObj.has("stackEvents"))
                        FeatureFlags.stackEvents = addonFlagsObj.getBoolean("stackEvents");
                    // The stack threshold goes to StackThresholdSettings.INSTANCE rather than
                    // FeatureFlags.
                    if (addonFlagsObj.has("stackThreshold"))
                        StackThresholdSettings.INSTANCE.setStackThreshold(addonFlagsObj.getInt("stackThreshold"));

                    if (addonFlagsObj.has("isQualaroScriptsActive"))
                        FeatureFlags.isQualaroScriptsActive = addonFlagsObj.getBoolean("isQualaroScriptsActive");
                    // When the scripts flag is still false, including a false kept from an earlier
                    // call, isCustomizeEnabled can switch it on. Example: scripts false and
                    // customize true give true.
                    if (!FeatureFlags.isQualaroScriptsActive) {
                        if (addonFlagsObj.has("isCustomizeEnabled"))
                            FeatureFlags.isQualaroScriptsActive = addonFlagsObj.getBoolean("isCustomizeEnabled");
                    }
                    if (addonFlagsObj.has("disableUpdateCheckout"))
                        FeatureFlags.disableUpdateCheckout = addonFlagsObj.getBoolean("disableUpdateCheckout");
                    if (addonFlagsObj.has("initMobileBuySDKWithLocale"))
                        FeatureFlags.initMobileBuySDKWithLocale = addonFlagsObj.getBoolean("initMobileBuySDKWithLocale");
                    // The image handler flag is stored inverted, so disableImageHandler true turns
                    // the handler off.
                    if (addonFlagsObj.has("disableImageHandler"))
                        ImageHandlerSettings.INSTANCE.setImageHandlerEnabled(!addonFlagsObj.getBoolean("disableImageHandler"));
                    if (addonFlagsObj.has("enableCloudinaryOptimizer"))
                        ImageHandlerSettings.INSTANCE.setCloudinaryOptimizerEnabled(addonFlagsObj.getBoolean("enableCloudinaryOptimizer"));
                    if (addonFlagsObj.has("appendLanguageCode"))
                        FeatureFlags.appendLanguageCode = addonFlagsObj.getBoolean("appendLanguageCode");
                    if (addonFlagsObj.has("disableLanguageCodeInShopify")) {
                        FeatureFlags.disableLanguageCodeInShopify = addonFlagsObj.getBoolean("disableLanguageCodeInShopify");
                    }
                    if (addonFlagsObj.has("looxEnabled"))
                        FeatureFlags.looxEnabled = addonFlagsObj.getBoolean("looxEnabled");
                  

                    /* enable popup for add address screen */
                    if (addonFlagsObj.has("addAddressV1Enabled"))
                        FeatureFlags.addAddressV1Enabled = addonFlagsObj.getBoolean("addAddressV1Enabled");
                   
                    /* enable full screen for video */
                    if (addonFlagsObj.has("enableFullScreenVideo"))
                       FeatureFlags.enableFullScreenVideo = addonFlagsObj.getBoolean("enableFullScreenVideo");
                    if (addonFlagsObj.has("rewardsV1Enabled")) {
                            FeatureFlags.rewardsV1Enabled = addonFlagsObj.getBoolean("rewardsV1Enabled");
                    }
                    // this flag is for app launching soon
                    if (addonFlagsObj.has("isAppLaunchingSoon"))
                        FeatureFlags.isAppLaunchingSoon = addonFlagsObj.getBoolean("isAppLaunchingSoon");
                    if(addonFlagsObj.has("liveVideoRealTimeViewerCountEnabled")){
                        FeatureFlags.liveVideoRealTimeViewerCountEnabled=addonFlagsObj.getBoolean("liveVideoRealTimeViewerCountEnabled");
                    }
                    if (addonFlagsObj.has("multiSelectionFilterEnabled")) {
                        FeatureFlags.multiSelectionFilterEnabled = addonFlagsObj.getBoolean("multiSelectionFilterEnabled");
                    }
                    if (addonFlagsObj.has("googleAnalyticsDisableCheckoutStep")) {
                        FeatureFlags.googleAnalyticsDisableCheckoutStep = addonFlagsObj.getBoolean("googleAnalyticsDisableCheckoutStep");
                    }
                    if (addonFlagsObj.has("googleAnalyticsDisableTransaction")) {
                        FeatureFlags.googleAnalyticsDisableTransaction = addonFlagsObj.getBoolean("googleAnalyticsDisableTransaction");
                    }
                    if (addonFlagsObj.has("appsflyerAnalyticsDisableTransaction")) {
                        FeatureFlags.appsflyerAnalyticsDisableTransaction = addonFlagsObj.getBoolean("appsflyerAnalyticsDisableTransaction");
                    }

                    if (addonFlagsObj.has("decodedShopifyOrderIDClevertapEnabled")) {
                        FeatureFlags.decodedShopifyOrderIDClevertapEnabled = addonFlagsObj.getBoolean("decodedShopifyOrderIDClevertapEnabled");
                    }
                    if(addonFlagsObj.has("shopifyEmiEnabled")){
                        FeatureFlags.isShopifyEmiEnabled = addonFlagsObj.getBoolean("shopifyEmiEnabled");
                    }

                    if (addonFlagsObj.has("boxLogicEnabled")) {
                        FeatureFlags.boxLogicEnabled = addonFlagsObj.getBoolean("boxLogicEnabled");
                    }
                    if (addonFlagsObj.has("restrictCartLimitEnabled")) {
                        FeatureFlags.restrictCartLimitEnabled = addonFlagsObj.getBoolean("restrictCartLimitEnabled");
                    }
                    if(addonFlagsObj.has("priceTestingEnabled")){
                        FeatureFlags.isPriceTestingEnabled = addonFlagsObj.getBoolean("priceTestingEnabled");
                    }

                    /* implementation for redirect user to home page after payment */
                    if (addonFlagsObj.has("redirectHomeAfterPaymentEnabled")) {
                        FeatureFlags.redirectHomeAfterPaymentEnabled = addonFlagsObj.getBoolean("redirectHomeAfterPaymentEnabled");
                    }
                    if (addonFlagsObj.has("cartBottomSheetEnabled")) {
                        FeatureFlags.cartBottomSheetEnabled = addonFlagsObj.getBoolean("cartBottomSheetEnabled");
                    }
                    if (addonFlagsObj.has("contactForPriceEnabled")) {
                        FeatureFlags.contactForPriceEnabled = addonFlagsObj.getBoolean("contactForPriceEnabled");
                    }
                    if (addonFlagsObj.has("otpLoginEnabled")) {
                        FeatureFlags.otpLoginEnabled = addonFlagsObj.getBoolean("otpLoginEnabled");
                    }
                    if (addonFlagsObj.has("storeLogoDisabled")) {
                        FeatureFlags.storeLogoDisabled = addonFlagsObj.getBoolean("storeLogoDisabled");
                    }
                    if (addonFlagsObj.has("growlyticsEnabled")) {
                        FeatureFlags.GrowlyticsEnabled = addonFlagsObj.getBoolean("growlyticsEnabled");
                    }
                    if(addonFlagsObj.has("homeIconInSearchResultsPagesEnabled")){
                        FeatureFlags.homeIconInSearchResultsPagesEnabled = addonFlagsObj.getBoolean("homeIconInSearchResultsPagesEnabled");
                    }

                    if(addonFlagsObj.has("shippingProtectionEnabled")){
                        FeatureFlags.isShippingProtectionEnabled = addonFlagsObj.getBoolean("shippingProtectionEnabled");
                    }
                    if(addonFlagsObj.has("swapMyShopifyDomain")){
                        FeatureFlags.swapMyShopifyDomain = addonFlagsObj.getBoolean("swapMyShopifyDomain");
                    }
                    if(addonFlagsObj.has("cleverTapEnabled")){
                        FeatureFlags.cleverTapEnabled = addonFlagsObj.getBoolean("cleverTapEnabled");
                    }
                    if(addonFlagsObj.has("deliveryOptionsEnabled")){
                        FeatureFlags.zapietDeliveryOptionsEnabled = addonFlagsObj.getBoolean("deliveryOptionsEnabled");
                    }
                    if(addonFlagsObj.has("instorePickupLocalDeliveryEnabled")){
                        FeatureFlags.instorePickupLocalDeliveryEnabled = addonFlagsObj.getBoolean("instorePickupLocalDeliveryEnabled");
                    }
                    if(addonFlagsObj.has("nativeCheckoutProcessEnabled")){
                        FeatureFlags.nativeCheckoutEnabled = addonFlagsObj.getBoolean("nativeCheckoutProcessEnabled");
                    }
                    if(addonFlagsObj.has("agePopupEnabled")){
                        FeatureFlags.agePopupEnabled = addonFlagsObj.getBoolean("agePopupEnabled");
                    }
                    if(addonFlagsObj.has("deliveryRegionEnabled")){
                        FeatureFlags.deliveryRegionEnabled = addonFlagsObj.getBoolean("deliveryRegionEnabled");
                    }
                    if(addonFlagsObj.has("deliverySlotEnabled")){
                        FeatureFlags.deliverySlotEnabled = addonFlagsObj.getBoolean("deliverySlotEnabled");
                    }
                    if(addonFlagsObj.has("findifyEnabled")){
                        FeatureFlags.findifyEnabled = addonFlagsObj.getBoolean("findifyEnabled");
                    }
                    if (addonFlagsObj.has("hideOnboardCountryListPage")) {
                        FeatureFlags.hideOnBoardingCountryListPage = addonFlagsObj.getBoolean("hideOnboardCountryListPage");
                    }
                    if (addonFlagsObj.has("disablePlusMinusForMultipleVariants")) {
                        FeatureFlags.disablePlusMinusForMultipleVariants = addonFlagsObj.getBoolean("disablePlusMinusForMultipleVariants");
                    }
                    if (addonFlagsObj.has("webAppleGooglePayEnabled")) {
                        FeatureFlags.webAppleGooglePayEnabled = addonFlagsObj.getBoolean("webAppleGooglePayEnabled");
                    }
                    if (addonFlagsObj.has("rewardEnabled")) {
                        FeatureFlags.loyaltyRewardEnabled = addonFlagsObj.getBoolean("rewardEnabled");
                    }if (addonFlagsObj.has("growaveEnabled")) {
                        FeatureFlags.growaveEnabled = addonFlagsObj.getBoolean("growaveEnabled");
                    }
                    if (addonFlagsObj.has("growaveRewardsEnabled")) {
                        FeatureFlags.growaveRewardsEnabled = addonFlagsObj.getBoolean("growaveRewardsEnabled");
                    }

                    if (addonFlagsObj.has("showLineItemCount")) {
                        FeatureFlags.showLineItemCount = addonFlagsObj.getBoolean("showLineItemCount");
                    }

                    if (addonFlagsObj.has("branchSDKEnabled")) {
                        FeatureFlags.branchSDKEnabled = addonFlagsObj.getBoolean("branchSDKEnabled");
                    }
                    if (addonFlagsObj.has("customerChatEnabled")) {
                        FeatureFlags.chatEnabled = addonFlagsObj.getBoolean("customerChatEnabled");
                    }
                    if (addonFlagsObj.has("viaEnabled")) {
                        FeatureFlags.viaEnabled = addonFlagsObj.getBoolean("viaEnabled");
                    }
                    if (addonFlagsObj.has("nativeCheckoutProcessEnabled")) {
                        FeatureFlags.nativeCheckoutEnabled = addonFlagsObj.getBoolean("nativeCheckoutProcessEnabled");
                    }
                    if(addonFlagsObj.has("postAffiliateProEnabled")){
                        FeatureFlags.postAffiliateProEnabled = addonFlagsObj.getBoolean("postAffiliateProEnabled");
                    }
                    if(addonFlagsObj.has("quantityBreaksEnabled")){
                        FeatureFlags.quantityBreaksEnabled = addonFlagsObj.getBoolean("quantityBreaksEnabled");
                    }
                    if(addonFlagsObj.has("blogEnabled")){
                        FeatureFlags.blogEnabled = addonFlagsObj.getBoolean("blogEnabled");
                    }
                    if(addonFlagsObj.has("fbLoginEnabled")){
                        FeatureFlags.fbLoginEnabled=addonFlagsObj.getBoolean("fbLoginEnabled");
                    }
                    if(addonFlagsObj.has("googleLoginEnabled")){
                        FeatureFlags.googleLoginEnabled=addonFlagsObj.getBoolean("googleLoginEnabled");
                    }
                        if(addonFlagsObj.has("shareCollectionEnabled")){
                            FeatureFlags.shareCollectionEnabled=addonFlagsObj.getBoolean("shareCollectionEnabled");
                        }                    if(addonFlagsObj.has("browserDeeplinkEnabled")){
                        FeatureFlags.browserDeeplinkEnabled=addonFlagsObj.getBoolean("browserDeeplinkEnabled");
                    }
                    if(addonFlagsObj.has("refreshCartEnabled")){
                        FeatureFlags.refreshCartEnabled=addonFlagsObj.getBoolean("refreshCartEnabled");

                    }
                    // These optBoolean flags reset to false on every call when the key is absent,
                    // unlike the has-guarded flags around them.
                    FeatureFlags.giftWrapperEnabled=addonFlagsObj.optBoolean("giftWrapperEnabled",false);
                    FeatureFlags.restrictQuantityBasedOnSku=addonFlagsObj.optBoolean("restrictQuantityBasedOnSku",false);
                    if(addonFlagsObj.has("productReviewsEnabled")){
                        FeatureFlags.productReviewsEnabled=addonFlagsObj.getBoolean("productReviewsEnabled");
                    }
                    if(addonFlagsObj.has("customProductOptionsEnabled")){
                        FeatureFlags.customProductOptionsEnabled=addonFlagsObj.getBoolean("customProductOptionsEnabled");
                    }
                    // This flag decides whether parseProducts builds variant buttons and options;
                    // it resets to false when the key is absent.
                    FeatureFlags.variantsAsButtonsEnabled = addonFlagsObj.optBoolean("variantsAsButtonsEnabled",false);
                    if(addonFlagsObj.has("multiVendorCheckoutEnabled")){
                        FeatureFlags.multiVendorCheckoutEnabled=addonFlagsObj.getBoolean("multiVendorCheckoutEnabled");
                    }
                    if(addonFlagsObj.has("multiLanguageEnabled")){
                        FeatureFlags.multiLanguageEnabled=addonFlagsObj.getBoolean("multiLanguageEnabled");
                    }
                    if(addonFlagsObj.has("multiCurrencyEnabled")){
                        FeatureFlags.multiCurrencyEnabled=addonFlagsObj.getBoolean("multiCurrencyEnabled");
                    }
                    if(addonFlagsObj.has("crossSellEnabled")){
                        FeatureFlags.crossSellEnabled=addonFlagsObj.getBoolean("crossSellEnabled");
                    }
                    if(addonFlagsObj.has("imageSearchEnabled")){
                        FeatureFlags.imageSearchEnabled=addonFlagsObj.getBoolean("imageSearchEnabled");
                    }

                    FeatureFlags.disableVoiceSearch=addonFlagsObj.optBoolean("disableVoiceSearch",false);


                    if(addonFlagsObj.has("enableRetrofitNetworkCall")){
                        FeatureFlags.enableRetrofitNetworkCall=addonFlagsObj.getBoolean("enableRetrofitNetworkCall");
                    }
                    if (addonFlagsObj.has("firebaseAnalyticsEnabled")) {
                        FeatureFlags.firebaseAnalyticsEnabled = addonFlagsObj.getBoolean("firebaseAnalyticsEnabled");
                    }

                    // The tracker integration is off by default, while the custom-integration flag
                    // defaults to true.
                    FeatureFlags.webEngageEnabled=addonFlagsObj.optBoolean("webengageEnabled",false);
                    FeatureFlags.webEngageCustomIntegration=addonFlagsObj.optBoolean("webEngageCustomIntegration",true);

                    if(addonFlagsObj.has("ignoreWidgetMargin")){
                        FeatureFlags.ignoreWidgetMargin=addonFlagsObj.getBoolean("ignoreWidgetMargin");
                    }
                    if(addonFlagsObj.has("orderNoteEnabled")){
                        FeatureFlags.orderNotesEnabled=addonFlagsObj.getBoolean("orderNoteEnabled");
                    }
                    if(addonFlagsObj.has("guestCheckoutEnabled")){
                        FeatureFlags.guestCheckoutEnabled= addonFlagsObj.getBoolean("guestCheckoutEnabled");
                    }
                    if(addonFlagsObj.has("pullToRefreshEnabled")){
                        AppConstants.PULL_TO_REFRESH_ENABLED=addonFlagsObj.getBoolean("pullToRefreshEnabled");
                    }
                    if(addonFlagsObj.has("autoApplyCouponEnabled")){
                        FeatureFlags.autoApplyCouponEnabled=addonFlagsObj.getBoolean("autoApplyCouponEnabled");
                    }
                    if(addonFlagsObj.has("christmasModeEnabled")){
                        FeatureFlags.christmasEnabled=addonFlagsObj.getBoolean("christmasModeEnabled");
                    }
                    if(addonFlagsObj.has("valentinesDayEnabled")){
                        FeatureFlags.valentineEnabled=addonFlagsObj.getBoolean("valentinesDayEnabled");
                    }
                    if(addonFlagsObj.has("flitsEnabled")){
                        FeatureFlags.flitsEnabled=addonFlagsObj.getBoolean("flitsEnabled");
                    }
                    if(addonFlagsObj.has("rewardifyEnabled")){
                        FeatureFlags.rewardifyFlagEnabled=addonFlagsObj.getBoolean("rewardifyEnabled");
                    }
                    if(addonFlagsObj.has("backToStockAlertEnaled")){
                        FeatureFlags.bactToStockFlagEnabled=addonFlagsObj.getBoolean("backToStockAlertEnaled");
                    }
                    if(addonFlagsObj.has("productGridWishlistEnabled")){
                        FeatureFlags.productWishlistFlagEnabled=addonFlagsObj.getBoolean("productGridWishlistEnabled");
                    }
                    if(addonFlagsObj.has("reorderEnabled")){
                        FeatureFlags.reorderEnabled=addonFlagsObj.getBoolean("reorderEnabled");
                    }
                    if(addonFlagsObj.has("appsflyerEnabled")){
                        AppConstants.APPSFLYER_ENABLED=addonFlagsObj.getBoolean("appsflyerEnabled");
                    }

                    //minmaxify app
                    if(addonFlagsObj.has("minmaxifyEnabled")){
                        FeatureFlags.minMaxifyEnabled = addonFlagsObj.getBoolean("minmaxifyEnabled");
                    }

                   // clear cart on logout
                    if(addonFlagsObj.has("clearCartOnLogout")){
                        FeatureFlags.clearCartOnLogoutEnabled = addonFlagsObj.getBoolean("clearCartOnLogout");
                    }

                    if(addonFlagsObj.has("judgeme_validation_enabled")){
                        FeatureFlags.judgemeValidationEnabled=  addonFlagsObj.getBoolean("judgeme_validation_enabled");
                    }
                    // Any non-empty value of brandPlaceholderEnabled sets the local flag, whatever
                    // its text. The flag is used only for the global placeholder URL check in the
                    // add-on config block.
                    if (addonFlagsObj.has("brandPlaceholderEnabled")) {
                        String applyBrandPlaceholderEnable = addonFlagsObj.getString("brandPlaceholderEnabled");
                        if (applyBrandPlaceholderEnable.length() > 0) {
                            isApplyBrandPlaceholder = true;
                        }
                    }
                    if(addonFlagsObj.has("playAudioVideoBannerWidget")){
                        FeatureFlags.playAudioVideoBannerWidget=addonFlagsObj.getBoolean("playAudioVideoBannerWidget");
                    }

                    if(addonFlagsObj.has("zipcodeValidatorEnabled")){
                        FeatureFlags.zipcodeValidatorEnabled=addonFlagsObj.getBoolean("zipcodeValidatorEnabled");
                    }
                    if(addonFlagsObj.has("customDeliveryEnabled")){
                        FeatureFlags.customDeliveryEnabled=addonFlagsObj.getBoolean("customDeliveryEnabled");
                    }

                    if(addonFlagsObj.has("privateDeliveryEnabled")){
                        FeatureFlags.privateDeliveryEnabled=addonFlagsObj.getBoolean("privateDeliveryEnabled");
                    }
                    if(addonFlagsObj.has("hideDefaultVariantEnabled")){
                        FeatureFlags.hideDefaultVariantEnabled=addonFlagsObj.getBoolean("hideDefaultVariantEnabled");
                    }

                    if(addonFlagsObj.has("stackDiscountEnabled")){
                        FeatureFlags.stackDiscountEnabled=addonFlagsObj.getBoolean("stackDiscountEnabled");
                    }

                    if(addonFlagsObj.has("boldSubscriptionEnabled")){
                        FeatureFlags.boldSubscriptionEnabled=addonFlagsObj.getBoolean("boldSubscriptionEnabled");
                    }

                    if(addonFlagsObj.has("boldSubscriptionEnabled")){
                        FeatureFlags.boldSubscriptionEnabled = addonFlagsObj.getBoolean("boldSubscriptionEnabled");
                    }
                    if(addonFlagsObj.has("related_products_enabled")){
                        FeatureFlags.relatedProductsEnabled = addonFlagsObj.getBoolean("related_products_enabled");
                    }

                    if(addonFlagsObj.has("wishlistEnabled")){
                        // this flag is used for enable disable wishlist in the app
                        FeatureFlags.isWishlistEnabled = addonFlagsObj.getBoolean("wishlistEnabled");
                    }

                    if(addonFlagsObj.has("loyaltyProgramEnabled")){
                        // flag for controlling the visibility of loyalty program
                        FeatureFlags.loyaltyProgramEnabled = addonFlagsObj.getBoolean("loyaltyProgramEnabled");
                    }

                    if (addonFlagsObj.has("askQuestionEnabled")) {
                        FeatureFlags.askQuestionEnabled = addonFlagsObj.getBoolean("askQuestionEnabled");
                    }

                    if(addonFlagsObj.has("liveVideoRealTimeViewerCountEnabled")){
                        FeatureFlags.liveVideoRealTimeViewerCountEnabled=addonFlagsObj.getBoolean("liveVideoRealTimeViewerCountEnabled");
                    }
                    if(addonFlagsObj.has("customRegistrationUrlEnabled")){
                       FeatureFlags.customRegistrationUrlEnabled = addonFlagsObj.getBoolean("customRegistrationUrlEnabled");
                    }
                    if(addonFlagsObj.has("onboardPageEnabled")){
                        FeatureFlags.onboardPageEnabled = addonFlagsObj.getBoolean("onboardPageEnabled");
                    }
                    if(addonFlagsObj.has("onboardingPreferencesEnabled")){
                        FeatureFlags.onboardingPreferencesEnabled = addonFlagsObj.getBoolean("onboardingPreferencesEnabled");
                    }
                    if(addonFlagsObj.has("switch_search_suggestion_section")){
                        FeatureFlags.switch_search_suggestion_section = addonFlagsObj.getBoolean("switch_search_suggestion_section");
                    }
                    if(addonFlagsObj.has("androidSentry")){
                        FeatureFlags.androidSentry = addonFlagsObj.getBoolean("androidSentry");
                    }
                    if(addonFlagsObj.has("chromeCheckoutEnabled")){
                        FeatureFlags.chromeCheckoutEnabled = addonFlagsObj.getBoolean("chromeCheckoutEnabled");
                    }
                    if(addonFlagsObj.has("savedSearchNotifEnabled")){
                        FeatureFlags.savedSearchNotifEnabled = addonFlagsObj.getBoolean("savedSearchNotifEnabled");
                    }
                    if(addonFlagsObj.has("productPriceFormatEnglish")){
                        FeatureFlags.productPriceFormatEnglishEnabled = addonFlagsObj.getBoolean("productPriceFormatEnglish");
                    }
                    if(addonFlagsObj.has("reviewsWebview")){
                        FeatureFlags.reviewsWebView = addonFlagsObj.getBoolean("reviewsWebview");
                    }
                    if(addonFlagsObj.has("writeReviewDisabled")){
                        FeatureFlags.writeReviewDisabled = addonFlagsObj.getBoolean("writeReviewDisabled");
                    }
                    if(addonFlagsObj.has("productCustomizerEnabled")){
                        FeatureFlags.productCustomizerEnabled = addonFlagsObj.getBoolean("productCustomizerEnabled");
                    }
                    if(addonFlagsObj.has("customerTagsEnabled")){
                        FeatureFlags.customerTagsEnabled= addonFlagsObj.getBoolean("customerTagsEnabled");
                    }
                    if(addonFlagsObj.has("variantsAsPopupEnabled")){
                        FeatureFlags.variantsAsPopupEnabled= addonFlagsObj.getBoolean("variantsAsPopupEnabled");
                    }
                    if(addonFlagsObj.has("need_phone_number_for_registration")){
                        FeatureFlags.needPhoneNumberForRegistration= addonFlagsObj.getBoolean("need_phone_number_for_registration");
                    }
                    if(addonFlagsObj.has("hideDefaultVariantEnabled")){
                        FeatureFlags.hideDefaultVariantEnabled= addonFlagsObj.getBoolean("hideDefaultVariantEnabled");
                    }

                    if(addonFlagsObj.has("swapClearCartButtonEnabled")){
                        FeatureFlags.swapClearCartButtonEnabled= addonFlagsObj.getBoolean("swapClearCartButtonEnabled");
                    }
                    if(addonFlagsObj.has("disablePullToRefresh")){
                        FeatureFlags.disablePullToRefresh = addonFlagsObj.getBoolean("disablePullToRefresh");
                    }
                    if(addonFlagsObj.has("showTaxLabel")){
                        FeatureFlags.taxLabelEnabled = addonFlagsObj.getBoolean("showTaxLabel");
                    }

                    FeatureFlags.nickNamesInLiveSellingEnabled = addonFlagsObj.optBoolean("nickNamesInLiveSellingEnabled", false);

                    // This inner try guards a group of layout flags, so a bad value skips the rest
                    // of this group but not the flags after it.
                    try {
                        if(addonFlagsObj.has("plus_minus_at_top")){
                            FeatureFlags.plus_minus_at_top = addonFlagsObj.getBoolean("plus_minus_at_top");
                        }
                        if(addonFlagsObj.has("addToCartButtonViewEnabled")){
                            FeatureFlags.addToCartButtonViewEnabled = addonFlagsObj.getBoolean("addToCartButtonViewEnabled");
                        }

                        // Without its own key, wishlist_at_top copies plus_minus_at_top as it
                        // stands at this point. Example: plus_minus_at_top true gives
                        // wishlist_at_top true.
                        if(addonFlagsObj.has("wishlist_at_top")){
                            FeatureFlags.wishlist_at_top = addonFlagsObj.getBoolean("wishlist_at_top");
                        }else {
                            FeatureFlags.wishlist_at_top = FeatureFlags.plus_minus_at_top;
                        }
                        if(addonFlagsObj.has("showPlusMinusAtImageBottom")){
                            FeatureFlags.showPlusMinusAtImageBottom = addonFlagsObj.getBoolean("showPlusMinusAtImageBottom");
                        }

                        /* if enabled, hides the product sticker */
                        if(addonFlagsObj.has("hide_product_sticker")){
                            FeatureFlags.hide_product_sticker = addonFlagsObj.getBoolean("hide_product_sticker");
                        }
                        /* enable old review page */
                        if(addonFlagsObj.has("oldReviewPageEnabled")){
                            FeatureFlags.oldReviewPageEnabled = addonFlagsObj.getBoolean("oldReviewPageEnabled");
                        }

                        if(addonFlagsObj.has("klaviyoEnabled")){
                            FeatureFlags.klaviyoEnabled = addonFlagsObj.getBoolean("klaviyoEnabled");
                        }
                        if(addonFlagsObj.has("writeReviewEnabled")){
                            FeatureFlags.writeReviewEnabled = addonFlagsObj.getBoolean("writeReviewEnabled");
                        }
                        FeatureFlags.okendoIntegrationEnabled = addonFlagsObj.optBoolean("okendoIntegration", false);

                        FeatureFlags.leftAlignedGridView = addonFlagsObj.optBoolean("leftAlignedGridView", false);

                        FeatureFlags.showDiamondForRewards = addonFlagsObj.optBoolean("showDiamondForRewards", false);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    FeatureFlags.wishlistV2Enabled = addonFlagsObj.optBoolean("wishlistV2Enabled", false);

                    FeatureFlags.webviewContentInMyAccounts = addonFlagsObj.optBoolean("webviewContentInMyAccounts", false);
                    // accessTokenLoginEnabled defaults to true, unlike most optBoolean flags in
                    // this block.
                    FeatureFlags.accessTokenLoginEnabled = addonFlagsObj.optBoolean("accessTokenLoginEnabled", true);
                    FeatureFlags.showLocationSwitcherInHome = addonFlagsObj.optBoolean("showLocationSwitcherInHome", false);
                    FeatureFlags.showCheckboxInRegisterPage = addonFlagsObj.optBoolean("showCheckboxInRegisterPage", false);
                    FeatureFlags.persistLoginAcrossStores = addonFlagsObj.optBoolean("persistLoginAcrossStores", false);
                    // hideVariantThatDoesNotExist also defaults to true when the key is absent.
                    FeatureFlags.hideVariantThatDoesNotExist = addonFlagsObj.optBoolean("hideVariantThatDoesNotExist", true);
                    FeatureFlags.magicalFeesEnabled = addonFlagsObj.optBoolean("magicalFeesEnabled", false);
                    // This flag gates the currency code reads in parseVariants and parseProducts.
                    FeatureFlags.shopifyMarketsEnabled = addonFlagsObj.optBoolean("shopifyMarketsEnabled", false);
                    FeatureFlags.shopFloEnabled = addonFlagsObj.optBoolean("shopFloEnabled", false);
                    FeatureFlags.showLogoInPLP = addonFlagsObj.optBoolean("showLogoInPLP", false);
                    FeatureFlags.oneClickCheckoutEnabled = addonFlagsObj.optBoolean("oneClickCheckoutEnabled", false);
                    FeatureFlags.showMetafieldInGridAndSlider = addonFlagsObj.optBoolean("showMetafieldInGridAndSlider", false);
                    FeatureFlags.enableMultipleDiscounts = addonFlagsObj.optBoolean("shopifyMultipleDiscountsEnabled", false);
                    FeatureFlags.showQRCodeForEmail = addonFlagsObj.optBoolean("showQRCodeForEmail", false);
                    // isForceUpdate is required and read last. If it is missing, every flag above
                    // is already applied, but the catch leaves the force-update flag false.
                    AppConstants.SHOULD_FORCE_UDPATE = addonFlagsObj.getBoolean("isForceUpdate");


                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }

                // Maps the same add-on flags object into a typed AddonFlags model with Gson, then
                // rewrites each gated flag's enabled value using AddonVersionRules for the running
                // version. A failure anywhere skips the gates that follow it.
                try {
                    Gson gson = new GsonBuilder().create();
                    FeatureFlags.newAddonObject = gson.fromJson(String.valueOf(jsonObjectData.getJSONObject("addonflags")), AddonFlags.class);

                    // The gate's inputs are taken before the flag is overwritten, so the verdict
                    // is based on the payload's min, max and enabled values.
                    final EngineeringMetricFlag engineeringMetricFlag = FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid();

                    FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().setEnabled(AddonVersionRules.Companion.isEnabledForVersion(
                            engineeringMetricFlag.getMinVersion(),
                            engineeringMetricFlag.getMaxVersion(),
                            AppConstants.QUALARO_VERSION,
                            engineeringMetricFlag.getEnabled()
                    ));

                    // The metrics tracker reads the gated value, so a version outside the
                    // configured bounds turns metrics off whatever the payload said.
                    MetricsTracker.Companion.setEnabled(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getEnabled());
                    MetricsTracker.Companion.setBusinessMetrics(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getBusinessMetrics());
                    MetricsTracker.Companion.setPerformanceMetrics(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getPerformanceMetrics());
                    MetricsTracker.Companion.setRestApiTracker(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getRestApiTracker());
                    MetricsTracker.Companion.setShopifySdkCallTracker(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getShopifySdkCallTracker());
                    MetricsTracker.Companion.setErrorTracker(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getErrorTracker());

                    // Client caching uses the same version gate, computed from its own min and
                    // max.
                    final ClientCachingFlag clientCachingFlag = FeatureFlags.newAddonObject.getClientCaching().getAndroid();
                    FeatureFlags.newAddonObject.getClientCaching().getAndroid().setEnabled(AddonVersionRules.Companion.isEnabledForVersion(
                            clientCachingFlag.getMinVersion(),
                            clientCachingFlag.getMaxVersion(),
                            AppConstants.QUALARO_VERSION,
                            clientCachingFlag.getEnabled()
                    ));

                    final RestrictShopifySdkFlag restrictShopifySdkFlag = FeatureFlags.newAddonObject.getRestrictShopifySdkCall().getAndroid();
                    // These two checks pass the fixed string "16.0.0" instead of
                    // AppConstants.QUALARO_VERSION. Their result does not depend on the running app
                    // version.
                    FeatureFlags.newAddonObject.getRestrictShopifySdkCall().getAndroid().setSoftRestriction(AddonVersionRules.Companion.isEnabledForVersion(
                            restrictShopifySdkFlag.getMinVersion(),
                            restrictShopifySdkFlag.getMaxVersion(),
                            "16.0.0",
                            restrictShopifySdkFlag.getSoftRestriction()
                    ));

                    FeatureFlags.newAddonObject.getRestrictShopifySdkCall().getAndroid().setHardRestriction(AddonVersionRules.Companion.isEnabledForVersion(
                            restrictShopifySdkFlag.getMinVersion(),
                            restrictShopifySdkFlag.getMaxVersion(),
                            "16.0.0",
                            restrictShopifySdkFlag.getHardRestriction()
                    ));

                    // a hard restriction always implies a soft one
                    if(FeatureFlags.newAddonObject.getRestrictShopifySdkCall().getAndroid().getHardRestriction()){
                        FeatureFlags.newAddonObject.getRestrictShopifySdkCall().getAndroid().setSoftRestriction(true);
                    }

                    // The blocker flag's enabled value is rewritten by the same version gate
                    // against AppConstants.QUALARO_VERSION.
                    final VpnBlockerFlag vpnBlockerFlag = FeatureFlags.newAddonObject.getVpnBlocker().getAndroid();
                    FeatureFlags.newAddonObject.getVpnBlocker().getAndroid().setEnabled(AddonVersionRules.Companion.isEnabledForVersion(
                            vpnBlockerFlag.getMinVersion(),
                            vpnBlockerFlag.getMaxVersion(),
                            AppConstants.QUALARO_VERSION,
                            vpnBlockerFlag.getEnabled()
                    ));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Native checkout is saved to preferences only when on; this method does not clear
                // the saved value when it is off.
                if (FeatureFlags.nativeCheckoutEnabled) {
                    Preferences.save("NativeCheckoutPrefs", true);
                }
            }

            // Fonts are applied from the root payload whether or not add-on flags were present.
            AppConstants.initFonts(jsonObjectData, context);

            if (jsonObjectData.has("default_country")) AppConstants.DEFAULT_COUNTRY = jsonObjectData.getString("default_country");
            if (jsonObjectData.has("text_zipcode_enabled"))
                FeatureFlags.textZipcodeEnabled = jsonObjectData.getBoolean("text_zipcode_enabled");

            if (jsonObjectData.has("force_default_country")) AppConstants.FORCE_DEFAULT_COUNTRY = jsonObjectData.getBoolean("force_default_country");
            if (jsonObjectData.has("default_language")) FeatureFlags.defaultLanguage = jsonObjectData.getString("default_language");
            if (jsonObjectData.has("iso_currency_code")) FeatureFlags.isoCurrencyCode = jsonObjectData.getString("iso_currency_code");

            // A previously saved currency choice overrides iso_currency_code. Example: config
            // "USD" with a saved "EUR" gives "EUR", while an empty saved string keeps the config
            // value.
            try{
                String str = Preferences.getString("selected_currency_code");
                if(!str.isEmpty()){
                    FeatureFlags.isoCurrencyCode = str;
                }
            }catch (Exception e){
                MyApplicationKt.logException(e,false);
                e.printStackTrace();
            }

            // Store package name and store app id are ignored in preview mode.
            if (jsonObjectData.has("storedata") && !AppConstants.HAS_PREVIEW_MODE_ENABLED) {
                if (jsonObjectData.getJSONObject("storedata").has("android_package_name"))
                    AppConstants.PACKAGE_NAME = jsonObjectData.getJSONObject("storedata").getString("android_package_name");
                if (jsonObjectData.getJSONObject("storedata").has("ios_appid"))
                    AppConstants.IOS_APP_ID = jsonObjectData.getJSONObject("storedata").getString("ios_appid");
            }

            if (jsonObjectData.has("logo")) AppConstants.APP_LOGO_URL = jsonObjectData.getString("logo");


            AppConstants.ConfigInitializer.init(jsonObjectData);


            /* Add On Config*/
            if (jsonObjectData.has("addonconfig")) {
                // The add-on config is stored twice: FeatureFlags.addonConfigJson is read below,
                // and AppConstants.ADD_ON_CONFIG is passed to applyCartTweaks at the end.
                FeatureFlags.addonConfigJson = jsonObjectData.getJSONObject("addonconfig");
                AppConstants.ADD_ON_CONFIG = jsonObjectData.getJSONObject("addonconfig");

                // The FAB check reads pages.home unguarded; a payload with add-on config but no
                // home page makes the whole method return false.
                if (jsonObjectData.getJSONObject("pages").getJSONObject("home").has("fab")) {
                    FeatureFlags.fabEnabled = jsonObjectData.getJSONObject("pages").getJSONObject("home").getJSONObject("fab").optBoolean("enabled",false);
                }
                /* Chat Support */
                if (FeatureFlags.addonConfigJson.has("chat") && (FeatureFlags.chatEnabled || FeatureFlags.fabEnabled)) {
                    // Chat is configured when the chat block exists and either chat or the FAB is
                    // enabled; tool and android_key are required. The chat SDK is initialised only
                    // with chatEnabled, so a FAB-only setup skips it.
                    ChatSupport.setChatTool(FeatureFlags.addonConfigJson.getJSONObject("chat").getString("tool"));
                    ChatSupport.chatKey = FeatureFlags.addonConfigJson.getJSONObject("chat").getString("android_key");
                    if (FeatureFlags.addonConfigJson.getJSONObject("chat").has("chat_html")) {
                        ChatSupport.pendingHtml = FeatureFlags.addonConfigJson.getJSONObject("chat").getString("chat_html");
                    }
                    ChatSupport.pendingUrl = FeatureFlags.addonConfigJson.getJSONObject("chat").optString("chatUrl", AppConstants.EMPTY_STRING);
                    if(FeatureFlags.addonConfigJson.getJSONObject("chat").has("chaticon_img_url")){
                        ChatSupport.chatHost = FeatureFlags.addonConfigJson.getJSONObject("chat").getString("chaticon_img_url");
                    }
                    if(FeatureFlags.addonConfigJson.getJSONObject("chat").has("tool")){
                        ChatSupport.chatSourceName = FeatureFlags.addonConfigJson.getJSONObject("chat").getString("tool");
                    }
                    if(FeatureFlags.chatEnabled){
                        ChatSupport.initZendesk(context);
                    }
                }
                // The OTP login base URL falls back to AppConstants.BASE_API_URL unless
                // login_with_otp_url_v2 is given.
                if (FeatureFlags.addonConfigJson.has("otp")) {
                    if (FeatureFlags.addonConfigJson.getJSONObject("otp").has("login_with_otp_url_v2")) {
                        AppConstants.OTP_LOGIN_BASE_API_URL = FeatureFlags.addonConfigJson.getJSONObject("otp").getString("login_with_otp_url_v2");
                    } else {
                        AppConstants.OTP_LOGIN_BASE_API_URL = AppConstants.BASE_API_URL;
                    }
                } else {
                    AppConstants.OTP_LOGIN_BASE_API_URL = AppConstants.BASE_API_URL;
                }
                if (FeatureFlags.addonConfigJson.has("locked_routes")) {
                    FeatureFlags.lockedRoutes = FeatureFlags.addonConfigJson.getJSONArray("locked_routes");
                }
                if (FeatureFlags.addonConfigJson.has("contact_for_price_tag")) {
                    FeatureFlags.contactForPriceTag = FeatureFlags.addonConfigJson.getString("contact_for_price_tag");
                }
                if (FeatureFlags.addonConfigJson.has("custom_form_config")) {
                    // The form config is wrapped under its own key so Gson can map it into
                    // DynamicFormConfig's top-level field.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("custom_form_config", FeatureFlags.addonConfigJson.getJSONObject("custom_form_config"));
                    Gson gson = new Gson();
                    FeatureFlags.dynamicFormConfig = new DynamicFormConfig();
                    FeatureFlags.dynamicFormConfig = gson.fromJson(jsonObject.toString(), DynamicFormConfig.class);
                }
             
                if (FeatureFlags.addonConfigJson.has("locked_routes_config")) {
                    FeatureFlags.lockedRoutesConfig = FeatureFlags.addonConfigJson.getJSONObject("locked_routes_config");
                    if (FeatureFlags.lockedRoutesConfig.has("bg_color")) {
                        FeatureFlags.lockedRouteBgColor = FeatureFlags.lockedRoutesConfig.getString("bg_color");
                    }
                    if (FeatureFlags.lockedRoutesConfig.has("button_color")) {
                        FeatureFlags.lockedRouteButtonColor = FeatureFlags.lockedRoutesConfig.getString("button_color");
                    }
                    if (FeatureFlags.lockedRoutesConfig.has("logo")) {
                        FeatureFlags.lockedRouteLogo = FeatureFlags.lockedRoutesConfig.getString("logo");
                    }
                }
                if (FeatureFlags.addonConfigJson.has("productCustomizer")) {
                    if (FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").has("product_name")) {
                        FeatureFlags.itemCustomizorName = FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").getString("product_name");
                    }
                    if (FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").has("retail_price")) {
                        FeatureFlags.itemCustomizorRetailPrice = FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").getDouble("retail_price");
                    }
                    if (FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").has("selling_price")) {
                        FeatureFlags.itemCustomizorSellingPrice = FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").getDouble("selling_price");
                    }
                }
              
                if (FeatureFlags.addonConfigJson.has("custom_registration_url")) {
                    AppConstants.CUSTOM_REGISTRATION_URL = FeatureFlags.addonConfigJson.getString("custom_registration_url");
                    // URL-based registration is on exactly when the given URL is non-empty.
                    AppConstants.URL_BASED_REGISTRATION_ENABLED = AppConstants.CUSTOM_REGISTRATION_URL.length() > 0;
                }
                if (FeatureFlags.addonConfigJson.has("magicalFees")) {
                    final JSONObject magicalFeesObj = FeatureFlags.addonConfigJson.getJSONObject("magicalFees");
                    // The fee product is built by MagicalFeeFactory and its quantity is fixed at
                    // 1.
                    FeatureFlags.magicFeeItem = MagicalFeeFactory.parseProduct(magicalFeesObj);
                    FeatureFlags.magicFeeItem.quantity = 1;
                }
                if (FeatureFlags.addonConfigJson.has("box_cart_logic")) {
                    JSONObject boxJson = new JSONObject();
                    boxJson = FeatureFlags.addonConfigJson.getJSONObject("box_cart_logic");

                    if (boxJson.has("config")) {
                        if (boxJson.getJSONObject("config").has("bg_color_cart"))
                            FeatureFlags.boxLogicProductBgColor = boxJson.getJSONObject("config").getString("bg_color_cart");
                    }

                    if (boxJson.has("flags")) {
                        if (boxJson.getJSONObject("flags").has("android_enabled"))
                            FeatureFlags.boxLogicAndroidEnabled = boxJson.getJSONObject("flags").getBoolean("android_enabled");
                        if (boxJson.getJSONObject("flags").has("hide_quantity_manipulator_in_cart_enabled"))
                            FeatureFlags.hideQtyManipulator = boxJson.getJSONObject("flags").getBoolean("hide_quantity_manipulator_in_cart_enabled");
                        if (boxJson.getJSONObject("flags").has("show_free_enabled"))
                            FeatureFlags.showFreeEnabled = boxJson.getJSONObject("flags").getBoolean("show_free_enabled");
                    }
                    // The box product is built from the box config, its name is localized, and it
                    // is tagged isBoxProduct in its custom attributes.
                    FeatureFlags.boxProduct = MagicalFeeFactory.parseProduct(boxJson);
                    String name = StringUtils.localize(MyApplicationKt.INSTANCE.getContext(), FeatureFlags.boxProduct.name);
                    FeatureFlags.boxProduct.setName(name);
                    if (FeatureFlags.boxProduct != null)
                        FeatureFlags.boxProduct.customAttributes.put("isBoxProduct", true);

                    if (boxJson.has("logic")) {
                        // The box logic value is read as a double, for example "2.5" or 2.5 both
                        // give 2.5, and only when logic.value exists.
                        if (boxJson.getJSONObject("logic").has("value") && boxJson.getJSONObject("logic").get("value") != null) {
                            FeatureFlags.BoxlogicValue = boxJson.getJSONObject("logic").getDouble("value");
                        }
                    }
                }
                /* initialize RewardConfig*/
                RewardConfig.loadRewardConfig();
                if (FeatureFlags.addonConfigJson.has("multiple_geos")) {
                    AppConstants.MULTIPLE_GEO_LOCATION_ENABLED = true;
                }
                // aspect_ratio and aspect_fill are both required once product_image exists.
                if (FeatureFlags.addonConfigJson.has("product_image")) {
                    AppConstants.PRODUCT_IMG_ASPECT_RATIO = (float) FeatureFlags.addonConfigJson.getJSONObject("product_image").getDouble("aspect_ratio");
                    AppConstants.PRODUCT_IMG_ASPECT_FILL =  FeatureFlags.addonConfigJson.getJSONObject("product_image").getBoolean("aspect_fill");
                }
                // A pages block in the add-on config requires custom_script.
                if (FeatureFlags.addonConfigJson.has("pages")) {
                    FeatureFlags.customPageJavascript = FeatureFlags.addonConfigJson.getJSONObject("pages").getString("custom_script");
                }

                if (FeatureFlags.addonConfigJson.has("restricted_cart_limit")) {
                    FeatureFlags.restricted_cart_limit = FeatureFlags.addonConfigJson.getInt("restricted_cart_limit");

                }

                // The placeholder is cleared each call, but the placeholder URL is set only when
                // the brand flag is on and the URL is non-empty; otherwise the earlier URL stays.
                FeatureFlags.globalPlaceholder = null;
                if (isApplyBrandPlaceholder && FeatureFlags.addonConfigJson.has("global_placeholder_url")) {
                    String bPlaceholderUrl = FeatureFlags.addonConfigJson.getString("global_placeholder_url");
                    if (bPlaceholderUrl.length() > 0) {
                        FeatureFlags.globalPlaceholderURL = FeatureFlags.addonConfigJson.getString("global_placeholder_url");
                    }
                }

                // Deep-link keywords and the auto-map flag are each optional inside the deeplinks
                // block.
                if (FeatureFlags.addonConfigJson.has("deeplinks")) {
                    if (FeatureFlags.addonConfigJson.getJSONObject("deeplinks").has("invalid_keywords")) {
                        FeatureFlags.invalidDeeplinkKeywords = FeatureFlags.addonConfigJson.getJSONObject("deeplinks").getString("invalid_keywords");
                    }
                    if (FeatureFlags.addonConfigJson.getJSONObject("deeplinks").has("auto_mapp")) {
                        AppConstants.AUTO_MAPP_ENABLED_KARTROCKET =  FeatureFlags.addonConfigJson.getJSONObject("deeplinks").getBoolean("auto_mapp");
                    }
                }
                if (FeatureFlags.addonConfigJson.has("quantity_break") && FeatureFlags.addonConfigJson.getJSONObject("quantity_break").has("group_product_type")){
                    GroupProductSettings.groupProductType=FeatureFlags.addonConfigJson.getJSONObject("quantity_break").getBoolean("group_product_type");
                }
                if(FeatureFlags.addonConfigJson.has("postAffiliatePro")){
                if(FeatureFlags.addonConfigJson.getJSONObject("postAffiliatePro").has("appTrackingLink")){
                    FeatureFlags.postAffiliateProAppTrackingLink=FeatureFlags.addonConfigJson.getJSONObject("postAffiliatePro").getString("appTrackingLink") ;
                }
                }
                if(FeatureFlags.addonConfigJson.has("social_login")){
                    if(FeatureFlags.addonConfigJson.getJSONObject("social_login").has("google_client_id")){
                        FeatureFlags.google_client_id=FeatureFlags.addonConfigJson.getJSONObject("social_login").getString("google_client_id") ;
                    }
                    if(FeatureFlags.addonConfigJson.getJSONObject("social_login").has("privacy_policy_url")){
                        FeatureFlags.privacy_policy_url=FeatureFlags.addonConfigJson.getJSONObject("social_login").getString("privacy_policy_url") ;
                    }
                }

                /* Bottom Bar */
                if (jsonObjectData.has("bottom_bar"))
                    FeatureFlags.bottomBarObject = jsonObjectData.getJSONObject("bottom_bar");
                else FeatureFlags.bottomBarObject = null;


                /* setting bottomSheetObject. */
                if (FeatureFlags.addonConfigJson.has("bottom_toolbar"))
                    FeatureFlags.bottomSheetObject =FeatureFlags.addonConfigJson.getJSONObject("bottom_toolbar");
                else FeatureFlags.bottomSheetObject = null;


                // discount_text is cleared when absent, so a config without it removes the earlier
                // value.
                if (FeatureFlags.addonConfigJson.has("discount_text")) {
                    FeatureFlags.discountText = FeatureFlags.addonConfigJson.getJSONObject("discount_text");
                } else FeatureFlags.discountText = null;


                if (FeatureFlags.addonConfigJson.has("onboard_page")) {
                    FeatureFlags.onBoardPage = FeatureFlags.addonConfigJson.getJSONObject("onboard_page");
                }

                if (FeatureFlags.addonConfigJson.has("custom_registration")) {
                    FeatureFlags.customRegistration = FeatureFlags.addonConfigJson.getJSONObject("custom_registration");
                }

                // The whole webview block is stored, and SSL certificate validation is read from
                // it only when given.
                if(FeatureFlags.addonConfigJson.has("webview")){
                    FeatureFlags.webView = FeatureFlags.addonConfigJson.getJSONObject("webview");
                    if(FeatureFlags.addonConfigJson.getJSONObject("webview").has("validate_ssl_certificate")){
                        FeatureFlags.sslCertificateValidationEnabled = FeatureFlags.addonConfigJson.getJSONObject("webview").getBoolean("validate_ssl_certificate");
                    }
                }

                // Each blynk setting is optional; the whole block is also kept in
                // FeatureFlags.blynk.
                if (FeatureFlags.addonConfigJson.has("blynk")) {
                    FeatureFlags.blynk = FeatureFlags.addonConfigJson.getJSONObject("blynk");
                    if (FeatureFlags.blynk.has("hide_outofstock_variants"))
                        FeatureFlags.hide_outofstock_variants = FeatureFlags.blynk.getBoolean("hide_outofstock_variants");
                    if (FeatureFlags.blynk.has("zoomButtonEnabled")){
                        FeatureFlags.zoomButtonEnabled = FeatureFlags.blynk.getBoolean("zoomButtonEnabled");
                    }
                    if (FeatureFlags.blynk.has("hide_instock_status"))
                        FeatureFlags.hide_instock_status = FeatureFlags.blynk.getBoolean("hide_instock_status");
                    if (FeatureFlags.blynk.has("reservation_url"))
                        FeatureFlags.RESERVATION_BASE_URL = FeatureFlags.blynk.getString("reservation_url");
                    if (FeatureFlags.blynk.has("show_cart_reservation_button"))
                        FeatureFlags.show_cart_reservation_button = FeatureFlags.blynk.getBoolean("show_cart_reservation_button");
                    if (FeatureFlags.blynk.has("reservation_enable"))
                        FeatureFlags.common_reservation_enable = FeatureFlags.blynk.getBoolean("reservation_enable");

                }

                /* filters */
                if (FeatureFlags.addonConfigJson.has("filter")) {
                    final JSONObject filterConfig = FeatureFlags.addonConfigJson.getJSONObject("filter");
                    if (filterConfig.has("mapping")) {
                        final JSONObject mappingObject = filterConfig.getJSONObject("mapping");
                        // shouldResetFilterValuesAlways feeds disabledAlreadySelectedFilter, which
                        // makes parseFilters stop carrying over selected options.
                        if (mappingObject.has("shouldResetFilterValuesAlways")) {
                            FeatureFlags.disabledAlreadySelectedFilter = mappingObject.getBoolean("shouldResetFilterValuesAlways");
                        }
                        if (mappingObject.has("showProductCount")) {
                            FeatureFlags.filterPageShowCount = mappingObject.getBoolean("showProductCount");
                        }
                    }
                }

                // The ribbon page list is stored as given, as a plain string.
                if (FeatureFlags.addonConfigJson.has("cart_ribbon_enabled_pages")) {
                    FeatureFlags.cart_ribbon_enabled_pages = FeatureFlags.addonConfigJson.getString("cart_ribbon_enabled_pages");
                }

                if (FeatureFlags.addonConfigJson.has("onboarding_config")) {
                    FeatureFlags.onBoardingConfig = FeatureFlags.addonConfigJson.getJSONObject("onboarding_config");
                }

                /* init klaviyo config */
                if(FeatureFlags.addonConfigJson.has("klaviyo")){
                    // Each event name is optional and copied into its FeatureFlags field; the
                    // config object itself is also kept.
                    FeatureFlags.klaviyoConfig=FeatureFlags.addonConfigJson.getJSONObject("klaviyo");
                    if(FeatureFlags.klaviyoConfig.has("klaviyo_url"))FeatureFlags.klaviyoUrl=FeatureFlags.klaviyoConfig.getString("klaviyo_url");
                    if(FeatureFlags.klaviyoConfig.has("klaviyoPublicKey"))FeatureFlags.publicKey=FeatureFlags.klaviyoConfig.getString("klaviyoPublicKey");
                    if(FeatureFlags.klaviyoConfig.has("login"))FeatureFlags.eventLogin=FeatureFlags.klaviyoConfig.getString("login");
                    if(FeatureFlags.klaviyoConfig.has("register"))FeatureFlags.eventRegister=FeatureFlags.klaviyoConfig.getString("register");
                    if(FeatureFlags.klaviyoConfig.has("product_viewed"))FeatureFlags.productViewed=FeatureFlags.klaviyoConfig.getString("product_viewed");
                    if(FeatureFlags.klaviyoConfig.has("search_term"))FeatureFlags.eventSearchTerm=FeatureFlags.klaviyoConfig.getString("search_term");
                    if(FeatureFlags.klaviyoConfig.has("collection_viewed"))FeatureFlags.eventCollectionViewed=FeatureFlags.klaviyoConfig.getString("collection_viewed");
                    if(FeatureFlags.klaviyoConfig.has("added_to_cart"))FeatureFlags.eventAddedToCart=FeatureFlags.klaviyoConfig.getString("added_to_cart");
                    if(FeatureFlags.klaviyoConfig.has("removed_from_cart"))FeatureFlags.eventRemovedFromCart=FeatureFlags.klaviyoConfig.getString("removed_from_cart");
                    if(FeatureFlags.klaviyoConfig.has("added_to_wishlist"))FeatureFlags.eventAddedToWishlist=FeatureFlags.klaviyoConfig.getString("added_to_wishlist");
                    if(FeatureFlags.klaviyoConfig.has("begin_checkout"))FeatureFlags.eventBeginCheckout=FeatureFlags.klaviyoConfig.getString("begin_checkout");
                    if(FeatureFlags.klaviyoConfig.has("purchase"))FeatureFlags.eventPurchase=FeatureFlags.klaviyoConfig.getString("purchase");
                    if(FeatureFlags.klaviyoConfig.has("reserve_click"))FeatureFlags.eventCartHoldProduct=FeatureFlags.klaviyoConfig.getString("reserve_click");
                    if(FeatureFlags.klaviyoConfig.has("live_sale_viewed"))FeatureFlags.eventLiveSaleViewed=FeatureFlags.klaviyoConfig.getString("live_sale_viewed");
                }

                if (FeatureFlags.addonConfigJson.has("webengage")) {
                    // The tracker receives its config object as soon as it is read.
                    FeatureFlags.webEngageConfig = FeatureFlags.addonConfigJson.getJSONObject("webengage");
                    WebEngageTracker.INSTANCE.configure(FeatureFlags.webEngageConfig);
                }

                if (FeatureFlags.addonConfigJson.has("firebase")) {
                    // The purchase event name falls back to AppConstants.EMPTY_STRING when absent.
                    FeatureFlags.firebaseConfig = FeatureFlags.addonConfigJson.getJSONObject("firebase");
                    FeatureFlags.firebasePurchaseEvent = FeatureFlags.firebaseConfig.optString("purchase", AppConstants.EMPTY_STRING);
                }

                if (FeatureFlags.addonConfigJson.has("default_variant")) {
                    FeatureFlags.default_variant = FeatureFlags.addonConfigJson.getString("default_variant");
                }

                // This catch handles only JSONException; any other exception here goes to the
                // outer handler and makes the method return false. The custom toast is switched on
                // only by the value "customV1", and it is not switched off here.
                try {
                    if (FeatureFlags.addonConfigJson.has("custom_toast"))FeatureFlags.customToastConfig = FeatureFlags.addonConfigJson.getJSONObject("custom_toast");
                    if (FeatureFlags.customToastConfig.has("toast_type")) {
                        if (FeatureFlags.customToastConfig.getString("toast_type").equals("customV1"))
                            FeatureFlags.customToastEnabled = true;
                        if (FeatureFlags.customToastConfig.has("bg_color"))
                            FeatureFlags.bg_color = FeatureFlags.customToastConfig.getString("bg_color");
                        if (FeatureFlags.customToastConfig.has("font_color"))
                            FeatureFlags.font_color = FeatureFlags.customToastConfig.getString("font_color");
                        if (FeatureFlags.customToastConfig.has("android_font_size"))
                            FeatureFlags.android_font_size = FeatureFlags.customToastConfig.getString("android_font_size");
                    }

                    if(FeatureFlags.addonConfigJson.has("tax_label")){
                        FeatureFlags.taxLabelJson = FeatureFlags.addonConfigJson.getJSONObject("tax_label");
                    }

                    if (FeatureFlags.addonConfigJson.has("rating")) {
                        FeatureFlags.ratingJson = FeatureFlags.addonConfigJson.getJSONObject("rating");
                        if (FeatureFlags.ratingJson.has("showRatingsPostion"))
                            FeatureFlags.showRatingsPostion = FeatureFlags.ratingJson.getString("showRatingsPostion");
                    }

                    if (FeatureFlags.addonConfigJson.has("labelConfig")) {
                        FeatureFlags.labelConfigJson = FeatureFlags.addonConfigJson.getJSONObject("labelConfig");
                        // The discount label position defaults to "left" when labelConfig omits
                        // it.
                        FeatureFlags.showDiscountPosition = FeatureFlags.labelConfigJson.optString("showDiscountPosition", "left");

                    }

                    // Only the reward part of this block is stored, and only when present.
                    if (FeatureFlags.addonConfigJson.has("yotpo")) {
                        final JSONObject yotpoJson = FeatureFlags.addonConfigJson.getJSONObject("yotpo");
                        if (yotpoJson.has("reward")) {
                            FeatureFlags.yotpoRewardJson = yotpoJson.getJSONObject("reward");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // skipped when a forced update is pending or the store is inactive
            storeSetup:
            {
            /* shopify auto login  */
            if(jsonObjectData.has("shopify_auto_login")){
                // Auto-login config is stored only when present, and it keeps its earlier value
                // otherwise.
                FeatureFlags.shopifyAutoLogin=jsonObjectData.getJSONObject("shopify_auto_login");
            }

            /* store data  */
            AppConstants.STORE_PLATFORM = jsonObjectData.getString("platform");
            // platform, storeUrl, name and isActive are required; if any is missing, the method
            // returns false.
            AppConstants.STORE_URL = jsonObjectData.getString("storeUrl");
            AppConstants.APP_NAME = jsonObjectData.getString("name");
            // The name is lowercased and trimmed only at the ends, so "My Store " becomes "my
            // store" with the inner space kept.
            AppConstants.APP_NAME_NO_SPACE = jsonObjectData.getString("name").toLowerCase().trim();
            AppConstants.STORE_IS_ACTIVE = jsonObjectData.getBoolean("isActive");

            // Maintenance mode is reset to false when the key is absent.
            if (jsonObjectData.has("maintenanceMode"))
                AppConstants.MAINTENANCE_MODE_ON = jsonObjectData.getBoolean("maintenanceMode");
            else AppConstants.MAINTENANCE_MODE_ON = false;

            // The quantity restriction count defaults to 0. A cart product is parsed only when
            // cart_product_logic has a product.
            if (FeatureFlags.addonConfigJson != null) {
                if (FeatureFlags.addonConfigJson.has("restrict_quantity")) {
                    FeatureFlags.restrictedQuantity = FeatureFlags.addonConfigJson.getJSONObject("restrict_quantity").optInt("count", 0);
                }
                if (FeatureFlags.addonConfigJson.has("cart_product_logic")) {
                    FeatureFlags.cartProductLogic = FeatureFlags.addonConfigJson.getJSONObject("cart_product_logic");
                    if (FeatureFlags.cartProductLogic.has("product")) {
                        FeatureFlags.giftWrapperProduct = ApiConfigHelper.parseCartProduct(FeatureFlags.cartProductLogic);
                    }
                }
            }

            // isTrial is required and is read before the exit checks, so it is set even when the
            // later setup is skipped.
            AppConstants.STORE_IS_TRIAL = jsonObjectData.getBoolean("isTrial");

            // The setup stops when a forced update is pending outside preview mode and the
            // installed versionCode is below forcedupdate.minVersion. Example: versionCode 40 with
            // minVersion 42 stops it. Once the force-update flag is set, the add-on config must
            // contain forcedupdate.
            Integer appCurrentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (AppConstants.SHOULD_FORCE_UDPATE && !AppConstants.HAS_PREVIEW_MODE_ENABLED
                    && appCurrentVersion < FeatureFlags.addonConfigJson.getJSONObject("forcedupdate").getInt("minVersion")) break storeSetup;

            // An inactive store also skips the remaining setup; both exits still reach
            // applyCartTweaks and return true.
            if (!AppConstants.STORE_IS_ACTIVE) break storeSetup;
            // The default pages object is replaced only when present, so the reads below use the
            // earlier object when it is absent.
            if (jsonObjectData.has("default-pages"))
                AppConstants.DEFAULT_PAGES_JSON = jsonObjectData.getJSONObject("default-pages");
            try {
                // Every level of the account logo path is checked, and a failure here only prints.
                if (AppConstants.DEFAULT_PAGES_JSON.has("account-page")
                        && AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").has("config")
                        && AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").getJSONObject("config").has("logo_url"))
                    AppConstants.MY_ACCOUNT_LOGO_URL = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").getJSONObject("config").getString("logo_url");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When product-page has flags, recentlyViewed and hideAnOption reset to false if their
            // keys are absent, whether or not auto_select_optionvalues is given.
            if (AppConstants.DEFAULT_PAGES_JSON.has("product-page")) {
                JSONObject productPageJson= AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page");
                if (productPageJson.has("flags")) {
                    if (productPageJson.getJSONObject("flags").has("auto_select_optionvalues"))
                        FeatureFlags.autoSelectOptionValues = productPageJson.getJSONObject("flags").getBoolean("auto_select_optionvalues");
                        FeatureFlags.recentlyViewed = productPageJson.getJSONObject("flags").optBoolean("recentlyViewed", false);
                        FeatureFlags.hideAnOption = productPageJson.getJSONObject("flags").optBoolean("hideAnOption", false);

                }
                // Updating the max quantity in cart.
                try {
                    if (productPageJson.has("widgets")) {
                        JSONObject widgets = productPageJson.getJSONObject("widgets");
                        if (widgets.has("max_quantity")) {
                            // The cart cap set here is used by parseProducts for variants without
                            // tracked stock.
                            AppConstants.MAX_CART_QUANTITY = widgets.getInt("max_quantity");
                        }
                        if (widgets.has("buyButton")) {
                            if (widgets.getJSONObject("buyButton").has("hide_buy_button_tag"))
                                AppConstants.HIDE_BUY_BUTTON_TAG = widgets.getJSONObject("buyButton").getString("hide_buy_button_tag");
                        }
                        if (widgets.has("options")) {
                            // The inventory manager name set here is what parseProducts compares
                            // each variant's inventory_management against.
                            if (widgets.getJSONObject("options").has("inventory_management"))
                                AppConstants.INVENTORY_MANAGEMENT = widgets.getJSONObject("options").getString("inventory_management");
                            AppConstants.OPTIONS_BG_COLOR = widgets.getJSONObject("options").optString("backgroundColor", AppConstants.EMPTY_STRING);
                            AppConstants.OPTION_TO_HIDE = widgets.getJSONObject("options").optString("optionToHide", AppConstants.EMPTY_STRING);
                        }
                        if(widgets.has("recentlyViewed")){
                            // itemAge keeps the current aging value when absent.
                            FeatureFlags.recentlyViewedAging = widgets.getJSONObject("recentlyViewed").optInt("itemAge", FeatureFlags.recentlyViewedAging);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The coupon box, zero-discount flag and zero coupon code are each optional inside the
            // order summary page.
            if (AppConstants.DEFAULT_PAGES_JSON.has("order_summary_page")) {
                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").has("flags")) {
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").has("hide_couponcode_box"))
                        AppConstants.ORDERSUMMARY_HIDE_COUPONCODE_BOX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").getBoolean("hide_couponcode_box");
                    if(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").has("zero_discount_coupon"))
                        AppConstants.ZERO_DISCOUNT_COUPON = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").getBoolean("zero_discount_coupon");
                }
                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").has("config")) {
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("config").has("zero_coupon_code"))
                        AppConstants.ZERO_DISCOUNT_COUPON_CODE = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("config").getString("zero_coupon_code");
                }
            }

            // parsing & applying config changes of address page
            try {
                if(AppConstants.DEFAULT_PAGES_JSON.has("address_page")){
                    final JSONObject addressPageJSON = new JSONObject();
                    // The address page is wrapped under its own key so Gson maps it into
                    // AddressPageModel before its config is taken.
                    addressPageJSON.put("address_page", AppConstants.DEFAULT_PAGES_JSON.get("address_page"));

                    final Gson gson = new Gson();
                    final AddressPageModel addressPage = new AddressPageModel();

                    FeatureFlags.addressPageConfig = gson.fromJson(addressPageJSON.toString(), AddressPageModel.class).getAddressPage().getConfig();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A cart_page entry must have flags. The platform string, compared exactly, chooses
            // which mobile sales channel flag is read; other platforms read neither.
            if (AppConstants.DEFAULT_PAGES_JSON.has("cart_page")) {
                if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
                    FeatureFlags.shopifyMobileSalesChannelEnabled = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("shopify_mchannel_enabled");
                } else if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
                    FeatureFlags.krMobileSalesChannelEnabled = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("kr_mapp_enabled");
                }
                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("disable_shipping_method")) {
                    AppConstants.DISABLE_SHIPPING_RATES = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("disable_shipping_method");
                }

                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("refreshCartOnCheckoutEnabled"))
                    FeatureFlags.refreshCartOnCheckoutEnabled = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("refreshCartOnCheckoutEnabled");

                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("alternate_checkout_flow"))
                    AppConstants.ALTERNATE_CHECKOUT_FLOW = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("alternate_checkout_flow");

                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("is_optional_delivery_slot_and_region"))
                    FeatureFlags.isOptionalDeliverySlotAndRegion = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("is_optional_delivery_slot_and_region");

                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("hide_couponcode_box"))
                    AppConstants.HIDE_COUPONCODE_BOX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("hide_couponcode_box");

                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").has("config")) {
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("plus_minus_button_color"))
                        AppConstants.PLUS_MINUS_BUTTON_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("plus_minus_button_color");
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("add_notes_character_max"))
                        AppConstants.ADD_NOTES_CHARACTER_MAX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getInt("add_notes_character_max");
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("private_delivery_date_text_color"))
                        AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("private_delivery_date_text_color");
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("private_delivery_location_title_color"))
                        AppConstants.PRIVATE_DELIVERY_LOCATION_TITLE_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("private_delivery_location_title_color");
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("route_cart"))
                        AppConstants.ROUTE_WOOCOMMERCE_CART = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("route_cart");
                }
            } else {
                // Without cart_page, the channel flag comes from the add-on flags when given.
                // Otherwise both channels default to enabled and the cart route to "cart".
                if (addonFlagsObj != null && addonFlagsObj.has("shopifyMobileSalesChannelEnabled")) {
                    FeatureFlags.shopifyMobileSalesChannelEnabled = addonFlagsObj.getBoolean("shopifyMobileSalesChannelEnabled");
                } else {
                    FeatureFlags.shopifyMobileSalesChannelEnabled = true;
                    FeatureFlags.krMobileSalesChannelEnabled = true;
                    AppConstants.ROUTE_WOOCOMMERCE_CART = "cart";
                }
            }

            // Unlike the guarded block above, these reads require product-page and its flags; if
            // either is missing, the method returns false.
            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").has("auto_select_optionvalues"))
                FeatureFlags.autoSelectOptionValues = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").getBoolean("auto_select_optionvalues");

            // requiresLoginToPostReview defaults to false and showWriteReview to true when absent.
            FeatureFlags.requiresLoginToPostReview = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").optBoolean("requiresLoginToPostReview", false);

            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").has("showShopifyOptionsInDropdown"))
                FeatureFlags.showShopifyOptionsInDropdown = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").getBoolean("showShopifyOptionsInDropdown");
            if(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").has("write_review_images")){
                FeatureFlags.writeReviewImageEnabled=AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").getBoolean("write_review_images");

            }
            if(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").has("zipcodeValidatorEnabled")){
                FeatureFlags.zipcodeValidatorEnabledinPDP = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").optBoolean("zipcodeValidatorEnabled", false);
            }
            FeatureFlags.showWriteReview = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").optBoolean("showWriteReviewButton", true);

            // Icon settings are optional; a failure here only prints and does not fail the method.
            if (jsonObjectData.has("icons")) {
                try {
                    AppConstants.ICONS = jsonObjectData.getJSONObject("icons");
                    if (AppConstants.ICONS.has("android")) {
                        AppConstants.ANDROID_ICONS = AppConstants.ICONS.getJSONObject("android");
                        if (AppConstants.ANDROID_ICONS.has("empty_state_cart_page"))
                            AppConstants.EMPTY_STATE_CART_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_cart_page");
                        if (AppConstants.ANDROID_ICONS.has("empty_state_search_results_page"))
                            AppConstants.EMPTY_STATE_SEARCH_RESULTS_PAGE = AppConstants.ANDROID_ICONS.get("empty_state_search_results_page");
                        if (AppConstants.ANDROID_ICONS.has("empty_state_wishlist_page"))
                            AppConstants.EMPTY_STATE_WISHLIST_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_wishlist_page");
                        if (AppConstants.ANDROID_ICONS.has("empty_state_notification_page"))
                            AppConstants.EMPTY_STATE_NOTIFICATION_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_notification_page");
                        if (AppConstants.ANDROID_ICONS.has("out_of_stock"))
                            AppConstants.OUT_OF_STOCK_IMAGE_URL = AppConstants.ANDROID_ICONS.getString("out_of_stock");
                        if (AppConstants.ANDROID_ICONS.has("toolbar_cart_icon"))
                            AppConstants.TOOLBAR_CART_ICON = AppConstants.ANDROID_ICONS.getString("toolbar_cart_icon");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both label sizes are optional inside font_size.
            if (jsonObjectData.has("font_size")) {
                AppConstants.FONT_SIZE = jsonObjectData.getJSONObject("font_size");
                if (AppConstants.FONT_SIZE.has("selling_price_label"))
                    AppConstants.SELLING_PRICE_LABEL = AppConstants.FONT_SIZE.getInt("selling_price_label");
                if (AppConstants.FONT_SIZE.has("product_name_label"))
                    AppConstants.PRODUCT_NAME_LABEL = AppConstants.FONT_SIZE.getInt("product_name_label");
            }
            /* api key */
            if (jsonObjectData.has("apidata")) {
                // API keys and endpoints are handed to ApiConfigHelper.parseApiData as one object.
                final JSONObject apiData = jsonObjectData.getJSONObject("apidata");
                ApiConfigHelper.parseApiData(apiData);
            }
            /* analytics */
            if (jsonObjectData.has("analytics")) {
                if (jsonObjectData.getJSONObject("analytics").has("tool"))
                    AppConstants.ANALYTICS = jsonObjectData.getJSONObject("analytics").getString("tool");
                if (jsonObjectData.getJSONObject("analytics").has("android_key"))
                    AppConstants.ANALYTIC_KEY = jsonObjectData.getJSONObject("analytics").getString("android_key");
                // An empty analytics key blanks the tool name. Both are saved to the "Analytics"
                // preferences with commit, which writes synchronously.
                if (AppConstants.ANALYTIC_KEY.length() == 0) AppConstants.ANALYTICS = "";

                SharedPreferences.Editor editor = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE).edit();
                editor.putString("Analytics", AppConstants.ANALYTICS);
                editor.putString("AnalyticId", AppConstants.ANALYTIC_KEY);
                editor.commit();

                // The SDK app id is replaced only by a non-empty value. The SDK is marked enabled
                // only when both the app id and the client id are non-empty.
                if (jsonObjectData.getJSONObject("analytics").has("facebook_app_id"))
                    if(!jsonObjectData.getJSONObject("analytics").getString("facebook_app_id").isEmpty())
                        AppConstants.FACEBOOK_SDK_APPID = jsonObjectData.getJSONObject("analytics").getString("facebook_app_id");

                if (AppConstants.FACEBOOK_SDK_APPID.length() > 0 && AppConstants.FACEBOOK_SDK_CLIENTID.length() > 0)
                    AppConstants.FACEBOOK_SDK_ENABLED = true;

                // Analytics start only when an analytics block is present, using the application
                // context.
                AnalyticsInitializer.initialize(context.getApplicationContext(), MyApplicationKt.appComponent.getAnalyticsOptions());
            }


            if (jsonObjectData.has("colors")) {
                // primary_color, toolbar_color, primary_color_dark and accent_color are required;
                // missing ones make the method return false. The fallbacks below depend on them.
                AppConstants.PRIMARY_COLOR = jsonObjectData.getJSONObject("colors").getString("primary_color");
                if (jsonObjectData.getJSONObject("colors").has("chat_button_color")){
                    AppConstants.CHAT_BUTTON_COLOR = jsonObjectData.getJSONObject("colors").getString("chat_button_color");
                }
                if (jsonObjectData.getJSONObject("colors").has("review_star_color")){
                    AppConstants.REVIEW_STAR_COLOR = jsonObjectData.getJSONObject("colors").getString("review_star_color");
                }
                if (jsonObjectData.getJSONObject("colors").has("apply_filter_button_color")) {
                    AppConstants.APPLY_FILTER_BUTTON_COLOR = jsonObjectData.getJSONObject("colors").getString("apply_filter_button_color");
                }

                AppConstants.TOOLBAR_COLOR = jsonObjectData.getJSONObject("colors").getString("toolbar_color");
                AppConstants.SYSTEM_BAR_COLOR = jsonObjectData.getJSONObject("colors").getString("primary_color_dark");
                AppConstants.ACCENT_COLOR = jsonObjectData.getJSONObject("colors").getString("accent_color");
                // If a badge colour is missing, the catch skips every colour fallback after it, so
                // those colours keep their earlier values.
                try {
                    AppConstants.BADGE_COLOR = jsonObjectData.getJSONObject("colors").getString("badge_color");
                    AppConstants.BADGE_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("badge_text_color");
                    // Option value colour falls back to primary, while discount, vendor and buy
                    // button colours fall back to accent, and sub-collection colour to toolbar
                    // colour.
                    if (jsonObjectData.getJSONObject("colors").has("option_value_color"))
                        AppConstants.OPTION_VALUE_COLOR = jsonObjectData.getJSONObject("colors").getString("option_value_color");
                    else
                        AppConstants.OPTION_VALUE_COLOR = AppConstants.PRIMARY_COLOR;
                    if (jsonObjectData.getJSONObject("colors").has("out_of_stock_color"))
                        AppConstants.OUT_OF_STOCK_COLOR = jsonObjectData.getJSONObject("colors").getString("out_of_stock_color");
                    if (jsonObjectData.getJSONObject("colors").has("share_button_color"))
                        AppConstants.SHARE_BUTTON_COLOR = jsonObjectData.getJSONObject("colors").getString("share_button_color");
                    if (jsonObjectData.getJSONObject("colors").has("discount_color"))
                        AppConstants.DISCOUNT_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("discount_color");
                    else
                        AppConstants.DISCOUNT_TEXT_COLOR = AppConstants.ACCENT_COLOR;
                    if (jsonObjectData.getJSONObject("colors").has("sub_collection_color"))
                        AppConstants.SUB_COLLECTION_COLOR = jsonObjectData.getJSONObject("colors").getString("sub_collection_color");
                    else
                        AppConstants.SUB_COLLECTION_COLOR = AppConstants.TOOLBAR_COLOR;
                    if (jsonObjectData.getJSONObject("colors").has("vendor_color"))
                        AppConstants.VENDOR_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("vendor_color");
                    else
                        AppConstants.VENDOR_TEXT_COLOR = AppConstants.ACCENT_COLOR;
                    if (jsonObjectData.getJSONObject("colors").has("buy_button_color"))
                        AppConstants.BUY_BUTTON_COLOR = jsonObjectData.getJSONObject("colors").getString("buy_button_color");
                    else
                        AppConstants.BUY_BUTTON_COLOR = AppConstants.ACCENT_COLOR;

                    // The rating text fallback is the resource colour's int value written as
                    // decimal text, not a hex string.
                    if (jsonObjectData.getJSONObject("colors").has("rating_text_color"))
                        AppConstants.RATING_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("rating_text_color");
                    else
                        AppConstants.RATING_TEXT_COLOR = String.valueOf(context.getResources().getColor(R.color.primary_text_color));

                    if (jsonObjectData.getJSONObject("colors").has("toolbar_content_color"))
                        AppConstants.TOOLBAR_CONTENT_COLOR = jsonObjectData.getJSONObject("colors").getString("toolbar_content_color");
                    else
                        AppConstants.TOOLBAR_CONTENT_COLOR = "#FFFFFF";

                    if (jsonObjectData.getJSONObject("colors").has("primary_button_text_color")) {
                        AppConstants.PRIMARY_BUTTON_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("primary_button_text_color");
                    }
                    if (jsonObjectData.getJSONObject("colors").has("outline_button_color")) {
                        AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("outline_button_color");
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e,false);
                    e.printStackTrace();
                }
            }

            // priceFormat is required. INR, USD, GBP and EUR map to string resources; any other
            // code is used as given, so "CAD" displays "CAD".
            FeatureFlags.currencyCode = jsonObjectData.getString("priceFormat");
            if (jsonObjectData.getString("priceFormat").equals("INR"))
                FeatureFlags.setPriceFormat(context.getApplicationContext().getResources().getString(R.string.INR));
            else if (jsonObjectData.getString("priceFormat").equals("USD"))
                FeatureFlags.setPriceFormat(context.getApplicationContext().getResources().getString(R.string.USD));
            else if (jsonObjectData.getString("priceFormat").equals("GBP"))
                FeatureFlags.setPriceFormat(context.getApplicationContext().getResources().getString(R.string.GBP));
            else if (jsonObjectData.getString("priceFormat").equals("EUR"))
                FeatureFlags.setPriceFormat(context.getApplicationContext().getResources().getString(R.string.EUR));
            else FeatureFlags.setPriceFormat(jsonObjectData.getString("priceFormat"));

            // The suffix is cleared first. With priceSuffix true, the prefix moves into the suffix
            // field and the prefix is blanked, so the symbol prints after the amount.
            FeatureFlags.setrPriceFormat("");
            if (jsonObjectData.has("priceSuffix") && jsonObjectData.getBoolean("priceSuffix")) {
                FeatureFlags.setrPriceFormat(FeatureFlags.getPriceFormat());
                FeatureFlags.setPriceFormat("");
            }

            if (jsonObjectData.has("currency_comma_enabled"))
                FeatureFlags.currency_comma_enabled = jsonObjectData.getBoolean("currency_comma_enabled");
            else FeatureFlags.currency_comma_enabled = false;

            // A missing decimal places value stores -1, and missing separators store empty
            // strings.
            if (jsonObjectData.has("currency_decimal_places"))
                FeatureFlags.currencyDecimalPlaces = jsonObjectData.getInt("currency_decimal_places");
            else FeatureFlags.currencyDecimalPlaces = -1;

            if (jsonObjectData.has("currency_grouping_separator"))
                PriceFormatter.groupingSeparator = jsonObjectData.getString("currency_grouping_separator");
            else PriceFormatter.groupingSeparator = "";

            if (jsonObjectData.has("currency_decimal_separator"))
                PriceFormatter.decimalSeparator = jsonObjectData.getString("currency_decimal_separator");
            else PriceFormatter.decimalSeparator = "";

            // The onboarding model is built only when the preferences flag is on and a config was
            // stored earlier in this call or a previous one.
            if (FeatureFlags.onboardingPreferencesEnabled && FeatureFlags.onBoardingConfig != null) {
                try {
                    final Gson gson = new Gson();
                    final JSONObject object = new JSONObject();
                    object.put("onboarding_config", FeatureFlags.onBoardingConfig);
                    FeatureFlags.onboardingPageModel = gson.fromJson(String.valueOf(object), OnboardingPageModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /* deep-linking routes */
            if (jsonObjectData.has("deeplinking")) {
                // Deep-link mappings need type, value, title and path, and title is stored as the
                // name. With no per-entry handler, one bad mapping makes the method return false.
                JSONArray mappingsJson = jsonObjectData.getJSONObject("deeplinking").getJSONArray("mappings");
                List<DeepLinkMapping> arrayOfDeepLinks = new ArrayList<>();
                for (int i = 0; i < mappingsJson.length(); i++) {
                    JSONObject deepLinkMapping = mappingsJson.getJSONObject(i);
                    DeepLinkMapping table = new DeepLinkMapping();
                    table.setType(deepLinkMapping.getString("type"));
                    table.setValue(deepLinkMapping.getString("value"));
                    table.setName(deepLinkMapping.getString("title"));
                    table.setPath(deepLinkMapping.getString("path"));
                    arrayOfDeepLinks.add(table);
                }
                FeatureFlags.deepLinkMappings = arrayOfDeepLinks;
            }


            /* Page Json */
            FeatureFlags.setPagesJSONObject(jsonObjectData.getJSONObject("pages"));
            // Categories are parsed in their own try, so a category failure is logged without
            // failing the root config.
            try {
                final JSONObject catJson = jsonObjectData.getJSONObject("categories");
                parseCategories(catJson);
            } catch (Exception e) {
                MyApplicationKt.logException(e,false);
                e.printStackTrace();
            }
            }

        } catch (Exception e) {
            // Any uncaught failure is logged with the splash page type and store data event, and
            // the method returns false. Settings applied before the failure stay in place.
            ErrorLogger.INSTANCE.logError(PageType.SPLASH.getValue(), AnalyticsEvent.STORE_DATA.getValue(), e);
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
            return false;
        }
        try {
            // Also reached after a forced-update or inactive-store exit; applyCartTweaks catches
            // its own errors, so this normally returns true.
            applyCartTweaks(AppConstants.ADD_ON_CONFIG);
            return true;
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logError(PageType.SPLASH.getValue(), AnalyticsEvent.STORE_DATA.getValue(), e);
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
            return false;
        }
    }

    // Builds one Product per variant entry; an entry that fails to parse is logged and skipped.
    public static List<Product> parseVariants2(JSONArray variantsArray){
        // Works like parseVariants but also reads three conditional delivery, pickup and shipping
        // flags, and does not touch the market price format.
        List<Product> list = new ArrayList<>();
        try {
            for(int index=0;index < variantsArray.length();index++) {
                try {
                    JSONObject variant = (JSONObject) variantsArray.get(index);
                    Product variantProduct = new Product();

                    if (variant.has("product_id"))
                        variantProduct.setProductID(variant.optString("product_id"));
                    if (variant.has("variant_id"))
                        variantProduct.setOptionString(variant.optString("variant_id"));
                    if (variant.has("inventory_quantity"))
                        variantProduct.setAvailableQuantity(Integer.valueOf(variant.optString("inventory_quantity")));
                    if (variant.has("price"))
                        variantProduct.setSellingPrice(Float.valueOf(variant.optString("price")));
                    if (variant.has("zapietConditionalDelivery"))
                        variantProduct.setZapietConditionalDelivery(variant.getBoolean("zapietConditionalDelivery"));
                    if (variant.has("zapietConditionalPickup"))
                        variantProduct.setZapietConditionalPickup(variant.getBoolean("zapietConditionalPickup"));
                    if (variant.has("zapietConditionalShipping"))
                        variantProduct.setZapietConditionalShipping(variant.getBoolean("zapietConditionalShipping"));
                    // intValue is read unguarded, so a variant without inventory_quantity is
                    // dropped if its quantity is unset.
                    if (variantProduct.getAvailableQuantity().intValue() > 0) {
                        variantProduct.setIsStockAvailable(true);
                    } else {
                        variantProduct.setIsStockAvailable(false);
                    }
                    if (variant.has("weight")) {
                        variantProduct.setWeight(variant.getDouble("weight"));
                    }
                    // When minmaxify is on, a missing min or max limit is recorded as an explicit
                    // null marker, as in parseVariants.
                    if (variant.has("min_inventory_quantity"))
                        variantProduct.setMin_inventory_quantity(Integer.valueOf(variant.optString("min_inventory_quantity")));
                    else {
                        if (FeatureFlags.minMaxifyEnabled) {
                            variantProduct.setMinInventoryQuantityIsNull(true);
                        }
                    }
                    if (variant.has("max_inventory_quantity"))
                        variantProduct.setMax_inventory_quantity(Integer.valueOf(variant.optString("max_inventory_quantity")));
                    else {
                        if (FeatureFlags.minMaxifyEnabled) {
                            variantProduct.setMaxInventoryQuantityIsNull(true);
                        }
                    }
                    if (variant.has("multiple"))
                        variantProduct.setMultiple(Integer.valueOf(variant.optString("multiple")));
                    if (variant.has("combine"))
                        variantProduct.setCombine(Integer.valueOf(variant.optString("combine")));
                    if(variant.has("collectionId")){
                        variantProduct.collectionID = variant.optString("collectionId","");
                    }

                    list.add(variantProduct);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
        }catch (Exception e){MyApplicationKt.logException(e, false);e.printStackTrace();}
    return list;
    }

    // Reads whether writing reviews is enabled; keeps the server message when it is not.
    public static boolean parseWriteReviewEnabled(JSONObject response){
        // Returns write_review_enabled only for status "success"; any other status, a missing
        // status or a missing flag gives false. Example: success with the flag false and a message
        // returns false and stores the message.
        try {
            if(response.has("status")){
                 if(response.getString("status").equals("success")){
                     // The message is kept only when writing is disabled, so an enabled response
                     // leaves any earlier message unchanged.
                     if(!response.getBoolean("write_review_enabled")) {
                         if (response.has("message")) {
                             FeatureFlags.judgeme_response_msg = response.getString("message");
                         }
                     }
                     return response.getBoolean("write_review_enabled");
                 }
                 else return false;
            }
            else
                return false;
        }catch (JSONException js){
            js.printStackTrace();
            return false;
        }
    }

    /**
     * Reruns translateNames over the stored category tree and stores the result. Categories parsed
     * with skip_translation have empty keys and keep their names. Failures only log, leaving the
     * stored tree as it was.
     */
    public static void refreshCategories(){
        try{
            List<Category> categoryList = FeatureFlags.getCategories();
            categoryList = translateNames(categoryList);
            FeatureFlags.setCategories(categoryList);
        }catch (Exception e){MyApplicationKt.logException(e, false);e.printStackTrace();}
    }

}
