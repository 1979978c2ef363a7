/*
 * Holds the image and text views of a simple image-with-label row; ImageTextItemBindingImpl
 * locates them and supplies them through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class LocationItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final TextView textView;

    /**
     * Both views are stored once and never replaced.
     */
    protected LocationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppCompatImageView imageView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
}
