/*
 * Holds one widget of a CMS page: its id, type and name, a switch to show it, an optional title,
 * its config and data as raw org.json values, and an optional campaign with start and end times
 * kept as plain strings. Nothing is parsed or checked here; each setter stores what it is given.
 */
package com.qualaro.model;

import org.json.JSONArray;
import org.json.JSONObject;

/** One widget (add-on) of a CMS page. */
public class HomeWidget {
    /**
     * Starts false, so a widget whose show was never set reads as not to be shown.
     */
    private boolean show;
    /**
     * Kept as the raw JSONArray; the items are read from it by whoever renders the widget.
     */
    private JSONArray dataJSONArray;
    /**
     * addOnId and addOnType are separate ints, and both read 0 until set.
     */
    private int addOnId;
    /**
     * A JSONObject rather than a String, so the title carries several keyed values and is not a
     * single text.
     */
    private JSONObject title;
    private String addonName;
    private String widgetType;
    /**
     * A separate switch from title, so a widget can keep a title while not showing it.
     */
    private boolean showTitle;
    /**
     * The widget's settings, held as a raw JSONObject and null until set.
     */
    private JSONObject addOnConfig;
    /**
     * Null unless set.
     */
    private String campaignId;
    /**
     * Start and end times are stored as strings exactly as given and are not parsed here, so their
     * format is whatever the source sends.
     */
    private String widgetStarttime;
    private String widgetEndtime;
    private int addOnType;

    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public JSONArray getDataJSONArray() { return dataJSONArray; }
    public void setDataJSONArray(JSONArray dataJSONArray) { this.dataJSONArray = dataJSONArray; }
    public int getAddOnId() { return addOnId; }
    public void setAddOnId(int addOnId) { this.addOnId = addOnId; }
    public JSONObject getTitle() { return title; }
    public void setTitle(JSONObject title) { this.title = title; }
    public String getAddonName() { return addonName; }
    public void setAddonName(String addonName) { this.addonName = addonName; }
    public String getWidgetType() { return widgetType; }
    public void setWidgetType(String widgetType) { this.widgetType = widgetType; }
    public boolean isShowTitle() { return showTitle; }
    public void setShowTitle(boolean showTitle) { this.showTitle = showTitle; }
    public JSONObject getAddOnConfig() { return addOnConfig; }
    public void setAddOnConfig(JSONObject addOnConfig) { this.addOnConfig = addOnConfig; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public String getWidgetStarttime() { return widgetStarttime; }
    public void setWidgetStarttime(String widgetStarttime) { this.widgetStarttime = widgetStarttime; }
    public String getWidgetEndtime() { return widgetEndtime; }
    public void setWidgetEndtime(String widgetEndtime) { this.widgetEndtime = widgetEndtime; }
    /**
     * An int kept beside the String widgetType; it reads 0 until set.
     */
    public int getAddOnType() { return addOnType; }
    public void setAddOnType(int addOnType) { this.addOnType = addOnType; }
}
