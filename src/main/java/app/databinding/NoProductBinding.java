/*
 * Exposes the empty-state layout's icon, title and description as fields of a data binding.
 * inflate goes through DataBindingUtil, which returns the concrete binding class registered for
 * template_empty_state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;
import com.tamimiprojects.R;

/** Views of a product list's empty state (template_empty_state): its icon, title and description. */
public abstract class NoProductBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivNoProductImage;
    @NonNull
    public final FontTextView title;
    @NonNull
    public final FontTextView description;

    /**
     * The parameter names differ from the fields: tvNoProductFound is stored as title and
     * tvNoProductFoundDesc as description.
     */
    protected NoProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView ivNoProductImage, FontTextView tvNoProductFound, FontTextView tvNoProductFoundDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNoProductImage = ivNoProductImage;
        this.title = tvNoProductFound;
        this.description = tvNoProductFoundDesc;
    }

    @NonNull
    public static NoProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unlike the view bindings here, this passes attachToParent straight to the inflater; true
        // needs a non-null parent.
        return DataBindingUtil.inflate(inflater, R.layout.template_empty_state, parent, attachToParent);
    }
}
