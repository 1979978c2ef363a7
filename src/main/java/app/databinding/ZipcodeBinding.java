/*
 * Declares the zipcode card's views: a button, a card container, an edit text, a status text and a
 * divider. A concrete subclass fills them once through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

/**
 * Holds the zipcode card's views and binds no variables, so callers read zipcodeEditText and attach the
 * checkButton click themselves.
 */
public abstract class ZipcodeBinding extends ViewDataBinding {
    @NonNull
    public final FontButton checkButton;
    @NonNull
    public final CardView container;
    @NonNull
    public final FontEditText zipcodeEditText;
    @NonNull
    public final FontTextView statusText;
    @NonNull
    public final View divider;

    /**
     * Arguments are stored in parameter order; _localFieldCount goes to ViewDataBinding and sets
     * how many observable fields it tracks.
     */
    protected ZipcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             FontButton checkButton, CardView container, FontEditText zipcodeEditText, FontTextView statusText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkButton = checkButton;
        this.container = container;
        this.zipcodeEditText = zipcodeEditText;
        this.statusText = statusText;
        this.divider = divider;
    }
}
