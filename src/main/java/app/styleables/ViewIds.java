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
}
