package com.tamimiprojects;

/** Ids of the data-binding variables the app's bindings declare. */
public class BR {
    public static final int _all = 0;
    public static final int model = 4;
    public static final int fragment = 5;
}
