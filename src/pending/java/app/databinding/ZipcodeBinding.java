package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

/**
 * Holds the zipcode card's views and binds no variables, so callers read inputField and attach the
 * actionButton click themselves.
 */
public abstract class ZipcodeBinding extends ViewDataBinding {
    @NonNull
    public final FontButton actionButton;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final FontEditText inputField;
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final View divider;

    protected ZipcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             FontButton actionButton, CardView cardView, FontEditText inputField, FontTextView titleText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.inputField = inputField;
        this.titleText = titleText;
        this.divider = divider;
    }
}
