/*
 * Binds an Order to one order card and routes the card's two clicks to an OrderHandler. Setters
 * record which variable changed as a bit in mDirtyFlags and request a rebind; executeBindings
 * later snapshots and clears those bits, reads the order's values once, and writes texts, a text
 * color and two visibilities. Click listeners are attached only on a full invalidation, and
 * onClick reads the current order and handler each time, so a handler change needs no rebind.
 */
package app.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;
import com.qualaro.model.Order;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import orders.OrderHandler;
import callback.ClickListener;

public class OrderItemBindingImpl extends OrderItemBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the card view is located by id, in slot 12; the other slots are found through the
        // binding tags on views that carry expressions.
        sViewsWithIds.put(R.id.card_view, 12);
    }

    @NonNull
    private final CustomTextView orderIdLabel;
    @NonNull
    private final CustomTextView orderDateLabel;
    @NonNull
    private final CustomTextView orderStatusLabel;
    @NonNull
    private final CustomTextView orderTotalLabel;
    @NonNull
    private final CustomTextView checkoutUrlLabel;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Bit 0x1 marks a new order, 0x2 a new handler and 0x4 a full invalidation; the initial -1
     * sets every bit, but the constructor's invalidateAll replaces it with 4.
     */
    private long mDirtyFlags = -1L;

    public OrderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, indexes 0 to 12; index 0 is the FrameLayout root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private OrderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[12]
                , (FrameLayout) bindings[0]
                , (CustomTextView) bindings[11]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[2]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[8]
                , (View) bindings[10]
        );
        this.orderIdLabel = (CustomTextView) bindings[1];
        // Each setTag(null) clears the binding tag that was used to find that view during
        // mapBindings.
        this.orderIdLabel.setTag(null);
        this.orderDateLabel = (CustomTextView) bindings[3];
        this.orderDateLabel.setTag(null);
        this.orderStatusLabel = (CustomTextView) bindings[5];
        this.orderStatusLabel.setTag(null);
        this.orderTotalLabel = (CustomTextView) bindings[7];
        this.orderTotalLabel.setTag(null);
        this.checkoutUrlLabel = (CustomTextView) bindings[9];
        this.checkoutUrlLabel.setTag(null);
        this.frameLayout.setTag(null);
        this.reorderButton.setTag(null);
        this.orderDateText.setTag(null);
        this.orderNumberText.setTag(null);
        this.orderStatusText.setTag(null);
        this.noteText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x4; that still rebinds the order texts, because the 0x5 mask in
            // executeBindings includes bit 0x4.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 3 and 1 match the notifyPropertyChanged ids in setOrder and setHandler; any other id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (3 == variableId) {
            setOrder((Order) variable);
        } else if (1 == variableId) {
            setHandler((OrderHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrder(@Nullable Order order) {
        this.mOrder = order;
        synchronized (this) {
            // Bit 0x1 falls inside mask 0x5, so the next executeBindings rewrites every text and
            // visibility from the new order.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable OrderHandler handler) {
        this.mHandler = handler;
        synchronized (this) {
            // Bit 0x2 is in neither mask executeBindings tests (0x5 and 0x4), so a handler change
            // alone rebinds no view; onClick uses the new handler the next time it fires.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during binding sets fresh
        // bits for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String orderOrderID = null;
        Order order = mOrder;
        String orderOrderDate = null;
        String orderNote = null;
        int colorParse = 0;
        int visibilityReorder = 0;
        String orderShopifyWebCheckoutURL = null;
        int visibilityOrderNumber = 0;
        String orderOrderNumber = null;
        Boolean orderInclusiveTax = null;
        String orderOrderStatus = null;
        String orderOrderDateTranslateKey = null;
        String orderOrderTotalTranslateKey = null;
        String orderOrderIdTranslateKey = null;
        String orderOrderStatusKey = null;
        String orderOrderReOrderTranslateKey = null;

        // Example: after setOrder the flags are 0x1, and 0x1 & 0x5 is nonzero, so this block runs;
        // after a handler-only change they are 0x2, and 0x2 & 0x5 is 0, so it is skipped.
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null order every local keeps its default: the texts are set to null, the
            // color step is skipped and both visibilities become GONE.
            if (order != null) {
                // read order.orderDate
                orderOrderDate = order.getOrderDate();
                // read order.orderNumber
                orderOrderNumber = order.getOrderNumber();
                // read order.randomOrderID
                orderOrderID = order.randomOrderID;
                // read order.note
                orderNote = order.note;
                // read order.shopifyWebCheckoutURL
                orderShopifyWebCheckoutURL = order.shopifyWebCheckoutURL;
                // read order.inclusiveTax
                orderInclusiveTax = order.inclusiveTax;
                // read order.orderStatus
                orderOrderStatus = order.getOrderStatus();
                // read order.orderDateTranslateKey
                orderOrderDateTranslateKey = order.getOrderDateTranslateKey();
                // read order.orderTotalTranslateKey
                orderOrderTotalTranslateKey = order.getOrderTotalTranslateKey();
                // read order.orderIdTranslateKey
                orderOrderIdTranslateKey = order.getOrderIdTranslateKey();
                // read order.orderStatusKey
                orderOrderStatusKey = order.getOrderStatusKey();
                // read order.orderReOrderTranslateKey
                orderOrderReOrderTranslateKey = order.getOrderReOrderTranslateKey();
            }
            // read Color.parseColor(order.randomOrderID)
            if (orderOrderID != null) {
                // Color.parseColor takes strings such as #RRGGBB or #AARRGGBB and some color
                // names, and throws IllegalArgumentException for any other value, which propagates
                // out of executeBindings.
                colorParse = Color.parseColor(orderOrderID);
            }

            // safeUnbox below turns a null inclusiveTax into false, so a missing value hides the
            // reorder button and the divider.
            boolean OrderInclusiveTaxViewGONEViewVISIBLE = false;

            // read ViewDataBinding.safeUnbox(order.inclusiveTax)
            OrderInclusiveTaxViewGONEViewVISIBLE = ViewDataBinding.safeUnbox(orderInclusiveTax);
            if ((dirtyFlags & 0x5L) != 0) {
                if (OrderInclusiveTaxViewGONEViewVISIBLE) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read (ViewDataBinding.safeUnbox(order.inclusiveTax)) ? View.VISIBLE : View.GONE
            visibilityReorder = ((OrderInclusiveTaxViewGONEViewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (ViewDataBinding.safeUnbox(order.inclusiveTax)) ? View.VISIBLE : View.GONE
            visibilityOrderNumber = ((OrderInclusiveTaxViewGONEViewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderIdLabel, orderOrderIdTranslateKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderDateLabel, orderOrderDateTranslateKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderStatusLabel, orderOrderStatusKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderTotalLabel, orderOrderTotalTranslateKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkoutUrlLabel, orderShopifyWebCheckoutURL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reorderButton, orderOrderReOrderTranslateKey);
            // The reorder button and the divider share one condition: both are VISIBLE only when
            // inclusiveTax is true, otherwise GONE.
            this.reorderButton.setVisibility(visibilityReorder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderDateText, orderOrderDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderNumberText, orderOrderNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderStatusText, orderOrderStatus);
            // The color is applied only when the string exists, so a card rebound to an order
            // without one keeps whatever text color it had before.
            if (orderOrderID != null) {
                this.orderStatusText.setTextColor(colorParse);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, orderNote);
            this.divider.setVisibility(visibilityOrderNumber);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only when bit 0x4 is set, which only invalidateAll sets here, since the initial
            // -1 is replaced in the constructor; setOrder and setHandler never reattach listeners.
            this.frameLayout.setOnClickListener(mCallback1);
            this.reorderButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // order
                Order order = mOrder;
                // handler
                OrderHandler handler = mHandler;

                // A frame click calls onOrderClicked whenever a handler exists, passing the order
                // even when it is null.
                if (handler != null) {
                    handler.onOrderClicked(order);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // order != null
                boolean orderJavaLangObjectNull = false;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // order
                Order order = mOrder;
                // handler
                OrderHandler handler = mHandler;


                // A reorder click needs both values, because order is dereferenced for getOrderID;
                // if either is null the click is ignored.
                orderJavaLangObjectNull = (order) != (null);
                handlerJavaLangObjectNull = (handler) != (null);
                if ((handlerJavaLangObjectNull) && (orderJavaLangObjectNull)) {
                    handler.onReorderClicked(order.getOrderID());
                }
                break;
            }
        }
    }
}
