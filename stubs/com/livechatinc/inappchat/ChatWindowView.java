package com.livechatinc.inappchat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the LiveChat chat window, which no registry here serves: a full-screen view laid
 * over the activity that shows and hides. It holds no conversation; LiveChat's service can't be
 * reached from here.
 */
public class ChatWindowView extends FrameLayout {
    private ChatWindowConfiguration configuration;
    private boolean initialized;

    public ChatWindowView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public static ChatWindowView createAndAttachChatWindowInstance(Activity activity) {
        ChatWindowView view = new ChatWindowView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setUpWindow(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    public void initialize() {
        initialized = configuration != null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void showChatWindow() {
        setVisibility(View.VISIBLE);
    }

    /** Hides a shown window; true when it was shown. */
    public boolean onBackPressed() {
        if (getVisibility() != View.VISIBLE) return false;
        setVisibility(View.GONE);
        return true;
    }
}
