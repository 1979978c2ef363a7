package app.styleables;

import com.tamimiprojects.R;

/** View ids that code finds in its layouts. */
public final class ViewIds {
    public static final int noInternetTitle = R.id.noInternetTitle;
    public static final int noInternetMessage = R.id.noInternetMessage;
    public static final int retryButton = R.id.retryButton;
    public static final int retryContainer = R.id.retryContainer;
    public static final int alertTitle = R.id.alertTitle;
    public static final int alertMessage = R.id.alertMessage;
    public static final int positiveButton = R.id.positiveButton;
    public static final int negativeButton = R.id.negativeButton;
    public static final int addToCartLayout = R.id.rlAddBtnParent;
    public static final int addToCartButton = R.id.addToCartBtn;
    public static final int addToCartCard = R.id.addBtnCardView;
    public static final int plusMinusContainer = R.id.rlPlusMinusLayout;
    public static final int tvReviewCount = R.id.tvTotalReviewCount;
    public static final int tvStarRating = R.id.tvRatingCount;
    public static final int tvSecondaryDiscount = R.id.tvSecondaryDiscount;
    public static final int ratingLayout = R.id.lLRatingView;
    public static final int plusMinusLayout = R.id.rlPlusMinusLayout;
    public static final int reviewCountText = R.id.tvTotalReviewCount;
    public static final int starRatingText = R.id.tvRatingCount;
    public static final int lLRatingView = R.id.lLRatingView;
}
