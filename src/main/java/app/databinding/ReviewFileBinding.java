/*
 * Binds review_file, a FrameLayout holding a file's image and a play marker view. inflate creates
 * the layout, and the private constructor finds both children by id under the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tamimiprojects.R;

/** View binding of review_file: a review file's thumbnail and its play mark. */
public final class ReviewFileBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView ivPlayVideo;

    private ReviewFileBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Both lookups search the whole subtree under the root and run once, so the fields keep
        // whatever views they found at construction.
        this.image = rootView.findViewById(R.id.image);
        this.ivPlayVideo = rootView.findViewById(R.id.ivPlayVideo);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReviewFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against the parent without attaching, so it gets the parent's
        // layout params. It is added only if attachToParent is true, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.review_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a FrameLayout for this cast.
        return new ReviewFileBinding((FrameLayout) root);
    }
}
