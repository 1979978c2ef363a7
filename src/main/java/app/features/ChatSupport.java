/*
 * Opens in-app customer chat through one of several providers, chosen by the integer chatTool that
 * setChatTool derives from a provider name. openChat branches on that code: 0 shows Zendesk
 * messaging set up by initZendesk, and 1 shows an embedded chat window that static fields keep and
 * reuse across calls. 2 loads HTML built by buildChatHtml into HTMLActivity, six codes load a
 * server chat URL, and 13 and 14 open pendingHtml or pendingUrl. chatKey must be set before
 * initZendesk or openChat reads it. closeChatWindow forwards a back press to the embedded window
 * and reports whether it did.
 */
package app.features;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.analytics.LogCategory;
import app.logging.LogLevel;
import app.media.StringUtils;
import app.media.ToastUtils;
import app.util.AppUtils;

import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.livechatinc.inappchat.ChatWindowView;
import com.qualaro.model.AppConstants;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.HTMLActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import zendesk.android.Zendesk;
import zendesk.messaging.android.DefaultMessagingFactory;

public class ChatSupport {

    /**
     * Provider code set by setChatTool; it stays -1 until a known name is given, and with -1
     * openChat starts nothing and only reaches the log call.
     */
    public static int chatTool       = -1;
    /**
     * Provider key: passed to Zendesk.initialize for tool 0, to the window configuration for tool
     * 1, and used as the script file name in buildChatHtml for tool 2.
     */
    public static String chatKey;
    /**
     * chatHost and chatSourceName are read only as the first two arguments of the integration log
     * call in openChat.
     */
    public static String chatHost;
    public static String chatSourceName;
    /**
     * Content for tools 13 and 14; empty means that tool opens nothing. A null here would throw at
     * isEmpty, which the outer catch in openChat swallows, skipping the log call too.
     */
    public static String pendingHtml = "";
    public static String pendingUrl  = "";

    /**
     * The window is a view attached to an activity yet is kept in a static field between calls;
     * chatWindowActivity records which activity it belongs to.
     */
    @SuppressLint("StaticFieldLeak")
    static ChatWindowView chatWindow;
    /**
     * Configuration from the latest tool 1 open; replaced on every call even when the existing
     * window is reused.
     */
    static ChatWindowConfiguration chatSession;
    /**
     * Held weakly so the static field does not keep the activity alive; once cleared, get()
     * returns null, which never equals a live activity and so forces a new window.
     */
    private static WeakReference<Activity> chatWindowActivity;
    /**
     * Name and email of the user the current window was built for, joined as in sessionUser below.
     */
    private static String chatSessionUser;

    // ── Main entry: open chat ─────────────────────────────────────────────────

    public static void openChat(Context activityContext, Activity activity) {
        // Every failure inside is caught and printed, so callers never see an exception and get no
        // result back.
        try {
            // Stays empty and fills all six message slots of the log call at the end.
            String msgContent = AppConstants.EMPTY_STRING;
            if (chatTool == 0) {
                // Depends on the Zendesk instance created by initZendesk with the same chatKey.
                Zendesk.getInstance().getMessaging().showMessaging(activityContext);
            } else if (chatTool == 1) {
                // A logged-out user opens chat with empty name and email.
                String name = "", email = "";
                if (UserSession.getCurrentUser() != null) {
                    name  = UserSession.getCurrentUser().name;
                    email = UserSession.getCurrentUser().email;
                }
                // A fresh configuration is built on every open. It is applied whenever a new window
                // is created.
                chatSession = new ChatWindowConfiguration(chatKey, "", name, email, new HashMap<>());
                // Example: name "a" and email "b" give "a\nb". After logout it becomes "\n", which
                // no longer matches and forces a new window. The separator keeps name "ab" with
                // email "" apart from name "a" with email "b".
                String sessionUser = name + "\n" + email;
                // The window is reused while the activity and the user stay the same. Otherwise a
                // new window is created on the current activity with the current user's details.
                if (chatWindow == null || chatWindowActivity == null
                        || chatWindowActivity.get() != activity
                        || !sessionUser.equals(chatSessionUser)) {
                    // Create, configure, then initialize: the fresh chatSession is applied before
                    // initialize runs.
                    chatWindow = ChatWindowView.createAndAttachChatWindowInstance(activity);
                    chatWindow.setUpWindow(chatSession);
                    chatWindow.initialize();
                    // Recorded only after setup so these two fields describe the window now in
                    // chatWindow.
                    chatWindowActivity = new WeakReference<>(activity);
                    chatSessionUser = sessionUser;
                }
                // Runs for a reused window as well as a new one.
                chatWindow.showChatWindow();
            } else {
                // Every code other than 0 and 1 comes here, including -1.
                switch (chatTool) {
                    case 2: {
                        Intent intent = new Intent(activityContext, HTMLActivity.class);
                        // A failure while adding extras is printed and the activity still starts
                        // with whatever extras were set.
                        try {
                            // buildChatHtml returns an empty string on failure, so the intent can
                            // carry empty html.
                            intent.putExtra("html", buildChatHtml(chatKey));
                            intent.putExtra("title", "");
                            intent.putExtra("progresswheel_enabled", true);
                            intent.putExtra("hide_titlebar", true);
                        } catch (Exception ex) { ex.printStackTrace(); }
                        activityContext.startActivity(intent);
                        return;
                    }
                    case 10:
                    case 7:
                    case 9:
                    case 3:
                    case 11:
                    case 12: {
                        // Example for tool 10 with user id 5 and email e: BASE_API_URL +
                        // "/v1/chat?appid=" + APP_ID + "&customerid=5&emailid=e". Values are
                        // appended as they are, without URL encoding.
                        String url = AppConstants.BASE_API_URL + "/v1/chat" + "?appid=" + AppConstants.APP_ID;
                        // Logged-out users get the URL with only the appid parameter.
                        if (UserSession.getCurrentUser() != null) {
                            if (chatTool == 10)
                                url += "&customerid=" + UserSession.getCurrentUser().id
                                     + "&emailid="    + UserSession.getCurrentUser().email;
                            else if (chatTool == 7 || chatTool == 9 || chatTool == 3
                                     || chatTool == 11 || chatTool == 12)
                                url += "&name="    + UserSession.getCurrentUser().name
                                     + "&emailid=" + UserSession.getCurrentUser().email;
                        }
                        // A failure to start the activity is caught here and the branch still
                        // returns, so no log call is made.
                        try {
                            Intent i = new Intent(activityContext, HTMLActivity.class);
                            try {
                                i.putExtra("url", url);
                                i.putExtra("title", "");
                                i.putExtra("progresswheel_enabled", true);
                                i.putExtra("hide_titlebar", true);
                            } catch (Exception ex) { ex.printStackTrace(); }
                            activityContext.startActivity(i);
                        } catch (Exception ex) { ex.printStackTrace(); }
                        return;
                    }
                    case 13: {
                        // Opens only when HTML is pending; otherwise the break falls through to
                        // the log call below, as unknown codes do.
                        if (!pendingHtml.isEmpty()) {
                            Intent intent = new Intent(activityContext, HTMLActivity.class);
                            try {
                                intent.putExtra("html", pendingHtml);
                                intent.putExtra("title", AppConstants.EMPTY_STRING);
                                intent.putExtra("progresswheel_enabled", true);
                                intent.putExtra("hide_titlebar", true);
                            } catch (Exception ex) { ex.printStackTrace(); }
                            activityContext.startActivity(intent);
                            return;
                        }
                        break;
                    }
                    case 14: {
                        // Same rule as tool 13, using pendingUrl as the page address.
                        if (!pendingUrl.isEmpty()) {
                            Intent intent = new Intent(activityContext, HTMLActivity.class);
                            try {
                                intent.putExtra("url", pendingUrl);
                                intent.putExtra("title", AppConstants.EMPTY_STRING);
                                intent.putExtra("progresswheel_enabled", true);
                                intent.putExtra("hide_titlebar", true);
                            } catch (Exception ex) { ex.printStackTrace(); }
                            activityContext.startActivity(intent);
                            return;
                        }
                        break;
                    }
                    // Codes 4, 5, 6 and 8 that setChatTool can produce end here, as does -1, and
                    // so only reach the log call.
                    default:
                        break;
                }
            }
            // Reached by tools 0 and 1 after showing chat, by 13 and 14 with nothing pending and
            // by unhandled codes; branches that start HTMLActivity return first. It logs at ERROR
            // level under BUSINESS_METRICS.
            AppUtils.Helpers.logIntegrationEvent(chatSourceName, chatHost, 0, true,
                    msgContent, msgContent, msgContent, msgContent, msgContent, msgContent,
                    LogLevel.ERROR, LogCategory.BUSINESS_METRICS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ── Init Zendesk ──────────────────────────────────────────────────────────

    public static void initZendesk(Context context) {
        // Only tool 0 initializes, so setChatTool and chatKey must be set before this call;
        // otherwise it does nothing.
        try {
            if (chatTool == 0) {
                Zendesk.initialize(context, chatKey,
                        ChatSupport::onZendeskReady,
                        ChatSupport::onZendeskError,
                        new DefaultMessagingFactory());
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Both callbacks ignore their argument, so the result of Zendesk initialization is not
     * reported anywhere.
     */
    private static void onZendeskReady(Zendesk zendesk) {}
    private static void onZendeskError(Throwable error) {}

    // ── Close chat window ─────────────────────────────────────────────────────

    public static boolean closeChatWindow() {
        // Returns true only when the chat flag is on, the tool is 1 and a window exists, after
        // passing the back press to that window; every other case, including an exception, returns
        // false.
        try {
            if (FeatureFlags.chatEnabled && chatTool == 1) {
                if (chatWindow != null) {
                    chatWindow.onBackPressed();
                    return true;
                }
            }
        } catch (Exception ex) { ex.printStackTrace(); }
        return false;
    }

    // ── Build chat HTML ───────────────────────────────────────────────────────

    private static String buildChatHtml(String src) {
        // Builds a page body of up to three scripts: the provider script named by src, an identity
        // script for a logged-in user, and a ready handler that opens the chat with a color and
        // language.
        try {
            // src goes into the script address as it is; for example chatKey "k" makes the address
            // end in "/k.js".
            String scriptElement = "<script src=\"https://code.tidio.co/" + src + ".js\"></script>";
            if (UserSession.getCurrentUser() != null) {
                UserSession currentUserModel = UserSession.getCurrentUser();
                // The id is inserted unchanged while email and name go through escapeForScript,
                // since all three sit inside single-quoted script strings. Example: name O'Neil
                // becomes O\'Neil.
                scriptElement += String.format(
                        "<script>document.tidioIdentify = {'distinct_id': '%s','email': '%s','name': '%s'}; </script>",
                        currentUserModel.id, escapeForScript(currentUserModel.email),
                        escapeForScript(currentUserModel.name));
            }
            // The two branches differ only in the palette color passed: the toolbar content color
            // or the primary color.
            if (ToastUtils.useToolbarColor()) {
                scriptElement += String.format(
                        "<script>tidioChatApi.on('ready', function(){console.log('vjr_webview_loaded');" +
                        "tidioChatApi.display(true);tidioChatApi.open();" +
                        "tidioChatApi.setColorPalette('%s');document.tidioChatLang = '%s';" +
                        "tidioChatApi.on('popUpHide', function(){console.log('vjr_webview_closed');});});</script>",
                        AppConstants.TOOLBAR_CONTENT_COLOR, StringUtils.getLanguageCode());
            } else {
                scriptElement += String.format(
                        "<script>tidioChatApi.on('ready', function(){console.log('vjr_webview_loaded');" +
                        "tidioChatApi.display(true);tidioChatApi.open();" +
                        "tidioChatApi.setColorPalette('%s');document.tidioChatLang = '%s';" +
                        "tidioChatApi.on('popUpHide', function(){console.log('vjr_webview_closed');});});</script>",
                        AppConstants.PRIMARY_COLOR, StringUtils.getLanguageCode());
            }
            // The viewport tag and zero body padding and margin make the page use the full view
            // width.
            return String.format(
                    "<html><head> <meta name=\"viewport\" content=\"width=device-width, shrink-to-fit=YES\">" +
                    "<style>body{padding:0px; margin:0px;}</style></head><body> %s </body></html>",
                    scriptElement);
        } catch (Exception e) {
            e.printStackTrace();
            // The caller puts this empty string into the intent as html.
            return "";
        }
    }

    // Escapes a value placed inside a single-quoted string of an inline script.
    private static String escapeForScript(String value) {
        // Null passes through, and String.format then writes the text "null" inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the ones added before quotes are not doubled again.
        // Example: a'b becomes a\'b, and "</script>" becomes "\x3C/script>", which the HTML parser
        // does not read as a closing tag while the script still gets "<".
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
    }

    // ── Set chat tool from its name ───────────────────────────────────────────

    public static void setChatTool(String chatApp) {
        // Names match ignoring case, so "TAWK" gives 7. An unknown name leaves chatTool unchanged,
        // and a null name throws inside the try, which is caught and also leaves it unchanged.
        try {
            if      (chatApp.equalsIgnoreCase("zopim"))          chatTool = 0;
            else if (chatApp.equalsIgnoreCase("livechatinc"))    chatTool = 1;
            else if (chatApp.equalsIgnoreCase("tidio"))          chatTool = 2;
            else if (chatApp.equalsIgnoreCase("freshchat"))      chatTool = 3;
            else if (chatApp.equalsIgnoreCase("intercom"))       chatTool = 4;
            else if (chatApp.equalsIgnoreCase("whatsapp"))       chatTool = 6;
            else if (chatApp.equalsIgnoreCase("tawk"))           chatTool = 7;
            else if (chatApp.equalsIgnoreCase("messenger"))      chatTool = 5;
            else if (chatApp.equalsIgnoreCase("chatra"))         chatTool = 8;
            else if (chatApp.equalsIgnoreCase("reamaze"))        chatTool = 9;
            else if (chatApp.equalsIgnoreCase("gorgias"))        chatTool = 10;
            else if (chatApp.equalsIgnoreCase("crisp"))          chatTool = 11;
            else if (chatApp.equalsIgnoreCase("mobile_monkey"))  chatTool = 12;
            else if (chatApp.equalsIgnoreCase("richpanel"))      chatTool = 13;
            else if (chatApp.equalsIgnoreCase("shopifyInbox"))   chatTool = 14;
        } catch (Exception ex) { ex.printStackTrace(); }
    }
}
