/*
 * Lookup table of product info keyed by product id; entries are added one at a time and read back
 * by id.
 */
package com.belvalix.iap.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvalix.iap.IAPProductInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * @brief 商品信息集合，按商品ID存储
 */
public class IAPProducts {

    private final Map<String, IAPProductInfo> productInfoMap = new HashMap<>();

    public void addProductInfo(@NonNull IAPProductInfo productInfo) {
        // A second entry with the same product id replaces the first.
        productInfoMap.put(productInfo.getProductId(), productInfo);
    }

    @Nullable
    public IAPProductInfo getProductInfo(@NonNull String productId) {
        // Null when no entry was added under this id.
        return productInfoMap.get(productId);
    }

    /**
     * True only when addProductInfo has stored an entry under this id; the argument is compared
     * against product ids.
     */
    public boolean hasProjectId(@NonNull String projectId) {
        return productInfoMap.containsKey(projectId);
    }
}
