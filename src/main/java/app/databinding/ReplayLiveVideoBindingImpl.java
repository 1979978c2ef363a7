/*
 * Concrete binding for the replay video layout. It maps 28 views with ids plus the root and one
 * more view into a thirty-slot array, passes the views to its superclass, and routes buy-button
 * clicks to a fragment variable. The fragment is the only variable, set through setVariable or
 * setFragment. executeBindings attaches the click listener only on a full invalidation. The
 * listener reads the current fragment when clicked, so swapping fragments needs no rewiring. Two
 * dirty bits track state, as the flag mapping at the end records.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.tamimiprojects.R;

/**
 * Implements the listener interface so that the ClickListener created in the constructor can call
 * back into _internalCallbackOnClick.
 */
public class ReplayLiveVideoBindingImpl extends ReplayLiveVideoBindingBase implements ClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry gives the slot for one view id, covering slots 2 to 29; slot 0 is the root.
        sViewsWithIds.put(R.id.playerView, 2);
        sViewsWithIds.put(R.id.rlBackBtnCount, 3);
        sViewsWithIds.put(R.id.llReplayCountTime, 4);
        sViewsWithIds.put(R.id.tvViewerCount, 5);
        sViewsWithIds.put(R.id.tvCartHoldLabel, 6);
        sViewsWithIds.put(R.id.tvReplayLabel, 7);
        sViewsWithIds.put(R.id.clProductCardView, 8);
        sViewsWithIds.put(R.id.llProductCardView, 9);
        sViewsWithIds.put(R.id.imgPlayerProduct, 10);
        sViewsWithIds.put(R.id.rlPlayerClose, 11);
        sViewsWithIds.put(R.id.tvPlayerProductName, 12);
        sViewsWithIds.put(R.id.btnPlayerClose, 13);
        sViewsWithIds.put(R.id.llPlayerSellingPrice, 14);
        sViewsWithIds.put(R.id.tvPlayerSellingPrice, 15);
        sViewsWithIds.put(R.id.tvPlayerRetailPrice, 16);
        sViewsWithIds.put(R.id.tvPlayerDiscount, 17);
        sViewsWithIds.put(R.id.llPlayerBuyNow, 18);
        sViewsWithIds.put(R.id.btnPlayerBuy, 19);
        sViewsWithIds.put(R.id.clCustomPlayerButton, 20);
        sViewsWithIds.put(R.id.llCartHold, 21);
        sViewsWithIds.put(R.id.imgCartHold, 22);
        sViewsWithIds.put(R.id.tvRewyndCartHoldCount, 23);
        sViewsWithIds.put(R.id.llCartReplay, 24);
        sViewsWithIds.put(R.id.imgCartBagReplay, 25);
        sViewsWithIds.put(R.id.tvReplayLiveVideoCartCount, 26);
        sViewsWithIds.put(R.id.llProductReplay, 27);
        sViewsWithIds.put(R.id.imgProductBagReplay, 28);
        sViewsWithIds.put(R.id.tvReplayLiveVideoProductCount, 29);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    /**
     * Created once in the constructor and reused on every rebind that sets the listener.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickCallback;

    public ReplayLiveVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the slot count, one past the highest slot index (29) in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ReplayLiveVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass in its parameter order, not slot order; for example, slot 19,
        // the buy button, comes first and slot 13 second.
        super(bindingComponent, root, 0
            , (com.qualaro.robin.kotlin.customWidget.CustomMaterialButton) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[27]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[6]
            , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[17]
            , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[12]
            , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[16]
            , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[15]
            , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[7]
            , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[26]
            , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[29]
            , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[23]
            , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[5]
            );
        this.buyButton.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId on each click. The callback ignores it because this
        // ClickListener is the only one created.
        mClickCallback = new ClickListener(this, 1);
        // Leaves only the invalidateAll bit set, so the first executeBindings attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the fragment's property id, the same one notifyPropertyChanged uses in setFragment.
        // Any other id leaves state unchanged and returns false. A value of the wrong type makes
        // the cast throw ClassCastException.
        if (5 == variableId) {
            setFragment((com.qualaro.robin.kotlin.blynk.blynkliveVideo.blynkReplayLiveVideo.fragment.BlynkReplayLiveVideoFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.qualaro.robin.kotlin.blynk.blynkliveVideo.blynkReplayLiveVideo.fragment.BlynkReplayLiveVideoFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Sets the fragment bit. executeBindings does not act on this bit alone, since the
            // click listener already reads mFragment at click time.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 are told before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together under the lock, so a setFragment call during the
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation, as from the constructor, attaches the listener; a fragment
        // change alone leaves the listener as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buyButton.setOnClickListener(mClickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        com.qualaro.robin.kotlin.blynk.blynkliveVideo.blynkReplayLiveVideo.fragment.BlynkReplayLiveVideoFragment fragment = this.mFragment;
        boolean hasFragment = false;

        // With no fragment set, a click on the buy button does nothing.
        hasFragment = (fragment) != (null);
        if (hasFragment) {
            fragment.onViewClicked();
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then overwrites it with 0x2
     * alone.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
