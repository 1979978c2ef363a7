/*
 * Holds typed references to a back image, a QR code image and a FontTextView name from the
 * dialog_qr_code layout, each set once by a subclass constructor. The static inflate methods build
 * the view tree through the data binding library and return the result cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;
import com.qualaro.widget.other.FontTextView;

public abstract class AbstractDialogQrCodeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final FontTextView tvName;

    protected AbstractDialogQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ImageView ivBack,
                                          ImageView ivQrCode,
                                          FontTextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivQrCode = ivQrCode;
        this.tvName = tvName;
    }
    @NonNull
    public static AbstractDialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the app-wide default binding component, which is null when none has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AbstractDialogQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root itself, for example as dialog content.
        return (AbstractDialogQrCodeBinding)inflateInternal(inflater, R.layout.dialog_qr_code, null, false, component);
    }
}
