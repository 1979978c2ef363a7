/*
 * Lists integer identifiers for drawables: one default notification icon and eight message cell
 * shapes.
 */
package zendesk.messaging;

public final class R$drawable {
    public static final int zma_default_notification_icon = 2131231868;
    /**
     * The shapes come in inbound and outbound sets of four, each with top, middle, bottom and
     * single variants, so picking one takes both a direction and a position.
     */
    public static final int zuia_message_cell_inbound_shape_bottom = 2131231893;
    public static final int zuia_message_cell_inbound_shape_middle = 2131231894;
    public static final int zuia_message_cell_inbound_shape_single = 2131231895;
    public static final int zuia_message_cell_inbound_shape_top = 2131231896;
    public static final int zuia_message_cell_outbound_shape_bottom = 2131231897;
    public static final int zuia_message_cell_outbound_shape_middle = 2131231898;
    public static final int zuia_message_cell_outbound_shape_single = 2131231899;
    public static final int zuia_message_cell_outbound_shape_top = 2131231900;
}
