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
    public static final int cvLayout = R.id.cvLayout;
    public static final int ivReviewImage = R.id.ivReviewImage;
    public static final int ivVerifiedBuyer = R.id.ivVerifiedBuyer;
    public static final int ivVideoIcon = R.id.ivVideoIcon;
    public static final int llComment = R.id.llComment;
    public static final int llDownvote = R.id.llDownvote;
    public static final int llUpvote = R.id.llUpvote;
    public static final int llVotes = R.id.llVotes;
    public static final int ratingBar = R.id.ratingBar;
    public static final int reviewListLoader = R.id.reviewListLoader;
    public static final int rlLayout = R.id.rlLayout;
    public static final int tvCommentContent = R.id.tvCommentContent;
    public static final int tvCommentCustomerName = R.id.tvCommentCustomerName;
    public static final int tvCommentViewMore = R.id.tvCommentViewMore;
    public static final int tvContent = R.id.tvContent;
    public static final int tvCustomerName = R.id.tvCustomerName;
    public static final int tvDate = R.id.tvDate;
    public static final int tvImageCount = R.id.tvImageCount;
    public static final int tvLocation = R.id.tvLocation;
    public static final int tvViewMore = R.id.tvViewMore;
    public static final int tvVotesDown = R.id.tvVotesDown;
    public static final int tvVotesUp = R.id.tvVotesUp;
}
