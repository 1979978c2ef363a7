package app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tamimiprojects.R;

/** View binding of the product list activity's screen. */
public final class ProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootGroup;

  private ProductListBinding(@NonNull LinearLayout rootGroup) {
    this.rootGroup = rootGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootGroup;
  }

  @NonNull
  public static ProductListBinding inflateDefault(@NonNull LayoutInflater inflater) {
    return new ProductListBinding((LinearLayout) inflater.inflate(R.layout.activity_product_list, null, false));
  }
}
