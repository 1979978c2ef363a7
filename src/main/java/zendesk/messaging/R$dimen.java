/*
 * Groups integer identifiers for dimension values as static final constants, with no methods or
 * instance state.
 */
package zendesk.messaging;

public final class R$dimen {
    /**
     * Values rise in declaration order but skip numbers, so they cannot serve as indexes into a
     * dense array.
     */
    public static final int zma_cell_inbound_margin_end = 2131166181;
    public static final int zma_cell_outbound_margin_end = 2131166182;
    public static final int zma_message_cell_min_width = 2131166183;
    public static final int zuia_avatar_image_size = 2131166187;
    public static final int zuia_horizontal_spacing_medium = 2131166212;
    public static final int zuia_horizontal_spacing_small = 2131166213;
    public static final int zuia_vertical_spacing_large = 2131166245;
    public static final int zuia_vertical_spacing_small = 2131166247;
}
