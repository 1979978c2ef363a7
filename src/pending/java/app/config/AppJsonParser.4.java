package app.config;

import android.content.Context;
import app.cart.CartDatabaseHelper;
import app.cart.CartHelper;
import app.media.PriceFormatter;
import app.media.ToastUtils;
import app.media.StringUtils;
import app.util.AppUtils;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Discount;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.OptionValue;
import com.qualaro.model.Product;
import com.qualaro.model.ProductOption;
import com.qualaro.model.Variant;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns product JSON arrays into Product models, filling in cart quantity and, when
 * variants-as-buttons is enabled, variant and option data.
 */
public class AppJsonParser {
    static CartDatabaseHelper quantityCalculator;

    /**
     * Returns one Product per element that parses; an element that throws is logged and skipped,
     * so the result can be shorter than the input and is empty, never null, if the whole array
     * fails.
     */
    public static List<Product> parseProducts(JSONArray productsArray, Context context) {
        List<Product> productList = new ArrayList<>();
        try {
            List<Variant> variantList = new ArrayList<>();
            for (int i = 0; i < productsArray.length(); i++) {
                try {
                    JSONObject jsonObject = (JSONObject) productsArray.get(i);
                    Product product = new Product();
                    product.setName(ToastUtils.cleanText(jsonObject.getString("productName")));
                    product.setImageUrl(jsonObject.getString("imageUrl"));
                    if (jsonObject.has("vendor")) {
                        product.setVendor(jsonObject.getString("vendor"));
                    }
                    if (jsonObject.has("sub_title")) {
                        product.setSubTitle(jsonObject.getString("sub_title"));
                    }
                    if (jsonObject.has("option_value")) {
                        product.setOptionTitle(jsonObject.getString("option_value"));
                    }
                    if (jsonObject.has("option_string")) {
                        product.setOptionString(jsonObject.getString("option_string"));
                    }
                    if (jsonObject.has("tags")) {
                        product.tags = jsonObject.getString("tags");
                    }
                    if (jsonObject.has("handle")) {
                        product.handle = jsonObject.getString("handle");
                    }
                    // The original selling price is captured before any variant below can
                    // overwrite the selling price.
                    product.setSellingPrice((float) jsonObject.getDouble("sellingPrice"));
                    product.setOriginalSellingPrice(product.getSellingPrice());
                    if (jsonObject.has("retailPrice")) {
                        product.setRetailPrice((float) jsonObject.getDouble("retailPrice"));
                    } else {
                        product.setRetailPrice(product.getSellingPrice());
                    }
                    // This writes a global flag, so the last product carrying a currency code
                    // decides the market format for all products.
                    if (FeatureFlags.shopifyMarketsEnabled) {
                        if (jsonObject.has("currencyCode")) {
                            FeatureFlags.marketPriceFormat = (jsonObject.optString("currencyCode"));
                        }
                    }
                    if (jsonObject.has("reviewCount")) {
                        product.setReviewCount(jsonObject.getInt("reviewCount"));
                    }
                    if (jsonObject.has("starRating")) {
                        product.setStarRating(jsonObject.getDouble("starRating"));
                    }
                    // Retail price is raised to at least the selling price, so a missing or lower
                    // retail value never shows as a negative discount.
                    if (product.retailPrice < product.sellingPrice)
                        product.retailPrice = product.sellingPrice;
                    if (jsonObject.has("productId")) {
                        product.setProductID(jsonObject.getString("productId"));
                    } else if (jsonObject.has("id")) {
                        product.setProductID(jsonObject.getString("id"));
                    }
                    if (!jsonObject.has("url")) {
                        product.setProductURL("");
                    } else {
                        product.setProductURL(jsonObject.getString("url"));
                    }
                    // Products with options hide the plus/minus stepper, since the quantity must
                    // then be chosen per variant.
                    if (jsonObject.has("hasOptions")) {
                        product.setHasOptions(jsonObject.getBoolean("hasOptions"));
                        product.setEnablePlusMinusView(!jsonObject.getBoolean("hasOptions"));
                    }
                    if (jsonObject.has("collectionId")) {
                        product.collectionID = jsonObject.getString("collectionId");
                    }
                    // "quantity" and "available_quantity" are both checked and the later one wins;
                    // when "available_quantity" is absent the product is marked in stock even if
                    // "quantity" was 0.
                    if (!jsonObject.has("quantity")) {
                        product.setIsStockAvailable(true);
                    } else {
                        product.setAvailableQuantity(jsonObject.getInt("quantity"));
                        if (product.getAvailableQuantity() > 0)
                            product.setIsStockAvailable(true);
                        else product.setIsStockAvailable(false);
                    }
                    if (!jsonObject.has("available_quantity")) {
                        product.setIsStockAvailable(true);
                    } else {
                        product.setAvailableQuantity(jsonObject.getInt("available_quantity"));
                        if (product.getAvailableQuantity() > 0)
                            product.setIsStockAvailable(true);
                        else product.setIsStockAvailable(false);
                    }
                    product.metaField = jsonObject.optString("metafieldtext", AppConstants.EMPTY_STRING);
                    if (jsonObject.has("shippingTime")) {
                        product.setShippingTime(jsonObject.getString("shippingTime"));
                    }

                    if (jsonObject.has("productType")) {
                        product.setProductType(jsonObject.getString("productType"));
                    }
                    // A failed translation lookup is logged and the cleaned product name is kept.
                    try {
                        if (jsonObject.has("translate_key")) {
                            product.setName(StringUtils.getTranslation(jsonObject.getString("translate_key"), product.getName()));
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                    if (jsonObject.has("discounts")) {
                        ArrayList<Discount> discountArrayList = new ArrayList<>();
                        JSONArray discountArray = jsonObject.getJSONArray("discounts");
                        for (int j = 0; j < discountArray.length(); j++) {
                            Discount discount = new Discount();
                            JSONObject object = (JSONObject) discountArray.get(j);
                            // Discount quantity arrives as a string; a non-numeric value throws
                            // and drops the whole product.
                            discount.setDiscountQuantity(Integer.parseInt(object.getString("quantity")));
                            discount.setDiscountPrice(Float.valueOf(PriceFormatter.normalizePrice(object.getString("price"))));
                            discountArrayList.add(discount);
                        }
                        product.setDiscountArrayList(discountArrayList);
                    }
                    // Without a context the cart quantity is left unset. The first getCartQuantity
                    // result is discarded; only the second call's value is stored.
                    if (context != null) {
                        quantityCalculator = new CartDatabaseHelper(context);
                        CartHelper.getCartQuantity(product, quantityCalculator);
                        int productQuantity = CartHelper.getCartQuantity(product, quantityCalculator);
                        product.setQuantity(productQuantity);
                    }
                    if (FeatureFlags.variantsAsButtonsEnabled) {
                        List<Variant> variantListNew = new ArrayList<>();
                        Variant firstAvailableVariant = null;
                        if (jsonObject.has("variants")) {
                            JSONArray variantArray = jsonObject.getJSONArray("variants");
                            // More than one variant forces the stepper off even when "hasOptions"
                            // turned it on.
                            if (variantArray.length() > 1) {
                                product.setEnablePlusMinusView(false);
                            }
                            for (int h = 0; h < variantArray.length(); h++) {
                                try {
                                    JSONObject object = variantArray.getJSONObject(h);
                                    Variant variant = new Variant();
                                    // The id is read as a long first; if that fails, the raw
                                    // string is used, so non-numeric ids still survive.
                                    try {
                                        variant.setVariantId(String.valueOf(object.getLong("id")));
                                    } catch (Exception e) {
                                        if (object.has("id")) {
                                            variant.setVariantId(object.getString("id"));
                                        }
                                        MyApplicationKt.logException(e, false);
                                    }
                                    if (object.has("default_language_title")) {
                                        variant.setDefaultLanguageVariantTitle(object.getString("default_language_title"));
                                    }
                                    variant.setVariantTitle(object.getString("title"));
                                    variant.setSellingPrice(Float.parseFloat(object.getString("price")));
                                    // An empty or null compare_at_price falls back to the selling
                                    // price, keeping retail equal to selling and showing no
                                    // discount.
                                    if (!object.isNull("compare_at_price") && object.has("compare_at_price") && !object.getString("compare_at_price").isEmpty()) {
                                        variant.setRetailPrice(Float.parseFloat(object.getString("compare_at_price")));
                                    } else {
                                        variant.setRetailPrice(variant.getSellingPrice());
                                    }

                                    if (object.has("image_id"))
                                        variant.setImageId(object.getString("image_id"));
                                    // Only variants whose inventory is tracked use the real stock
                                    // count; untracked variants or those with the "continue"
                                    // policy are capped at MAX_CART_QUANTITY.
                                    if (!object.has("inventory_management") || !object.getString("inventory_management").equals(AppConstants.INVENTORY_MANAGEMENT)) {
                                        variant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                    } else {
                                        try {
                                            if (object.has("inventory_policy")) {
                                                if (object.getString("inventory_policy").equals("continue")) {
                                                    variant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                                } else {
                                                    variant.setAvailableQuantity(Integer.valueOf(object.getString("inventory_quantity")));
                                                }
                                            } else {
                                                variant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    try {
                                        if (!object.isNull("barcode")) {
                                            variant.barcode = object.getString("barcode");
                                        }
                                        if (!object.isNull("sku")) {
                                            variant.sku = object.getString("sku");
                                        }
                                        if (object.has("variant_message")) {
                                            variant.variantBasedMessage = object.getString("variant_message");
                                        }
                                    } catch (Exception e) {
                                        MyApplicationKt.logException(e, false);
                                        e.printStackTrace();
                                    }

                                    // Variants with no known quantity are excluded from the list
                                    // entirely. Any variant in stock marks the product as in
                                    // stock.
                                    if (variant.getAvailableQuantity() != null) {
                                        if (variant.getAvailableQuantity() > 0) {
                                            variant.setStockAvailable(true);
                                            product.setIsStockAvailable(true);
                                            // Only the first in-stock variant is remembered, and
                                            // only when auto-selection is on.
                                            if (firstAvailableVariant == null) {
                                                if (FeatureFlags.autoSelectOptionValues) {
                                                    firstAvailableVariant = variant;
                                                }
                                            }
                                        } else {
                                            variant.setStockAvailable(false);
                                        }
                                        variantListNew.add(variant);
                                    }
                                } catch (Exception e) {
                                    MyApplicationKt.logException(e, false);

                                    e.printStackTrace();
                                }
                            }
                            product.setVariants(variantListNew);
                        }
                        if (jsonObject.has("options")) {
                            JSONArray optionArray = jsonObject.getJSONArray("options");
                            List<ProductOption> productOptionList = new ArrayList<>();
                            for (int k = 0; k < optionArray.length(); k++) {
                                ProductOption option = new ProductOption();
                                JSONObject object = optionArray.getJSONObject(k);
                                option.setName(object.getString("name"));
                                option.setOptionType(ProductOption.OptionType.GENERAL_PICKER);
                                option.setRequired(true);
                                // required and affects_pricing are honoured only for custom
                                // options; other options are always required and never dynamically
                                // priced.
                                if (object.has("custom_option")) {
                                    option.setCustomOption(object.getBoolean("custom_option"));
                                    if (object.has("required")) {
                                        option.setRequired(object.getBoolean("required"));
                                    }
                                    if (object.has("affects_pricing")) {
                                        option.setDynamicPricing(object.getBoolean("affects_pricing"));
                                    }
                                }
                                if (object.has("type")) {
                                    option.setType(object.getString("type"));
                                    if (option.getType().equals("textarea")) {
                                        option.setOptionType(ProductOption.OptionType.TEXT_INPUT);
                                    }
                                }
                                if (object.has("placeholder")) {
                                    option.setPlaceholder(object.getString("placeholder"));
                                }
                                if (object.has("auto_select_option")) {
                                    option.setAutoSelectOption(object.getBoolean("auto_select_option"));
                                }
                                if (object.has("additional_info")) {
                                    option.setAdditional_info(object.getString("additional_info"));
                                }


                                productOptionList.add(option);
                                for (int l = 0; l < object.getJSONArray("values").length(); l++) {
                                    OptionValue optionValue = new OptionValue();
                                    optionValue.setName(object.getJSONArray("values").get(l).toString());
                                    // With quantity breaks enabled, values containing both a space
                                    // and "+" are skipped, so option value indexes no longer line
                                    // up with "default_language_values" indexes.
                                    if (optionValue.getName().contains(" ") && optionValue.getName().contains("+") && FeatureFlags.quantityBreaksEnabled) {
                                        // quantity-break values are not added as option values
                                    } else {
                                        option.addOptionValue(optionValue);
                                        OptionValue defaultLanguageOptionValue = new OptionValue();
                                        if (object.has("default_language_values")) {
                                            defaultLanguageOptionValue.setName(object.getJSONArray("default_language_values").get(l).toString());
                                            option.setDefaultLanguageOptionValues(defaultLanguageOptionValue);
                                        }
                                        try {
                                            // Auto-selection picks the first value whose text
                                            // appears in the first in-stock variant's title. It
                                            // prefers the default-language title when one is
                                            // present, and the match ignores case.
                                            if (FeatureFlags.autoSelectOptionValues && firstAvailableVariant != null && option.getSelectedOptionValue() == null) {
                                                if (!firstAvailableVariant.getDefaultLanguageVariantTitle().isEmpty()) {
                                                    // An empty default-language value name matches any
                                                    // title, so the first value would be chosen.
                                                    if (firstAvailableVariant.getDefaultLanguageVariantTitle().toLowerCase().contains((defaultLanguageOptionValue.getName()).toLowerCase())) {
                                                        option.setSelectedOptionValue(optionValue);
                                                        option.setSelectedLanguageOptionValue(defaultLanguageOptionValue);
                                                    }
                                                } else if (firstAvailableVariant.variantTitle.toLowerCase().contains((optionValue.getName()).toLowerCase())) {
                                                    option.setSelectedOptionValue(optionValue);
                                                }
                                            }
                                        } catch (Exception e) {
                                            MyApplicationKt.logException(e, false);
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                if (object.has("max_selection")) {
                                    option.setMaxSelection(object.optString("max_selection"));
                                }

                                if (object.has("min_selection")) {
                                    option.setMinSelection(object.optString("min_selection"));
                                }
                                if (option.isDynamicPricing()) {
                                    boolean customOption = option.isCustomOption();
                                    try {
                                        // For priced custom options, this list replaces the plain
                                        // values only when it has at least one entry. A positive
                                        // price is appended to the name, e.g. "Gift wrap" priced
                                        // 2.5 becomes "Gift wrap (+<formatted 2.5>)".
                                        if (customOption && object.has("priced_custom_option_values")) {
                                            List<OptionValue> optionValues = new ArrayList<>();
                                            JSONArray optionValueArray = object.getJSONArray("priced_custom_option_values");
                                            for (int m = 0; m < optionValueArray.length(); m++) {
                                                JSONObject pricedObject = (JSONObject) optionValueArray.get(m);
                                                OptionValue optionValue = new OptionValue();
                                                optionValue.setOptionValueId(pricedObject.getString("id"));
                                                optionValue.setRetailPrice((float) pricedObject.getDouble("price"));
                                                optionValue.setSellingPrice((float) pricedObject.getDouble("price"));
                                                if (pricedObject.has("option_value")) {
                                                    optionValue.setName(pricedObject.getString("option_value"));
                                                }
                                                if (optionValue.getSellingPrice() > 0) {
                                                    optionValue.setName(String.format("%s (+%s)", optionValue.getName(), PriceFormatter.formatPrice(optionValue.getSellingPrice())));
                                                }
                                                if (pricedObject.has("variant_id"))
                                                    optionValue.setVariant_id(pricedObject.getString("variant_id"));
                                                if (pricedObject.has("multiplier"))
                                                    optionValue.setQuantity(pricedObject.getString("multiplier"));
                                                optionValue.setIsStockAvailable(true);
                                                optionValue.setImagesArray(new ArrayList<>());
                                                optionValue.setHiddenProduct(Product.fetchHiddenProduct(pricedObject));
                                                optionValues.add(optionValue);
                                            }
                                            if (optionValues.size() > 0) {
                                                option.setOptionValues(optionValues);
                                            }
                                        }
                                    } catch (Exception e) {
                                        MyApplicationKt.logException(e, false);
                                        e.printStackTrace();
                                    }
                                }
                                // This overrides any title-based auto-selection above with the
                                // first value whenever auto-selection is on and the option is not
                                // custom.
                                if (FeatureFlags.autoSelectOptionValues && option.getOptionValues().size() > 0 && !option.isCustomOption()) {
                                    option.setSelectedOptionValue(option.getOptionValues().get(0));
                                }
                                try {
                                    // Only a single-option product maps option values onto
                                    // variants by exact title (ignoring case), copying stock,
                                    // quantity, images and prices.
                                    if (productOptionList.size() == 1) {
                                        int i1 = 0;
                                        for (OptionValue optionValue : productOptionList.get(0).getOptionValues()) {
                                            for (Variant variant : variantListNew) {
                                                try {
                                                    if (variant.getVariantTitle().equalsIgnoreCase(optionValue.getName())) {
                                                        productOptionList.get(0).getOptionValues().get(i1).setIsStockAvailable(variant.isStockAvailable());
                                                        productOptionList.get(0).getOptionValues().get(i1).setQuantity(variant.getAvailableQuantity().toString());
                                                        productOptionList.get(0).getOptionValues().get(i1).setImagesArray(variant.imagesArray);
                                                        productOptionList.get(0).getOptionValues().get(i1).setSellingPrice(variant.getSellingPrice());
                                                        productOptionList.get(0).getOptionValues().get(i1).setRetailPrice(variant.getRetailPrice());
                                                    }
                                                } catch (Exception e) {
                                                    MyApplicationKt.logException(e, false);
                                                    e.printStackTrace();
                                                }
                                            }
                                            i1++;
                                        }
                                    }
                                } catch (Exception e) {
                                    MyApplicationKt.logException(e, false);
                                    e.printStackTrace();
                                }
                                // The same list instance is set after every option, so product
                                // options always hold all options parsed so far.
                                product.setOptions(productOptionList);
                            }
                        }
                        try {
                            if ((product.getVariants() != null) && (product.getVariants().size() >= 1)) {
                                // A lone default or placeholder-titled variant is folded into the
                                // product itself: its id, stock and prices are copied, and the
                                // variant list is then cleared.
                                if ((product.getVariants().size() == 1 && AppUtils.helpers.isDefaultTitle(product.getVariants().get(0).getVariantTitle())) || product.getVariants().size() == 1 && AppUtils.helpers.isPlaceholderTitle(product.getVariants().get(0).getVariantTitle())) {
                                    product.setOptionString(variantListNew.get(0).getVariantId());
                                    product.setAvailableQuantity(variantListNew.get(0).getAvailableQuantity());
                                    product.setIsStockAvailable(variantListNew.get(0).isStockAvailable());
                                    product.setOptionTitle("");
                                    product.setSellingPrice(variantListNew.get(0).getSellingPrice());
                                    product.setRetailPrice(variantListNew.get(0).getRetailPrice());
                                    product.setSku(variantListNew.get(0).getSku());
                                    product.variantBasedMessage = variantListNew.get(0).variantBasedMessage;
                                    product.setVariants(new ArrayList<>());
                                    // With custom product options enabled, only a single-valued
                                    // "Title" option is removed and custom options are kept;
                                    // otherwise all options are dropped.
                                    if (FeatureFlags.customProductOptionsEnabled) {
                                        List<ProductOption> options = new ArrayList<>(product.options);
                                        for (ProductOption productOption : options) {
                                            if (productOption.getName().equalsIgnoreCase("Title") && productOption.getOptionValues().size() == 1) {
                                                // The loop iterates over a copy and removes by index
                                                // from the live list. After one removal, later
                                                // indexes from the copy can point to the wrong
                                                // element or go out of range.
                                                product.options.remove(options.indexOf(productOption));
                                            }
                                        }
                                    } else {
                                        product.setOptions(new ArrayList<>());
                                    }
                                } else {
                                    // The first variant with positive stock becomes the product's
                                    // default; if none has stock, the first variant is used
                                    // instead.
                                    for (int j = 0; j < variantListNew.size(); j++) {
                                        // product.getVariants() and variantListNew are the same
                                        // list here, so indexing them with j stays aligned.
                                        if (product.getVariants().get(j).availableQuantity > 0) {
                                            product.setOptionString(variantListNew.get(j).getVariantId());
                                            product.setAvailableQuantity(variantListNew.get(j).getAvailableQuantity());
                                            product.setIsStockAvailable(variantListNew.get(j).isStockAvailable());
                                            product.setOptionTitle(variantListNew.get(j).variantTitle);
                                            product.setSellingPrice(variantListNew.get(j).getSellingPrice());
                                            product.setRetailPrice(variantListNew.get(j).getRetailPrice());
                                            product.setSku(variantListNew.get(j).getSku());
                                            product.variantBasedMessage = variantListNew.get(j).variantBasedMessage;
                                            break;
                                        } else {
                                            // no variant in stock: fall back to the first one
                                            if (variantListNew.size() - 1 == j) {
                                                product.setOptionString(variantListNew.get(0).getVariantId());
                                                product.setAvailableQuantity(variantListNew.get(0).getAvailableQuantity());
                                                product.setIsStockAvailable(variantListNew.get(0).isStockAvailable());
                                                product.setOptionTitle(variantListNew.get(0).variantTitle);
                                                product.setSellingPrice(variantListNew.get(0).getSellingPrice());
                                                product.setRetailPrice(variantListNew.get(0).getRetailPrice());
                                                product.setSku(variantListNew.get(0).getSku());
                                                product.variantBasedMessage = variantListNew.get(0).variantBasedMessage;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    productList.add(product);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return productList;
    }

}
