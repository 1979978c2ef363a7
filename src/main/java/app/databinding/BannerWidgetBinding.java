/*
 * Binds the banner row layout to typed fields. inflate creates the layout's views, then bind looks
 * up the title and banner list under the root and fails fast if either is absent. The constructor
 * is private, so every instance comes from bind and holds views that were actually found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.verticallist.smartbanner.BannerImageListview;
import com.tamimiprojects.R;

/** View binding of the banner row: its title and its list of banners. */
public final class BannerWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootGroup;
  @NonNull
  public final TitleWidget titleWidget;
  @NonNull
  public final BannerImageListview bannerList;

  private BannerWidgetBinding(@NonNull LinearLayout rootGroup, @NonNull TitleWidget titleWidget, @NonNull BannerImageListview bannerList) {
    this.rootGroup = rootGroup;
    this.titleWidget = titleWidget;
    this.bannerList = bannerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootGroup;
  }

  @NonNull
  public static BannerWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root still gets layout params fitted to
    // that parent, and adding it is left to attachToParent below; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.template_banner_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerWidgetBinding bind(@NonNull View view) {
    int id;
    // The labeled block ends early at the first missing view, with id still holding that view's id
    // for the error after it. When both views are found, the return inside the block skips the
    // throw.
    missingId: {
      id = R.id.twTitleWidget;
      TitleWidget titleWidget = ViewBindings.findChildViewById(view, id);
      if (titleWidget == null) {
        break missingId;
      }
      id = R.id.bannerList;
      BannerImageListview bannerList = ViewBindings.findChildViewById(view, id);
      if (bannerList == null) {
        break missingId;
      }
      return new BannerWidgetBinding((LinearLayout) view, titleWidget, bannerList);
    }
    // For example, if the title is found but the banner list is not, id is R.id.bannerList and the
    // message ends with that id's full resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
