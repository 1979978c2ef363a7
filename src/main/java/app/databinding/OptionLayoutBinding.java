/*
 * Binds option_layout, one option's row, to typed fields: the root LinearLayout, the option name,
 * an image and the list of values. inflate creates the layout and passes the root and its three
 * looked-up children straight to the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tamimiprojects.R;

/** View binding of option_layout: one option's name and the row of its values. */
public final class OptionLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView tvOptionName;
    @NonNull
    public final ImageView ivOptions;
    @NonNull
    public final RecyclerView rvOptionsValues;

    private OptionLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOptionName,
                                @NonNull ImageView ivOptions, @NonNull RecyclerView rvOptionsValues) {
        this.rootView = rootView;
        // contentLayout is the same object as the root, not a separate child view.
        this.contentLayout = rootView;
        this.tvOptionName = tvOptionName;
        this.ivOptions = ivOptions;
        this.rvOptionsValues = rvOptionsValues;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the parent's layout params for the
        // root. Adding the root to the parent depends on attachToParent, and true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.option_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each child is found by id anywhere under the root. The root must be a LinearLayout for
        // the cast to succeed.
        return new OptionLayoutBinding((LinearLayout) root, root.findViewById(R.id.tvOptionName),
                root.findViewById(R.id.ivOptions), root.findViewById(R.id.rvOptionsValues));
    }
}
