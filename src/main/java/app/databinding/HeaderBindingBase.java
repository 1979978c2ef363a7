package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tamimiprojects.R;

/**
 * Holds the single header view of the header template, set once and never reassigned.
 */
public abstract class HeaderBindingBase extends androidx.databinding.ViewDataBinding {
        @NonNull public final com.qualaro.widget.header.HeaderViewLayout headerView;

    protected HeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.qualaro.widget.header.HeaderViewLayout headerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
    }


    @NonNull
    public static HeaderBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HeaderBindingBase inflateWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while template_header_widget is bound by a subclass of this type.
        return (HeaderBindingBase) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.template_header_widget, root, attachToRoot, component);
    }
}
