package app.config;

import com.qualaro.model.AppConstants;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.Order;
import com.qualaro.model.Product;
import com.qualaro.model.Variant;

import com.qualaro.robin.kotlin.MyApplicationKt;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.ColorValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the products that the store config describes (the magical fee, the box product, the
 * gift wrap) from their JSON: id, variant, title, price and image.
 */
public class MagicalFeeFactory {

    /**
     * The product of a product response ("product") as a product list parses it, for the list's
     * [product]; without one, a product with no name.
     */
    public static Product parseProduct(JSONObject json, Product product) {
        JSONObject details = json.optJSONObject("product");
        // The parser takes an array, so the single product is wrapped in one.
        List<Product> parsed = details == null ? new ArrayList<>()
                : AppJsonParser.parseProducts(new JSONArray().put(details), MyApplicationKt.appContext);
        return parsed.isEmpty() ? new Product() : parsed.get(0);
    }

    public static Product parseProduct(JSONObject json) {
        Product product = new Product();
        // Each field tries its keys in order, then falls back to "", e.g. "product_id", then "id".
        product.setProductID(json.optString("product_id", json.optString("id")));
        product.setName(json.optString("title", json.optString("name", json.optString("productName"))));
        product.setImageUrl(json.optString("image", json.optString("imageUrl")));
        // "price", else "sellingPrice", else 0; e.g. {"sellingPrice": 49.5} gives 49.5.
        float price = (float) json.optDouble("price", json.optDouble("sellingPrice", 0));
        product.setSellingPrice(price);
        // Without "compare_at_price" the retail price equals the selling price, e.g. 10 and 10.
        product.setRetailPrice((float) json.optDouble("compare_at_price", price));
        // Always in stock, with quantity 1.
        product.setIsStockAvailable(true);
        product.setQuantity(1);
        String variantId = json.optString("variant_id");
        // Without "variant_id" there is no variant; with one, a single variant mirrors the product
        // and the id becomes the option string.
        if (!variantId.isEmpty()) {
            Variant variant = new Variant();
            variant.setVariantId(variantId);
            variant.setVariantTitle(product.getName());
            variant.setSellingPrice(price);
            variant.setRetailPrice(product.getRetailPrice());
            variant.setStockAvailable(true);
            product.getVariants().add(variant);
            product.setOptionString(variantId);
        }
        return product;
    }

    /**
     * A customer's orders from the backend's answer ("orders"): number, date, status, note and
     * status page; the status shows in the accent colour, and Reorder where the store enables it.
     */
    public static List<Order> parseOrders(JSONObject json) {
        List<Order> orders = new ArrayList<>();
        JSONArray array = json.optJSONArray("orders");
        // A missing "orders" gives an empty list; entries that are not objects are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            Order order = new Order();
            order.orderID = item.optString("id");
            order.orderNumber = item.optString("order_number");
            // A date that cannot be formatted is kept as the raw "created_at".
            try {
                order.orderDate = AppUtils.Helpers.formatOrderDate(item.optString("created_at"));
            } catch (Exception e) {
                order.orderDate = item.optString("created_at");
            }
            order.orderStatus = item.optString("status");
            order.note = item.optString("note");
            order.shopifyWebCheckoutURL = item.optString("status_url");
            order.setTotalPrice((float) item.optDouble("total", 0));
            // randomOrderID carries the accent colour when it is a valid colour, else "#000000".
            order.randomOrderID = ColorValidator.INSTANCE.isValidColor(AppConstants.ACCENT_COLOR) ? AppConstants.ACCENT_COLOR : "#000000";
            // inclusiveTax carries the store's reorder switch, the same for every order.
            order.inclusiveTax = FeatureFlags.reorderEnabled;
            orders.add(order);
        }
        return orders;
    }
}
