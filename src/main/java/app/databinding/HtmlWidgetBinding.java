/*
 * Binds the web content row layout. inflate creates the views, and bind finds the title widget and
 * the web view under the root, throwing a NullPointerException that names the first one missing.
 * The private constructor only stores what bind found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.tamimiprojects.R;

/** View binding of the web content row: its title and its web view. */
public final class HtmlWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootGroup;
  @NonNull
  public final TitleWidget titleWidget;
  @NonNull
  public final WebView webView;

  private HtmlWidgetBinding(@NonNull LinearLayout rootGroup, @NonNull TitleWidget titleWidget, @NonNull WebView webView) {
    this.rootGroup = rootGroup;
    this.titleWidget = titleWidget;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootGroup;
  }

  @NonNull
  public static HtmlWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HtmlWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root that parent's layout params. The add
    // that follows runs only when asked for and then needs a non-null parent.
    View root = inflater.inflate(R.layout.template_html_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HtmlWidgetBinding bind(@NonNull View view) {
    int id;
    // Each lookup sets id first, so a break leaves the id of the view that failed. For example, a
    // layout without a web view ends with id equal to R.id.webView.
    missingId: {
      id = R.id.twTitleWidget;
      TitleWidget titleWidget = ViewBindings.findChildViewById(view, id);
      if (titleWidget == null) {
        break missingId;
      }
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(view, id);
      if (webView == null) {
        break missingId;
      }
      // The root must be a LinearLayout; a different top element makes this cast throw.
      return new HtmlWidgetBinding((LinearLayout) view, titleWidget, webView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
