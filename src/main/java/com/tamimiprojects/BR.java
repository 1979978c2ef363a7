package com.tamimiprojects;

/** Ids of the data-binding variables the app's bindings declare. */
public class BR {
    /**
     * Id 0 is the data-binding wildcard: notifying it refreshes every bound variable.
     */
    public static final int _all = 0;
    public static final int handler = 1;
    public static final int viewModel = 2;
    public static final int order = 3;
    public static final int model = 4;
    public static final int fragment = 5;
}
