/*
 * Exposes a layout's root LinearLayout and a spacer view, and inflates the space widget layout
 * into a binding of this type. The plain inflate overload supplies the library's default binding
 * component and forwards to inflateWithComponent, which inflates the layout and casts the binding
 * it gets back.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tamimiprojects.R;

public abstract class AddOnBinding extends androidx.databinding.ViewDataBinding {
        @NonNull public final android.widget.LinearLayout rootLayout;
    @NonNull public final android.view.View spaceView;

    protected AddOnBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.view.View spaceView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.spaceView = spaceView;
    }


    @NonNull
    public static AddOnBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a non-null root, the inflated view takes layout params from
        // root but is not added to it, so the caller adds it later.
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddOnBinding inflateWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the inflated layout produces a binding that does
        // not extend this class; SpaceWidgetBindingImpl is one subclass that does.
        return (AddOnBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.template_space_widget, root, attachToRoot, component);
    }
}
