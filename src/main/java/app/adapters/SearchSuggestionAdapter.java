/*
 * Supplies rows for a search-suggestion list, where each product shows its name, formatted selling
 * price, image and an add-to-cart button. Products arrive through setItems, and setShowAll
 * switches between the full list and only the first three. getView reuses row views through a
 * holder stored in the view tag, then binds text, price visibility and image in separate guarded
 * blocks, so a failure is logged without stopping the rest of the row. The add-to-cart click
 * either opens the product details screen or raises the product's quantity in the local cart
 * database. It then shows a toast built from configurable labels, with string resources as
 * fallbacks.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tamimiprojects.R;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConstants;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.Product;
import com.qualaro.robin.activity.ProductDetailsActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import analytics.AnalyticsEvent;
import analytics.AnalyticsTracker;

import labels.AddToCartLabels;

import app.media.PriceFormatter;
import app.media.PushTracker;
import app.media.StringUtils;
import app.media.ToastUtils;

import cart.CartHelper;
import app.storage.SqliteHelper;

import app.analytics.PageType;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends BaseAdapter {

    /**
     * Starts empty and is replaced as a whole by setItems.
     */
    private List<Product> items;
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;
    /**
     * True counts every item, and false caps the count at three (see getCount).
     */
    boolean showAllItems = true;

    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups.
     */
    public static class SuggestionHolder {
        FontTextView nameTextView;
        FontTextView priceTextView;
        QualaroImageView imageView;
        ImageView addToCartView;
    }

    // The passed list is not used; items are supplied later through setItems.
    public SearchSuggestionAdapter(Context context, List<Product> items, Activity activity) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.context = context;
        this.activity = activity;
    }

    /**
     * Asks the list to redraw at once so the new cap takes effect.
     */
    public void setShowAll (Boolean showAll) {
        this.showAllItems = showAll;
        notifyDataSetChanged();
    }

    // When collapsed, at most three suggestions are shown.
    @Override
    public int getCount() {
        return !showAllItems ? Math.min(items.size(), 3) : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // product.
        return position;
    }

    /**
     * The list is swapped by reference and no refresh is requested here. Rows change on the next
     * notification, for example through setShowAll.
     */
    public void setItems(List<Product> products)
    {
        this.items = products;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SuggestionHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_search_suggestion, null);
            holder = new SuggestionHolder();
            holder.nameTextView = convertView.findViewById(R.id.suggestion_product_textview);
            holder.priceTextView = convertView.findViewById(R.id.price_text);
            holder.imageView = convertView.findViewById(R.id.suggestion_product_imageview);
            holder.addToCartView = convertView.findViewById(R.id.ivSearchProductAddToCart);
            // Storing the holder as the tag lets the else branch recover the views of a recycled
            // row.
            convertView.setTag(holder);
        } else {
            holder = (SuggestionHolder) convertView.getTag();
        }

        try {
            holder.nameTextView.setText(items.get(position).getName());
            holder.priceTextView.setText(PriceFormatter.format(items.get(position).getSellingPrice()));
            // If the accent colour string cannot be parsed, the exception lands in the catch
            // below. The price visibility and add-to-cart wiring that follow are then skipped for
            // this row.
            holder.priceTextView.setTextColor(Color.parseColor(AppConstants.ACCENT_COLOR));
            if (items.get(position).isShowPrice()) {
                holder.priceTextView.setVisibility(View.VISIBLE);
            } else {
                holder.priceTextView.setVisibility(View.GONE);
            }
            // This check runs after the per-product visibility, so it overrides it. INVISIBLE
            // keeps the price's space in the layout, unlike GONE above.
            if (FeatureFlags.lockedRouteHidePrice) {
                holder.priceTextView.setVisibility(View.INVISIBLE);
            }
            // The cart button is shown and wired only when this flag is on. Otherwise its
            // visibility stays as the layout or an earlier binding left it.
            if (FeatureFlags.findifyEnabled) {
                holder.addToCartView.setVisibility(View.VISIBLE);
                // The listener keeps the bound position and reads the items list at click time, so
                // it acts on whatever product is in that slot when tapped.
                holder.addToCartView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Products without the plus/minus control open the details screen,
                            // passing "productID", instead of changing the cart.
                            if (!items.get(position).isEnablePlusMinusView()) {
                                Intent addCartIntent = new Intent(context, ProductDetailsActivity.class);
                                addCartIntent.putExtra("productID", items.get(position).getProductID());
                                ToastUtils.startActivity(addCartIntent, context);
                            } else {
                                // The result of incrementQuantity decides the stock branch. When
                                // it is false, only the limit-reached toast is shown.
                                boolean isInStock = items.get(position).incrementQuantity();
                                if (isInStock) {
                                    SqliteHelper qualaroSqliteHelper = new SqliteHelper(context);
                                    boolean isAddedToCart = CartHelper.isInCart(items.get(position), qualaroSqliteHelper);
                                    if (isAddedToCart) {
                                        // The new quantity is the stored cart quantity plus one,
                                        // so 2 already in the cart becomes 3, whatever count the
                                        // product itself held.
                                        int cartQuantity = CartHelper.getCartQuantity(items.get(position), qualaroSqliteHelper);
                                        items.get(position).quantity = cartQuantity + 1;
                                        CartHelper.updateCartItem(items.get(position));
                                        // The {{quantity}} placeholder in the chosen message is
                                        // replaced with the new quantity. A message such as
                                        // "Quantity: {{quantity}}" therefore shows "Quantity: 3".
                                        String quantityLabel = StringUtils.valueOrDefault(AddToCartLabels.INSTANCE.getCartQuantityMessage(),
                                                context.getString(R.string.toast_cart_quantity_message))
                                                .replace("{{quantity}}", String.valueOf(items.get(position).getQuantity()));
                                        ToastUtils.showToast(context, quantityLabel);
                                    } else {
                                        // On a first add the quantity is set to 1 before storing.
                                        // Then the analytics event, toast, cart-added callback and
                                        // push tracking follow in that order.
                                        items.get(position).setQuantity(1);
                                        CartHelper.addToCart(items.get(position), qualaroSqliteHelper, context);
                                        AnalyticsTracker.INSTANCE.logEvent(AnalyticsEvent.ADD_TO_CART, AnalyticsEvent.PAGE, PageType.SEARCH.getValue());
                                        ToastUtils.showToast(context, StringUtils.valueOrDefault(AddToCartLabels.INSTANCE.getProductAddedMessage(), context.getString(R.string.toast_cart_product_added)));
                                        ToastUtils.onCartItemAdded(context, activity);
                                        PushTracker.trackCartAdd(items.get(position));
                                    }
                                } else {
                                    ToastUtils.showToast(context, StringUtils.valueOrDefault(AddToCartLabels.INSTANCE.getQuantityLimitReachedMessage(), context.getString(R.string.toast_product_quantity_limit_reached)));
                                }
                            }
                        }catch (Exception e){
                            // Click errors are logged and printed but not rethrown, so a failed
                            // add leaves the list usable.
                            MyApplicationKt.logException(e, false);
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        // The image is loaded in its own try, so it still loads when binding the text or the
        // button failed above.
        try {
            holder.imageView.loadImage(items.get(position).getImageUrl());
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }


        return convertView;
    }

}
