/*
 * Holds typed references to the fragment_home layout's views. inflate() inflates the layout
 * without attaching it, optionally adds it to the parent, then calls bind(). bind() looks up six
 * views by id, in a fixed order. The first view it cannot find ends the lookup with an exception
 * that names that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader;
import com.tamimiprojects.R;

/** View binding of the home feed screen: the pull-to-refresh list of widgets with its loaders. */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootGroup;
  @NonNull
  public final LinearLayout llHomeContainer;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView rvHomeList;
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;
  @NonNull
  public final WidgetProgressLoader pbHome;
  @NonNull
  public final ProgressWheel pbCart;

  /**
   * Private because instances come only from bind(), after every view has been found.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootGroup, @NonNull LinearLayout llHomeContainer, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvHomeList, @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull WidgetProgressLoader pbHome, @NonNull ProgressWheel pbCart) {
    this.rootGroup = rootGroup;
    this.llHomeContainer = llHomeContainer;
    this.refreshLayout = refreshLayout;
    this.rvHomeList = rvHomeList;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.pbHome = pbHome;
    this.pbCart = pbCart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The layout's root, which bind() casts to FrameLayout.
    return rootGroup;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach step, the caller places the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the inflated root, not the parent, is returned and
    // bound.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    // Holds the id being looked up, so after a failed lookup it names the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the successful return.
    missingId: {
      id = R.id.layout_container;
      // Searches beneath the given view for this id.
      LinearLayout llHomeContainer = ViewBindings.findChildViewById(view, id);
      if (llHomeContainer == null) {
        break missingId;
      }
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.rvHomeWidgetList;
      RecyclerView rvHomeList = ViewBindings.findChildViewById(view, id);
      if (rvHomeList == null) {
        break missingId;
      }
      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(view, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }
      id = R.id.progress_loader;
      WidgetProgressLoader pbHome = ViewBindings.findChildViewById(view, id);
      if (pbHome == null) {
        break missingId;
      }
      id = R.id.progressWheel;
      ProgressWheel pbCart = ViewBindings.findChildViewById(view, id);
      if (pbCart == null) {
        break missingId;
      }
      // Reached only when all six views were found. The cast requires the layout's root to be a
      // FrameLayout.
      return new FragmentHomeBinding((FrameLayout) view, llHomeContainer, refreshLayout, rvHomeList, shimmerFrameLayout, pbHome, pbCart);
    }
    // For example, a missing swipe_refresh_layout yields its full resource name, as the layout
    // container had already been found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
