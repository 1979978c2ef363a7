package com.klaviyo.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Klaviyo SDK, which no registry here serves: the entry point the app's tracker
 * calls. Events are written to the log instead of being sent to Klaviyo.
 */
public final class Klaviyo {
    private final String publicKey;

    private Klaviyo(String publicKey) {
        this.publicKey = publicKey;
    }

    public static Klaviyo initialize(String publicKey) {
        return new Klaviyo(publicKey);
    }

    public void createEvent(String name, Map<String, ?> properties) {
        Log.i("Klaviyo", publicKey + " " + name + " " + properties);
    }
}
