/*
 * Declares the views of one order card and the two bindable variables that drive it: the Order
 * whose values fill the texts and the OrderHandler that receives clicks. OrderItemBindingImpl
 * supplies the views and implements both setters, which store the value and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qualaro.model.Order;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import orders.OrderHandler;

public abstract class OrderItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final CustomTextView reorderButton;
    @NonNull
    public final CustomTextView orderDateText;
    @NonNull
    public final CustomTextView orderNumberText;
    @NonNull
    public final CustomTextView orderStatusText;
    @NonNull
    public final CustomTextView noteText;
    @NonNull
    public final View divider;
    /**
     * Read while binding and again whenever a click arrives, so replacing it changes what later
     * clicks report.
     */
    @Bindable
    protected Order mOrder;
    /**
     * Only read when a click arrives; it does not feed any displayed value.
     */
    @Bindable
    protected OrderHandler mHandler;

    /**
     * Views must be passed in exactly this parameter order; five CustomTextView parameters in a
     * row mean a swap still compiles.
     */
    protected OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               CardView cardView, FrameLayout frameLayout, CustomTextView reorderButton, CustomTextView orderDateText, CustomTextView orderNumberText, CustomTextView orderStatusText, CustomTextView noteText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.reorderButton = reorderButton;
        this.orderDateText = orderDateText;
        this.orderNumberText = orderNumberText;
        this.orderStatusText = orderStatusText;
        this.noteText = noteText;
        this.divider = divider;
    }

    public abstract void setOrder(@Nullable Order order);

    public abstract void setHandler(@Nullable OrderHandler handler);
}
