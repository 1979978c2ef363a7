/*
 * View binding for the template_horizontal_dynamic_list_widget layout. inflate builds the view
 * tree and calls bind, which finds two required children by id and wraps them together with the
 * root. The root LinearLayout is kept twice: privately as rootLayout for getRoot, and publicly as
 * containerLayout. A missing child makes bind throw a NullPointerException that names its
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tamimiprojects.R;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;

public final class HorizontalListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final HorizontalRecyclerView rvDynamicList;
    @NonNull
    public final TitleWidget twTitleWidget;

    private HorizontalListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout containerLayout,
            @NonNull HorizontalRecyclerView rvDynamicList, @NonNull TitleWidget twTitleWidget
    ) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.rvDynamicList = rvDynamicList;
        this.twTitleWidget = twTitleWidget;
    }

    @NonNull
    public static HorizontalListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the new root rather than parent, while parent still
        // supplies the layout parameters; attaching is done by hand below.
        View root = inflater.inflate(R.layout.template_horizontal_dynamic_list_widget, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HorizontalListBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still naming the missing view, and the
        // lines after the block turn it into the error.
        missingId:
        {
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = R.id.rvDynamicList;
            HorizontalRecyclerView rvDynamicList = ViewBindings.findChildViewById(rootView, id);
            if (rvDynamicList == null) {
                break missingId;
            }

            id = R.id.twTitleWidget;
            TitleWidget twTitleWidget = ViewBindings.findChildViewById(rootView, id);
            if (twTitleWidget == null) {
                break missingId;
            }

            return new HorizontalListBinding((LinearLayout) rootView, containerLayout,
                    rvDynamicList, twTitleWidget);
        }
        // Example: if twTitleWidget is absent, id equals R.id.twTitleWidget here and the message
        // ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

}
