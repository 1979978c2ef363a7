/*
 * Declares integer view identifiers as static final constants, giving each named view a distinct
 * number within this class.
 */
package zendesk.messaging;

public final class R$id {
    /**
     * No value here repeats, and none matches a value in the color, dimen, drawable, layout or
     * string classes alongside, so an identifier of one kind never equals one of another.
     */
    public static final int zma_avatar_view = 2131365340;
    public static final int zma_connection_banner_view = 2131365341;
    public static final int zma_conversation_header_view = 2131365342;
    public static final int zma_conversation_screen_conversation = 2131365343;
    public static final int zma_message_composer_view = 2131365344;
    public static final int zma_message_content = 2131365345;
    public static final int zma_message_label = 2131365346;
    public static final int zma_message_list = 2131365347;
    public static final int zma_message_list_recycler_view = 2131365348;
    public static final int zma_message_receipt = 2131365349;
    public static final int zma_messages_divider = 2131365350;
    public static final int zma_messages_load_more = 2131365351;
    public static final int zma_quick_reply = 2131365352;
    public static final int zuia_field_input = 2131365382;
}
