/*
 * Declares the notify-me prompt's container, icon and text as fields of a data binding. The views
 * come from a subclass, and the class adds no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

/** Views of the notify-me prompt (template_notify_me_widget): its card, icon and text. */
public abstract class NotifyMeBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout notifyContainer;
    @NonNull
    public final ImageView notifyIcon;
    @NonNull
    public final FontTextView subscribeText;

    /**
     * The views arrive in field order and are stored once. NotifyMeBindingImpl passes them from
     * its mapped slots 1 to 3.
     */
    protected NotifyMeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout notifyContainer, ImageView notifyIcon, FontTextView subscribeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notifyContainer = notifyContainer;
        this.notifyIcon = notifyIcon;
        this.subscribeText = subscribeText;
    }
}
