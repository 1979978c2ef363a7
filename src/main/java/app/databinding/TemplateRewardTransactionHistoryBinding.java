/*
 * View binding for a reward transaction history row: a ConstraintLayout root holding four
 * FontTextViews for the amount, the codes and the cancel and copy discount-code actions. inflate
 * builds the tree and calls bind. bind looks up each child by id in a fixed order and stops at the
 * first one missing, throwing with that id's resource name. The root is stored twice, as the
 * private rootLayout returned by getRoot and as the public rootContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tamimiprojects.R;
import com.qualaro.widget.other.FontTextView;

public final class TemplateRewardTransactionHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FontTextView tvAmount;

    @NonNull
    public final FontTextView tvCancelDiscountCode;

    @NonNull
    public final FontTextView tvCodes;

    @NonNull
    public final FontTextView tvCopyDiscountCode;
    @NonNull
    public final ConstraintLayout rootContainer;

    private TemplateRewardTransactionHistoryBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FontTextView tvAmount, @NonNull FontTextView tvCancelDiscountCode,
            @NonNull FontTextView tvCodes, @NonNull FontTextView tvCopyDiscountCode,
            @NonNull ConstraintLayout rootContainer) {
        this.rootLayout = rootLayout;
        this.tvAmount = tvAmount;
        this.tvCancelDiscountCode = tvCancelDiscountCode;
        this.tvCodes = tvCodes;
        this.tvCopyDiscountCode = tvCopyDiscountCode;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TemplateRewardTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterward makes inflate return the
        // layout root, which bind needs, rather than parent.
        View root = inflater.inflate(R.layout.template_reward_transaction_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateRewardTransactionHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each field is found by a layout id that differs from its name; for example, tvAmount
            // comes from amountText, so renaming a layout id means changing it here.
            id = R.id.amountText;
            FontTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.cancelDiscountCodeTextview;
            FontTextView tvCancelDiscountCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelDiscountCode == null) {
                break missingId;
            }

            id = R.id.codes_text;
            FontTextView tvCodes = ViewBindings.findChildViewById(rootView, id);
            if (tvCodes == null) {
                break missingId;
            }

            id = R.id.copyDiscountCodeTextview;
            FontTextView tvCopyDiscountCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyDiscountCode == null) {
                break missingId;
            }

            // No lookup is needed for the container since it is the root itself; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            return new TemplateRewardTransactionHistoryBinding((ConstraintLayout) rootView,
                    tvAmount, tvCancelDiscountCode, tvCodes, tvCopyDiscountCode,
                    rootContainer);
        }
        // Reached only through a break, with id holding the first failed lookup; getResourceName
        // turns it into the package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
