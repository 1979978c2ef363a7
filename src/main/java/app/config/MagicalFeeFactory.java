package app.config;

import com.qualaro.model.Product;
import com.qualaro.model.Variant;

import org.json.JSONObject;

/**
 * Builds the products that the store config describes (the magical fee, the box product, the
 * gift wrap) from their JSON: id, variant, title, price and image.
 */
public class MagicalFeeFactory {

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
