/*
 * Binds a single ImageView from the template_collection_image_widget layout. Callers use the
 * three-argument inflate, which adds the default binding component and delegates to the
 * four-argument overload. That overload inflates through the data binding library, optionally
 * attaching to the parent, and casts the result to this type.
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

import com.tamimiprojects.R;

public abstract class AbstractTemplateCollectionImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    protected AbstractTemplateCollectionImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
    @NonNull
    public static AbstractTemplateCollectionImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AbstractTemplateCollectionImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is false the root is not added to parent, and the caller must add
        // it.
        return (AbstractTemplateCollectionImageBinding)inflateInternal(inflater, R.layout.template_collection_image_widget, parent, attachToParent, component);
    }
}
