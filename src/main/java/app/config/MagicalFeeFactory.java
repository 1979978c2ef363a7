package app.config;

import com.qualaro.model.Product;
import com.qualaro.model.Variant;

import com.qualaro.robin.kotlin.MyApplicationKt;

import org.json.JSONArray;
import org.json.JSONObject;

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
        List<Product> parsed = details == null ? new ArrayList<>()
                : AppJsonParser.parseProducts(new JSONArray().put(details), MyApplicationKt.appContext);
        return parsed.isEmpty() ? new Product() : parsed.get(0);
    }

    public static Product parseProduct(JSONObject json) {
        Product product = new Product();
        product.setProductID(json.optString("product_id", json.optString("id")));
        product.setName(json.optString("title", json.optString("name", json.optString("productName"))));
        product.setImageUrl(json.optString("image", json.optString("imageUrl")));
        float price = (float) json.optDouble("price", json.optDouble("sellingPrice", 0));
        product.setSellingPrice(price);
        product.setRetailPrice((float) json.optDouble("compare_at_price", price));
        product.setIsStockAvailable(true);
        product.setQuantity(1);
        String variantId = json.optString("variant_id");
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
}
