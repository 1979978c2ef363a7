/*
 * Holds one CMS page's settings: its title, paging flag, background colour, bottom bar, toolbar,
 * drawer and web-view flags, floating button and widgets. Values come in through the setters, and
 * only some fields have getters. The floating-button and toolbar settings stay as raw JSONObject
 * values, so their keys are read wherever they are used rather than here.
 */
package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/** A CMS page: its look, its bars and its widgets. */
public class PageConfig {
    private String pageTitle;
    private boolean hasNextPage;
    private String bgColor;
    private boolean showBottomBar;
    /**
     * The page keeps two bottom-bar lists, one of Banner items and one of BottomBarTab attributes;
     * both are null until their setters run.
     */
    private List<Banner> bottomNavigationBarList;
    private ArrayList<BottomBarTab> bottomBarAttributeList;
    private boolean webPage;
    private boolean legacyWebview;
    private boolean deeplinkEnabled;
    private boolean drawerEnabled;
    private boolean toolbarEnabled;
    private String webUrl;
    private JSONObject fabJSON;
    private JSONObject toolbarProperties;
    /**
     * Null until setWidgetList runs. getWidgetList returns the same list object, so changes made
     * through it change this page's list.
     */
    private List<HomeWidget> widgetList;

    public String getPageTitle() { return pageTitle; }
    public void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }
    public boolean isHasNextPage() { return hasNextPage; }
    public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public boolean isShowBottomBar() { return showBottomBar; }
    public void setShowBottomBar(boolean showBottomBar) { this.showBottomBar = showBottomBar; }
    public void setBottomNavigationBarList(List<Banner> bottomNavigationBarList) { this.bottomNavigationBarList = bottomNavigationBarList; }
    public void setBottomBarAttributeList(ArrayList<BottomBarTab> bottomBarAttributeList) { this.bottomBarAttributeList = bottomBarAttributeList; }
    public void setWebPage(boolean webPage) { this.webPage = webPage; }
    public void setLegacyWebview(boolean legacyWebview) { this.legacyWebview = legacyWebview; }
    public void setDeeplinkEnabled(boolean deeplinkEnabled) { this.deeplinkEnabled = deeplinkEnabled; }
    public boolean isDrawerEnabled() { return drawerEnabled; }
    public void setDrawerEnabled(boolean drawerEnabled) { this.drawerEnabled = drawerEnabled; }
    public void setToolbarEnabled(boolean toolbarEnabled) { this.toolbarEnabled = toolbarEnabled; }
    public void setWebUrl(String webUrl) { this.webUrl = webUrl; }
    public void setFabJSON(JSONObject fabJSON) { this.fabJSON = fabJSON; }
    public void setToolbarProperties(JSONObject toolbarProperties) { this.toolbarProperties = toolbarProperties; }
    public List<HomeWidget> getWidgetList() { return widgetList; }
    public void setWidgetList(List<HomeWidget> widgetList) { this.widgetList = widgetList; }
}
