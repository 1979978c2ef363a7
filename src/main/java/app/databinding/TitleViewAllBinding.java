/*
 * View binding for the template_title_viewall_widget layout. inflate builds the tree and calls
 * bind, which resolves four required children by id, casts the root to ConstraintLayout and passes
 * everything to the private constructor. The root is held twice, privately as rootLayout for
 * getRoot and publicly as titleContainer. The first child not found stops binding with a
 * NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tamimiprojects.R;
import com.qualaro.widget.other.FontTextView;

public final class TitleViewAllBinding implements ViewBinding {

    /**
     * Same view as titleContainer, since bind passes the cast root for both.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final View bgLine;
    @NonNull
    public final FontTextView centerTextview;
    @NonNull
    public final ConstraintLayout titleContainer;
    @NonNull
    public final FontTextView tvTitle;
    @NonNull
    public final FontTextView tvViewAll;

    private TitleViewAllBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View bgLine,
            @NonNull FontTextView centerTextview,
            @NonNull ConstraintLayout titleContainer,
            @NonNull FontTextView tvTitle,
            @NonNull FontTextView tvViewAll
    ) {
        this.rootLayout = rootLayout;
        this.bgLine = bgLine;
        this.centerTextview = centerTextview;
        this.titleContainer = titleContainer;
        this.tvTitle = tvTitle;
        this.tvViewAll = tvViewAll;
    }

    @NonNull
    public static TitleViewAllBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the new root rather than parent; when attachToParent
        // is true the root is added below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.template_title_viewall_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleViewAllBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the error path with id holding the id just searched, so
        // only the first missing view is reported.
        missingId:
        {
            id = R.id.bg_line;
            // Typed as a plain View, so any kind of view with id bg_line is accepted; the
            // FontTextView lookups instead throw ClassCastException on a view of another type.
            View bgLine = ViewBindings.findChildViewById(rootView, id);
            if (bgLine == null) {
                break missingId;
            }

            id = R.id.center_textview;
            FontTextView centerTextview = ViewBindings.findChildViewById(rootView, id);
            if (centerTextview == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root of another type fails with
            // ClassCastException only after bg_line and center_textview have been found.
            ConstraintLayout titleContainer = (ConstraintLayout) rootView;

            id = R.id.tv_title;
            FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_view_all;
            FontTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAll == null) {
                break missingId;
            }

            return new TitleViewAllBinding((ConstraintLayout) rootView, bgLine, centerTextview,
                    titleContainer, tvTitle, tvViewAll);
        }
        // Example: with tv_view_all absent but the others present, id is R.id.tv_view_all here and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

}
