package app.config;

import com.qualaro.model.Category;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.Product;
import com.qualaro.robin.kotlin.MyApplicationKt;
import db.AppSqliteHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonParser {
    static AppSqliteHelper sqliteHelper;

    // Builds one Product per variant entry; an entry that fails to parse is logged and skipped.
    public static List<Product> parseVariants2(JSONArray variantsArray){
        List<Product> list = new ArrayList<>();
        try {
            for(int index=0;index < variantsArray.length();index++) {
                // Per-entry try keeps one malformed variant from losing the ones already built or
                // still to come.
                try {
                    // A non-object entry fails this cast and is skipped like any other bad entry.
                    JSONObject variant = (JSONObject) variantsArray.get(index);
                    Product variantProduct = new Product();

                    if (variant.has("product_id"))
                        variantProduct.setProductID(variant.optString("product_id"));
                    if (variant.has("variant_id"))
                        variantProduct.setOptionString(variant.optString("variant_id"));
                    if (variant.has("inventory_quantity"))
                        variantProduct.setAvailableQuantity(Integer.valueOf(variant.optString("inventory_quantity")));
                    if (variant.has("price"))
                        variantProduct.setSellingPrice(Float.valueOf(variant.optString("price")));
                    if (variant.has("zapietConditionalDelivery"))
                        variantProduct.setZapietConditionalDelivery(variant.getBoolean("zapietConditionalDelivery"));
                    if (variant.has("zapietConditionalPickup"))
                        variantProduct.setZapietConditionalPickup(variant.getBoolean("zapietConditionalPickup"));
                    if (variant.has("zapietConditionalShipping"))
                        variantProduct.setZapietConditionalShipping(variant.getBoolean("zapietConditionalShipping"));
                    // Stock is derived from the quantity, so an entry without "inventory_quantity"
                    // depends on the Product default here; if that getter returns null, the entry
                    // is dropped by the catch below.
                    if (variantProduct.getAvailableQuantity().intValue() > 0) {
                        variantProduct.setIsStockAvailable(true);
                    } else {
                        variantProduct.setIsStockAvailable(false);
                    }
                    if (variant.has("weight")) {
                        variantProduct.setWeight(variant.getDouble("weight"));
                    }
                    if (variant.has("min_inventory_quantity"))
                        variantProduct.setMin_inventory_quantity(Integer.valueOf(variant.optString("min_inventory_quantity")));
                    else {
                        // The null marker is set only while minMaxifyEnabled is on; with it off, a
                        // missing minimum leaves the Product default untouched.
                        if (FeatureFlags.minMaxifyEnabled) {
                            variantProduct.setMinInventoryQuantityIsNull(true);
                        }
                    }
                    if (variant.has("max_inventory_quantity"))
                        variantProduct.setMax_inventory_quantity(Integer.valueOf(variant.optString("max_inventory_quantity")));
                    else {
                        if (FeatureFlags.minMaxifyEnabled) {
                            variantProduct.setMaxInventoryQuantityIsNull(true);
                        }
                    }
                    if (variant.has("multiple"))
                        variantProduct.setMultiple(Integer.valueOf(variant.optString("multiple")));
                    if (variant.has("combine"))
                        variantProduct.setCombine(Integer.valueOf(variant.optString("combine")));
                    if(variant.has("collectionId")){
                        variantProduct.collectionID = variant.optString("collectionId","");
                    }

                    list.add(variantProduct);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
        }catch (Exception e){MyApplicationKt.logException(e, false);e.printStackTrace();}
    return list;
    }

    // Reads whether writing reviews is enabled; keeps the server message when it is not.
    public static boolean parseWriteReviewEnabled(JSONObject response){
        try {
            if(response.has("status")){
                 if(response.getString("status").equals("success")){
                     // The message is stored only for a disabled result, so an enabled response
                     // leaves any earlier message in place.
                     if(!response.getBoolean("write_review_enabled")) {
                         if (response.has("message")) {
                             FeatureFlags.judgeme_response_msg = response.getString("message");
                         }
                     }
                     // A success response missing "write_review_enabled" throws and ends up
                     // returning false.
                     return response.getBoolean("write_review_enabled");
                 }
                 else return false;
            }
            else
                return false;
        }catch (JSONException js){
            js.printStackTrace();
            return false;
        }
    }

    /**
     * Re-applies translateNames to the cached categories and stores the result; on any failure the
     * cache keeps its previous list.
     */
    public static void refreshCategories(){
        try{
            List<Category> categoryList = FeatureFlags.getCategories();
            categoryList = translateNames(categoryList);
            FeatureFlags.setCategories(categoryList);
        }catch (Exception e){MyApplicationKt.logException(e, false);e.printStackTrace();}
    }

}
