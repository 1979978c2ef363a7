/*
 * View binding for a single option value row, without data binding variables. inflate builds the
 * layout detached, optionally adds it to the parent, then bind looks up the text view and wraps
 * the root; bind can also wrap a view inflated elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tamimiprojects.R;

public final class OptionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout optionContainer;

    @NonNull
    public final TextView tvOptionValue;

    private OptionItemBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout optionContainer, @NonNull TextView tvOptionValue) {
        this.rootView = rootView;
        this.optionContainer = optionContainer;
        this.tvOptionValue = tvOptionValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the row itself rather than the parent;
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.options_value_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionItemBinding bind(@NonNull View rootView) {
        // The root doubles as optionContainer, so both fields refer to the same ConstraintLayout;
        // a root of any other type fails here with ClassCastException.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        TextView optionValueText = ViewBindings.findChildViewById(rootView, R.id.tvOptionValue);
        // A layout without tvOptionValue fails at once, naming the missing id's resource in the
        // message, instead of returning a binding with a null field.
        if (optionValueText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tvOptionValue);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new OptionItemBinding((ConstraintLayout) rootView, contentLayout, optionValueText);
    }
}
