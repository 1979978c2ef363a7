/*
 * Base binding that exposes an image view and a text view from one layout; a subclass supplies
 * both views, which stay fixed for the binding's life, and passes the root on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    protected AbstractImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView
            , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
}
