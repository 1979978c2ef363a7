/*
 * View binding of the video banner layout. inflate inflates the layout without attaching it,
 * optionally adds it to the parent, then hands it to bind. bind looks up each required child by ID
 * and builds the binding only when every one is found. The LinearLayout root is kept private and
 * returned by getRoot. The public field rootView holds the child with ID videoContainer, not the
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.tamimiprojects.R;

/** View binding of the video banner row: title, player with its overlay, and the mute and replay buttons. */
public final class VideoBannerBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootGroup;
  @NonNull
  public final TitleWidget twTitleWidget;
  @NonNull
  public final FrameLayout rootView;
  @NonNull
  public final StyledPlayerView playerView;
  @NonNull
  public final WebView webViewBanner;
  @NonNull
  public final ImageView muteImage;
  @NonNull
  public final ImageView refreshImage;

  private VideoBannerBaseBinding(@NonNull LinearLayout rootGroup, @NonNull TitleWidget twTitleWidget, @NonNull FrameLayout rootView, @NonNull StyledPlayerView playerView, @NonNull WebView webViewBanner, @NonNull ImageView muteImage, @NonNull ImageView refreshImage) {
    this.rootGroup = rootGroup;
    this.twTitleWidget = twTitleWidget;
    this.rootView = rootView;
    this.playerView = playerView;
    this.webViewBanner = webViewBanner;
    this.muteImage = muteImage;
    this.refreshImage = refreshImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootGroup;
  }

  @NonNull
  public static VideoBannerBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not apply the XML root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBannerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and then added by hand, so the parent's layout
    // params still apply while bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.template_video_banner_widget, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBannerBaseBinding bind(@NonNull View view) {
    // id holds the ID being looked up, so when a lookup fails the message names the view that was
    // missing.
    int id;
    // A break leaves the labelled block at the first missing view and falls through to the throw;
    // success returns from inside the block.
    missingId: {
      id = R.id.twTitleWidget;
      TitleWidget twTitleWidget = ViewBindings.findChildViewById(view, id);
      if (twTitleWidget == null) {
        break missingId;
      }
      id = R.id.videoContainer;
      // The view with ID videoContainer is stored as rootView.
      FrameLayout rootView = ViewBindings.findChildViewById(view, id);
      if (rootView == null) {
        break missingId;
      }
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(view, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.webViewBanner;
      WebView webViewBanner = ViewBindings.findChildViewById(view, id);
      if (webViewBanner == null) {
        break missingId;
      }
      id = R.id.muteImage;
      ImageView muteImage = ViewBindings.findChildViewById(view, id);
      if (muteImage == null) {
        break missingId;
      }
      id = R.id.refreshImage;
      ImageView refreshImage = ViewBindings.findChildViewById(view, id);
      if (refreshImage == null) {
        break missingId;
      }
      // view is cast to LinearLayout; any other root type throws ClassCastException.
      return new VideoBannerBaseBinding((LinearLayout) view, twTitleWidget, rootView, playerView, webViewBanner, muteImage, refreshImage);
    }
    // getResourceName gives the full name of the missing ID, for example "<package>:id/muteImage".
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
