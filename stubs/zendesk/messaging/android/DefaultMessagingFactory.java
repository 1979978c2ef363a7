package zendesk.messaging.android;

/** Stand-in for the Zendesk Messaging SDK's messaging factory (see zendesk.android.Zendesk). */
public final class DefaultMessagingFactory {
}
