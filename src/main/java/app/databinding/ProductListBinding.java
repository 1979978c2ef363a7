/*
 * Wraps the product list screen's root and its home, search and share buttons. inflateDefault
 * inflates the layout with no parent, and the constructor looks up each button under the root by
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tamimiprojects.R;

/** View binding of the product list activity's screen: its home, search and share buttons over the list. */
public final class ProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootGroup;
  @NonNull
  public final Button homeButton;
  @NonNull
  public final Button searchButton;
  @NonNull
  public final Button shareButton;

  private ProductListBinding(@NonNull LinearLayout rootGroup) {
    this.rootGroup = rootGroup;
    // Each button is found by id anywhere under the root, in one pass at construction, and the
    // fields are never reassigned.
    this.homeButton = rootGroup.findViewById(R.id.homeButton);
    this.searchButton = rootGroup.findViewById(R.id.searchButton);
    this.shareButton = rootGroup.findViewById(R.id.shareButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootGroup;
  }

  @NonNull
  public static ProductListBinding inflateDefault(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached, so
    // the caller must set it as content or add it somewhere.
    return new ProductListBinding((LinearLayout) inflater.inflate(R.layout.activity_product_list, null, false));
  }
}
