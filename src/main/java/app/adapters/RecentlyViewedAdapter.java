/*
 * Shows recently viewed products in a RecyclerView, each with name, formatted price and image. A
 * tap sends a clicked event for the product to the cross-sell event endpoint. It then opens
 * ProductDetailsActivity with the product id, its event tag and the source Recently Viewed. The
 * pageType given at construction goes into every event, and the cart id read through CartHelper
 * from the SqliteHelper becomes the event's cartproductids.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tamimiprojects.R;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.ProductDetailsActivity;

import cart.CartHelper;
import app.storage.SqliteHelper;
import app.config.ApiCallback;
import app.config.ApiClient;
import app.media.PriceFormatter;
import app.media.ToastUtils;
import app.util.DeviceIds;
import app.util.AppUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class RecentlyViewedAdapter extends RecyclerView.Adapter<RecentlyViewedAdapter.RecentlyViewedHolder> {

    ArrayList<Product> products;
    Context context;
    /**
     * Created in onCreateViewHolder, so it is set before any click handler reads it, since
     * handlers are attached only in onBindViewHolder.
     */
    SqliteHelper analytics;
    /**
     * pageType is fixed per adapter, while trackingId is overwritten on each tap with the current
     * cart id before the event is sent.
     */
    String pageType, trackingId;

    public RecentlyViewedAdapter(Context context, ArrayList<Product> products, String pageType) {
        this.products = products;
        this.context = context;
        this.pageType = pageType;
    }

    @Override
    public RecentlyViewedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_single_widget_adapter, parent, false);

        analytics = new SqliteHelper(context);
        return new RecentlyViewedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentlyViewedHolder holder, int i) {

        final Product product = products.get(i);
        holder.nameText.setText(product.getName());
        holder.nameText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        holder.priceText.setText(PriceFormatter.format(product.getSellingPrice()));
        holder.priceText.setTypeface(AppConstants.TYPEFACE_BOLD);
        try {
            // The scale type follows the app-wide aspect setting. CENTER_CROP fills the frame and
            // may crop, while FIT_CENTER shows the whole image with possible margins.
            if (AppConstants.PRODUCT_IMG_ASPECT_FILL) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.helpers.loadImage(holder.imageView, product.getImageUrl(), context);

        holder.itemView.setOnClickListener((v) -> {
            Product clickedProduct = products.get(i);
            Intent i1 = new Intent(context, ProductDetailsActivity.class);
            trackingId = CartHelper.getCartId(analytics);
            try {
                // The user id is sent only when the product carries an event tag and a user is
                // signed in. Every other case sends an empty customer id.
                if (clickedProduct.getEvent_tag()) {
                    if (UserSession.getCurrentUser() != null) {
                        sendProductEvent(context, clickedProduct.getProductID(), UserSession.getCurrentUser().id, trackingId);
                    } else {
                        sendProductEvent(context, clickedProduct.getProductID(), "", trackingId);
                    }
                } else {
                    sendProductEvent(context, clickedProduct.getProductID(), "", trackingId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These extras are what the details screen receives: the source label, the product id
            // and the event tag flag.
            i1.putExtra("source", "Recently Viewed");
            i1.putExtra("productID", clickedProduct.getProductID());
            i1.putExtra("eventTag", clickedProduct.getEvent_tag());
            ToastUtils.startActivity(i1, context);
        });
    }

    /**
     * Builds a clicked event stamped with the current time in the device's default date-time
     * format, then posts the JSON body. The Authorization header is built from the signed form of
     * the URL, while the request itself goes to the unsigned URL. On success the server's message
     * is shown as a toast. Errors, and any exception while building the request, are dropped.
     */
    public void sendProductEvent(final Context context, final String productid, String customerid, String cartProdIDs) {
        try {
            DateFormat dataFormat = DateFormat.getDateTimeInstance();
            String dateTime = dataFormat.format(new Date());
            String uri = AppConstants.BASE_API_URL + "/v4/cross-sell/eventapi?appid=" + AppConstants.APP_ID;
            String signedUri = ToastUtils.signRequest(uri);
            JSONObject params = new JSONObject();
            JSONObject headArgs = new JSONObject();
            headArgs.put("Authorization", ToastUtils.buildAuthHeader(signedUri));
            params.put("appid", AppConstants.APP_ID);
            params.put("eventtype", "clicked");
            params.put("productid", productid);
            params.put("pagetype", pageType);
            params.put("cartproductids", cartProdIDs);
            params.put("deviceid", DeviceIds.getDeviceId(context));
            params.put("customerid", customerid);
            params.put("triggeredat", dateTime);

            ApiClient.post(uri, headArgs, params, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    ToastUtils.showToast(context, response.optString("message"));
                }

                @Override
                public void onError(String error) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null product list counts as empty, so the view shows no rows instead of failing.
        if (products != null) {
            return products.size();
        }
        return 0;
    }

    public static class RecentlyViewedHolder extends RecyclerView.ViewHolder {
        protected TextView priceText, nameText;
        protected ImageView imageView;

        public RecentlyViewedHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.productTitle);
            priceText = (TextView) itemView.findViewById(R.id.productSellingPrice);
            imageView = (ImageView) itemView.findViewById(R.id.productImage);
        }
    }
}
