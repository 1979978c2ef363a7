package zendesk.android;

import android.content.Context;

import java.util.function.Consumer;

import zendesk.messaging.android.DefaultMessagingFactory;

/**
 * Stand-in for the Zendesk Messaging SDK, which no registry here serves. Initialising with a
 * channel key yields the instance; showing messaging does nothing, since Zendesk's service can't
 * be reached from here.
 */
public final class Zendesk {
    private static Zendesk instance;
    private final Messaging messaging = new Messaging();

    public static void initialize(Context context, String channelKey, Consumer<Zendesk> success,
                                  Consumer<Throwable> failure, DefaultMessagingFactory factory) {
        if (channelKey == null || channelKey.isEmpty()) {
            failure.accept(new IllegalArgumentException("channel key is empty"));
            return;
        }
        // Calls success at once and ignores the factory, unlike Zendesk's asynchronous initialize.
        instance = new Zendesk();
        success.accept(instance);
    }

    public static Zendesk getInstance() {
        if (instance == null) throw new IllegalStateException("Zendesk is not initialized");
        return instance;
    }

    public Messaging getMessaging() {
        return messaging;
    }

    public static final class Messaging {
        public void showMessaging(Context context) {
        }
    }
}
