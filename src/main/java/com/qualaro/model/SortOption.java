package com.qualaro.model;

/** A sort order of the product list: its backend alias and its title. */
public class SortOption {
    /**
     * Both fields stay null until assigned, since there is no constructor.
     */
    public String alias;
    public String title;
}
