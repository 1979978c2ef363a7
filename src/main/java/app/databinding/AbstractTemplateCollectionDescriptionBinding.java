/*
 * Binds a single WebView from the template_collection_description_widget layout. The
 * three-argument inflate adds the default binding component and forwards to the four-argument one.
 * That overload inflates the layout through the data binding library and casts the result to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;

public abstract class AbstractTemplateCollectionDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    /**
     * Receives the WebView already located by the subclass; the final field cannot be reassigned
     * afterward.
     */
    protected AbstractTemplateCollectionDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
    @NonNull
    public static AbstractTemplateCollectionDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent may be null; attachToParent decides whether the inflated root is added to it.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AbstractTemplateCollectionDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (AbstractTemplateCollectionDescriptionBinding)inflateInternal(inflater, R.layout.template_collection_description_widget, parent, attachToParent, component);
    }
}
