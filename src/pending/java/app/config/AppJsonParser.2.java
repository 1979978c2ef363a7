package app.config;

import app.media.StringUtils;
import com.qualaro.model.AppConstants;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.FilterGroup;
import com.qualaro.model.FilterGroup.FilterOption;
import com.qualaro.model.FilterGroup.FilterRange;
import com.qualaro.model.HomeWidget;
import com.qualaro.model.NotificationItem;
import com.qualaro.model.PageConfig;
import com.qualaro.robin.activity.FilterActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonParser {
    /**
     * Builds filter groups from apiObject's "filters" array and stores them in
     * FilterActivity.selectedFilters, keeping the user's earlier selections. A malformed group or
     * option is reported and skipped, and the rest are still parsed.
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
                    filterGroup.setFilterTitle(filterObject.getString("title"));
                    filterGroup.setFilterAlias(filterObject.getString("alias"));
                    // Defaults to multi-select when the flag is absent.
                    if(filterObject.has("single_select_enabled")){
                        filterGroup.setSingleSelectEnabled(filterObject.getBoolean("single_select_enabled"));
                    }
                    else{
                        filterGroup.setSingleSelectEnabled(false);
                    }

                    // A bad "type" or "range" only loses that part. The group keeps its title,
                    // alias and options and is still added.
                    try {
                        if (filterObject.has("type")) {
                            filterGroup.setType(filterObject.getString("type"));
                            if (filterGroup.getType().equals("slider") && filterObject.has("range")) {
                                JSONObject rangeObject = filterObject.getJSONObject("range");
                                FilterRange filterRange = new FilterRange();
                                if (rangeObject.has("min")) {
                                    filterRange.setMin(rangeObject.getDouble("min"));
                                    // The selected bounds start at the full range, so nothing is
                                    // narrowed until the user moves the slider.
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

                    JSONArray valuesArray = filterObject.getJSONArray("values");
                    for (int j=0; j<valuesArray.length(); j++) {
                        try {
                            JSONObject valueObject = (JSONObject) valuesArray.get(j);
                            FilterOption filterOption = new FilterOption();
                            // Option name falls back from "name" to "title" to an empty string, so
                            // a name is always set.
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
                            // "count" is required. An option without it throws and is skipped
                            // alone, and the other options of the group are kept.
                            filterOption.setCount(valueObject.getInt("count"));
                            filterOptionList.add(filterOption);
                        } catch (Exception e) {
                            MyApplicationKt.reportException(e,false);
                            e.printStackTrace();
                        }
                    }
                    if (filterOptionList.size() > 0) {
                        filterGroup.setFilterValues(filterOptionList);
                        filterGroupList.add(filterGroup);
                    } else {
                        // Reached only when no option parsed. A group with no "type" leaves
                        // getType() null, and a slider with no "range" leaves getRange() null;
                        // either throws here and the outer catch drops the group. A slider whose
                        // min equals max is dropped as having nothing to slide.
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

        // The bound check sits inside the try so that any exception, such as selectedFilters being
        // null, leaves the loop through break instead of failing the parse. An exception while
        // handling one entry also stops every later entry.
        for(int i = 0; ; i++){
            try {
                if (i >= FilterActivity.selectedFilters.size()) break;
                for (int j = 0; j < filterGroupList.size(); j++) {
                    // Any selected slider with a chosen range is copied onto every slider group in
                    // the new list, not just the one with the same alias, so with two sliders the
                    // last selected range wins for both. A group with a null type throws here and
                    // ends the loop.
                    if (FilterActivity.selectedFilters.get(i).getType().equals("slider") && filterGroupList.get(j).getType().equals("slider")) {
                        if (FilterActivity.selectedFilters.get(i).getRange().isRangeSelected()) {
                            // The new group receives the same FilterRange object as the old
                            // selection, not a copy, so changes made through either group show in
                            // the other.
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
            if(!FeatureFlags.disabledAlreadySelectedFilter){
                for(FilterGroup item : filterGroupList){
                    for(FilterGroup item2: FilterActivity.selectedFilters){
                        // Selections carry over only to groups that have options, matched by alias
                        // ignoring case. Slider-only groups already received their range above.
                        if(item.getFilterAlias().equalsIgnoreCase(item2.getFilterAlias()) && item.getFilterValues()!= null && item.getFilterValues().size()>0){
                            for(FilterOption item3 : item.getFilterValues()){
                                for(FilterOption item4 : item2.getFilterValues()){
                                    // With findifyEnabled, options are matched by name, otherwise
                                    // by alias. An option parsed without an "alias" key may have a
                                    // null alias, which throws here; the catch below then stops
                                    // the carry-over for all remaining groups.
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

        // Replaces the static selection with the freshly parsed groups, so this must run after
        // both carry-over passes that read the old list. If "filters" is missing, the list is
        // empty and earlier selections are lost.
        FilterActivity.selectedFilters = filterGroupList;
    }

    /**
     * Reads the page named pageName from apiObject's "pages" object into a PageConfig. Any failure
     * before the widget list is set returns a config with whatever fields were filled so far and
     * no widget list.
     */
    public static PageConfig parsePage(String pageName, JSONObject apiObject) {
        PageConfig pageConfig = new PageConfig();

        try {
            JSONObject pagesObject = apiObject.getJSONObject("pages");
            // getJSONObject throws instead of returning null when "pages" is absent, so that case
            // reaches the outer catch; this check is never the one that returns.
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
                    // Writes the current title into the page JSON as "name" so
                    // StringUtils.resolveName can work on it. This changes apiObject in place. An
                    // empty result keeps the title already set.
                    pagesObject.getJSONObject(pageName).put("name",pageConfig.getPageTitle());
                    String pageTitle = StringUtils.resolveName(pagesObject.getJSONObject(pageName));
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
                    // Both "android_enabled" and the tabs come from the page's own "bottom_bar".
                    // When FeatureFlags.bottomBarObject is set, the block below overrides the
                    // visibility.
                    pageConfig.setShowBottomBar(pagesObject.getJSONObject(pageName).getJSONObject("bottom_bar").getBoolean("android_enabled"));
                    //setup bottom bar tabs
                    pageConfig.setBottomNavigationBarList(parseBanners(pagesObject.getJSONObject(pageName).getJSONObject("bottom_bar")));
                }
                else {
                    pageConfig.setShowBottomBar(false);
                }
                // The global bottom bar settings are applied again on every page parse, which also
                // rewrites the shared FeatureFlags fields each time.
                if (FeatureFlags.bottomBarObject != null) {
                    if (FeatureFlags.bottomBarObject.has("android_enabled")) {
                        pageConfig.setShowBottomBar(FeatureFlags.bottomBarObject.getBoolean("android_enabled"));
                        if(FeatureFlags.bottomBarObject.has("tabs"))
                            pageConfig.setBottomBarAttributeList(parseTabs(FeatureFlags.bottomBarObject));
                    }
                    if (FeatureFlags.bottomBarObject.has("android_hidetitle_visible")) {
                        FeatureFlags.bottomBarHideTitleVisible = FeatureFlags.bottomBarObject.getBoolean("android_hidetitle_visible");
                    }
                    if(FeatureFlags.bottomBarObject.has("bottombar_dynamic_color_enabled")){
                        FeatureFlags.bottombarDynamicColorEnabled = FeatureFlags.bottomBarObject.getBoolean("bottombar_dynamic_color_enabled");
                    }
                    if(FeatureFlags.bottomBarObject.has("tintColor")){
                        FeatureFlags.tintColor = FeatureFlags.bottomBarObject.getString("tintColor");
                    }
                    else{
                        // Resets tintColor to the default whenever the global object has no tint,
                        // so a tint from an earlier parse does not linger.
                        FeatureFlags.tintColor = AppConstants.BOTTOMBAR_TINT;
                    }

                    if(FeatureFlags.bottomBarObject.has("dynamic_bg_color")){
                        FeatureFlags.bgColor = FeatureFlags.bottomBarObject.getString("dynamic_bg_color");
                    }
                }

                //check webpage or not
                if (pagesObject.getJSONObject(pageName).has("webpage")) {
                    if (pagesObject.getJSONObject(pageName).getJSONObject("webpage").getBoolean("enabled")) {
                        pageConfig.setWebPage(true);
                        if (pagesObject.getJSONObject(pageName).getJSONObject("webpage").has("legacy_mode_enabled")) {
                            pageConfig.setLegacyWebview(pagesObject.getJSONObject(pageName).getJSONObject("webpage").getBoolean("legacy_mode_enabled"));
                        }
                        // "url" and "deeplink_enabled" are required once the webpage is enabled.
                        // If either is missing, the outer catch ends parsing, so no widgets are
                        // loaded for the page.
                        pageConfig.setWebUrl(pagesObject.getJSONObject(pageName).getJSONObject("webpage").getString("url"));
                        pageConfig.setDeeplinkEnabled(pagesObject.getJSONObject(pageName).getJSONObject("webpage").getBoolean("deeplink_enabled"));
                    } else {
                        pageConfig.setWebPage(false);
                    }
                }
                if (pagesObject.getJSONObject(pageName).has("show_drawer")) {
                    pageConfig.setDrawerEnabled(pagesObject.getJSONObject(pageName).getBoolean("show_drawer"));
                    // "show_toolbar" is read only when "show_drawer" is present, and it is then
                    // required.
                    pageConfig.setToolbarEnabled(pagesObject.getJSONObject(pageName).getBoolean("show_toolbar"));
                }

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
                for (int i=0; i<addonArray.length(); i++) {
                    try {
                        HomeWidget item = new HomeWidget();
                        JSONObject itemJSON = addonArray.getJSONObject(i);

                        try {
                            //getting type
                            String type = itemJSON.getString("type");
                            // Unknown types are skipped before anything else is read. Types listed
                            // in AddOnTypeList but missing from the switch below are still added,
                            // with no addon type set.
                            if (!AppConstants.AddOnTypeList.contains(type)) continue;

                            //check show or not
                            item.setShow(itemJSON.getBoolean("show"));
                            // Hidden widgets are left out entirely, not kept with show set to
                            // false.
                            if (!item.isShow()) continue;

                            try {
                                //getting items
                                if (!itemJSON.has("data")) continue;
                                item.setDataJSONArray(itemJSON.getJSONArray("data"));

                                try {
                                    //configure items
                                    if (itemJSON.has("id")) {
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
                pageConfig.setWidgetList(widgetsList);
            }
        } catch (Exception e) {
            MyApplicationKt.reportException(e,false);
            e.printStackTrace();
        }

        return pageConfig;
    }

    /**
     * Returns an empty list when "keywords" is absent. Each element is stored through toString(),
     * so numbers and nested values become text. If "keywords" is not an array, the exception
     * reaches the caller.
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
     * Reads "data" into notification items. "title", "message", "type" and "value" are required on
     * each item. One bad item stops the loop, and only the items before it are returned.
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
                // The image is optional and stays unset when "imageurl" is absent.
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
}
