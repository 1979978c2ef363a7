/*
 * Holds references to a gift wrap option: a card container with a checkbox, an image, and title,
 * description and price texts. A subclass maps the six views from its layout and passes them to
 * the protected constructor; this class neither inflates the layout nor binds any data.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class GiftWrapBinding extends androidx.databinding.ViewDataBinding {
        @NonNull public final com.qualaro.widget.other.FontCheckBox checkBox;
    @NonNull public final androidx.cardview.widget.CardView wrapperCard;
    @NonNull public final com.qualaro.image.QualaroImageView giftImage;
    @NonNull public final com.qualaro.widget.other.FontTextView giftDescriptionText;
    @NonNull public final com.qualaro.widget.other.FontTextView giftPriceText;
    @NonNull public final com.qualaro.widget.other.FontTextView giftTitleText;

    /**
     * The card comes second and the title last, not in layout order, so the subclass's argument
     * list alone decides which view ends up in which field.
     */
    protected GiftWrapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.qualaro.widget.other.FontCheckBox checkBox
        , androidx.cardview.widget.CardView wrapperCard
        , com.qualaro.image.QualaroImageView giftImage
        , com.qualaro.widget.other.FontTextView giftDescriptionText
        , com.qualaro.widget.other.FontTextView giftPriceText
        , com.qualaro.widget.other.FontTextView giftTitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.wrapperCard = wrapperCard;
        this.giftImage = giftImage;
        this.giftDescriptionText = giftDescriptionText;
        this.giftPriceText = giftPriceText;
        this.giftTitleText = giftTitleText;
    }


}
