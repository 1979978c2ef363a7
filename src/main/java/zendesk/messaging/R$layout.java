/*
 * Holds integer identifiers for seven layouts as compile-time constants.
 */
package zendesk.messaging;

public final class R$layout {
    /**
     * The first two name a screen and a conversation view, and the other five share the message
     * log prefix, four of them naming kinds of log entry.
     */
    public static final int zma_screen_conversation = 2131559145;
    public static final int zma_view_conversation = 2131559146;
    public static final int zma_view_message_log = 2131559147;
    public static final int zma_view_message_log_entry_message_container = 2131559148;
    public static final int zma_view_message_log_entry_message_load_more = 2131559149;
    public static final int zma_view_message_log_entry_messages_divider = 2131559150;
    public static final int zma_view_message_log_entry_quick_reply = 2131559151;
}
