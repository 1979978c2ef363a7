package com.qualaro.model;

/** Where a tap leads: a type (collection, product, page, url…) and its value. */
public class DeepLinkMapping {
    private String type;
    private String value;
    private String name;
    private String path;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
