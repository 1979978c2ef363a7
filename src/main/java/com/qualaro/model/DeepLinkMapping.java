/*
 * Holds where a tap leads: a type with its value, name, path and image. Extra public fields carry
 * what a live or video item needs, plus the widget it came from.
 */
package com.qualaro.model;

import org.json.JSONArray;
import org.json.JSONObject;

/** Where a tap leads: a type (collection, product, page, url…) and its value, with how to show it. */
public class DeepLinkMapping {
    /**
     * The first five fields are private and go through accessors; the rest are public and are read
     * or written directly.
     */
    private String type;
    private String value;
    private String name;
    private String path;
    private String imageUrl;
    public String endTime;
    public String startTime;
    public String thumbnailImage;
    public String liveVideoName;
    public String viewerCount;
    public String translateKey;
    public String replayWidgetType;
    /**
     * Points back to the widget this mapping belongs to; it is null until set.
     */
    public HomeWidget widget;
    /**
     * Stays 0.0 unless set, so any height worked out from it is 0 until a real ratio arrives.
     */
    public double aspectRatio;
    /**
     * Despite its name it holds a JSONArray, the same array getOverlayString returns.
     */
    public JSONArray overlayString;
    public String videoUrl;
    /**
     * The only field that starts as an object, an empty JSONObject, so reads on it never meet null
     * until it is replaced.
     */
    public JSONObject jsonObject = new JSONObject();
    public boolean reservationEnable;
    public int videoCount;
    public String rule_type;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public double getAspectRatio() { return aspectRatio; }
    public JSONArray getOverlayString() { return overlayString; }
}
