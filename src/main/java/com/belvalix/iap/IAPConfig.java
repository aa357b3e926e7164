/*
 * Parses a JSON config string into an enable flag, a flag for treating consumables as
 * non-consumables, and a map from product id to product type. It then answers lookups of ids by
 * type and of type by id against that map. All parsing happens in the string constructor, and
 * later calls only read the map. For example, {"enable":true,"products":{"a":{}}} gives an enabled
 * config where "a" is Consumable.
 */
package com.belvalix.iap;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPConfig {
    private static final String KEY_IS_ENABLE = "enable";
    private static final String KEY_PRODUCTS = "products";

    private static final String KEY_IS_CONSUME_AS_NON_CONSUME = "consume_as_non_consume";

    /**
     * These defaults stay whenever a key is absent, the string is empty, or parsing fails before
     * the key is reached: disabled, no special consumable handling and no products.
     */
    private boolean isEnable = false;
    private boolean isConsumeAsNonConsume = false;
    private final Map<String, IAPProductType> productIdsMap = new HashMap<>();


    public IAPConfig() {
    }

    public IAPConfig(@NonNull String jsonStr) {
        if (!jsonStr.isEmpty()) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                if (json.has(KEY_IS_ENABLE)) {
                    this.isEnable = json.getBoolean(KEY_IS_ENABLE);
                }
                if (json.has(KEY_IS_CONSUME_AS_NON_CONSUME)) {
                    this.isConsumeAsNonConsume = json.getBoolean(KEY_IS_CONSUME_AS_NON_CONSUME);
                }
                if (json.has(KEY_PRODUCTS)) {
                    JSONObject products = json.getJSONObject(KEY_PRODUCTS);
                    Iterator<String> keys = products.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        IAPProductType type = IAPProductType.Consumable;
                        // Each product value must itself be a JSON object. A string or number here
                        // throws JSONException, which is caught below and leaves only the products
                        // parsed before it.
                        if (products.getJSONObject(key).has("type")) {
                            type = IAPProductType.FromString(products.getJSONObject(key).getString("type"));
                        }
                        productIdsMap.put(key, type);
                    }
                }
            } catch (JSONException e) {
                // Failure is only logged, and the object stays usable with whatever was read
                // before the error.
                IAPLogger.log("IAPConfig", "IAPConfig", "json解析失败" + e.getMessage());
            }
        }
    }

    private static String loadAssetsFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with no separator. On
                // IOException the text read so far, possibly empty, is returned.
                builder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @NonNull
    public List<String> getProductIds(@NonNull IAPProductType singleProductType){
        List<String> ids = new ArrayList<>();
        // HashMap iteration order is unspecified, so the returned ids come in no fixed order.
        for (String key : productIdsMap.keySet()) {
            if (productIdsMap.get(key) == singleProductType) {
                ids.add(key);
            }
        }
        return ids;
    }

    @NonNull
    public List<String> getProductIds(@NonNull IAPProductType[] productTypes){
        List<String> ids = new ArrayList<>();
        for (String key : productIdsMap.keySet()) {
            for (IAPProductType iapProductType : productTypes) {
                if (productIdsMap.get(key) == iapProductType) {
                    ids.add(key);
                    // Stops at the first matching type, so an id is added once even if the array
                    // repeats a type.
                    break;
                }
            }
        }
        return ids;
    }

    @Nullable
    public IAPProductType getProductType(@NonNull String productId) {
        // An unknown id is logged and reported as null, so callers must check for null.
        if (!productIdsMap.containsKey(productId)) {
            IAPLogger.log("IAPConfig", "getProductType", "异常： productId不存在：" + productId);
            return null;
        }
        return productIdsMap.get(productId);
    }

    public boolean isConsumeAsNonConsume() {
        return isConsumeAsNonConsume;
    }
    public boolean isNotEnable() {
        return !isEnable;
    }
}
