/*
 * Holds a link to a CMS page as its name, its type and its page URL.
 */
package com.qualaro.model;

/** A link to a CMS page. */
public class CategoryItem {
    /**
     * All three fields start as null until their setters run.
     */
    private String type;
    private String name;
    private String page_url;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPage_url() { return page_url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setPage_url(String page_url) { this.page_url = page_url; }
}
