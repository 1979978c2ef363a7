/*
 * Gathers integer identifiers for text strings as static final int constants, with no methods or
 * instance state.
 */
package zendesk.messaging;

public final class R$string {
    /**
     * Values ascend but are not consecutive, as the gap after this field shows.
     */
    public static final int zma_conversation_message_label_cant_be_displayed = 2131953232;
    public static final int zma_form_submission_error = 2131953234;
    public static final int zma_image_loading_error = 2131953235;
    public static final int zuia_attachment_permissions_rationale = 2131953247;
    /**
     * Six message label fields share one prefix here, covering just now, new, sending, sent
     * absolute, sent relative and tap to retry.
     */
    public static final int zuia_conversation_message_label_just_now = 2131953257;
    public static final int zuia_conversation_message_label_new = 2131953258;
    public static final int zuia_conversation_message_label_sending = 2131953259;
    public static final int zuia_conversation_message_label_sent_absolute = 2131953260;
    public static final int zuia_conversation_message_label_sent_relative = 2131953261;
    public static final int zuia_conversation_message_label_tap_to_retry = 2131953262;
    public static final int zuia_new_content_change_accessibility_label = 2131953284;
    public static final int zuia_option_not_supported = 2131953287;
    public static final int zuia_settings = 2131953290;
}
