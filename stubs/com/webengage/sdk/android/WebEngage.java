package com.webengage.sdk.android;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the WebEngage SDK, which no registry here serves: the one entry point the app's
 * tracker calls. Events are written to the log instead of being sent to WebEngage.
 */
public final class WebEngage {
    private static final WebEngage INSTANCE = new WebEngage();
    private final Analytics analytics = new Analytics();

    public static WebEngage get() {
        return INSTANCE;
    }

    public Analytics analytics() {
        return analytics;
    }

    public static final class Analytics {
        public void track(String eventName, Map<String, ?> attributes) {
            Log.i("WebEngage", eventName + " " + attributes);
        }
    }
}
