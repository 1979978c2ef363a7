/*
 * View binding for the options widget layout, exposing only its LinearLayout root and no child
 * views. inflate creates the layout detached, optionally adds it to the parent, and bind wraps the
 * result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tamimiprojects.R;

import java.util.Objects;

public final class ProductOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ProductOptionsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductOptionsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is required when attachToParent is true, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.options_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductOptionsBinding bind(@NonNull View rootView) {
        // A null view is rejected with a NullPointerException whose message is rootView; a root
        // that is not a LinearLayout fails at the cast below.
        Objects.requireNonNull(rootView, "rootView");

        return new ProductOptionsBinding((LinearLayout) rootView);
    }
}
