package com.belvalix.iap.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import W0.m_2;

import java.util.HashMap;
import java.util.Map;

/**
 * @brief V8 版本的产品详情集合类
 *
 * 继承 IAPProducts，按商品ID存储产品详情
 */
public class IAPProductsV8 extends IAPProducts {

    //region Private Fields

    /** 产品详情映射表：商品ID -> 产品详情 */
    private final Map<String, m_2> productDetailsMap = new HashMap<>();

    //endregion

    //region Public Methods

    /**
     * 添加产品详情到集合中
     * @param productDetails 产品详情
     */
    public void addProductDetails(@NonNull m_2 productDetails) {
        // Keyed by field c; a later entry with the same key replaces the earlier one.
        productDetailsMap.put(productDetails.c, productDetails);
    }

    /**
     * 添加产品详情（简化方法）
     * @param productDetails 产品详情
     */
    public void addProductDetail(@NonNull m_2 productDetails) {
        // Alias kept so both names can be called; behavior is identical.
        addProductDetails(productDetails);
    }

    /**
     * 获取产品详情
     * @param productId 商品ID
     * @return 产品详情，如果不存在返回 null
     */
    @Nullable
    public m_2 getProductDetails(@NonNull String productId) {
        return productDetailsMap.get(productId);
    }

    /**
     * 获取产品详情（简化方法）
     * @param productId 商品ID
     * @return 产品详情，如果不存在返回 null
     */
    @Nullable
    public m_2 getDetails(@NonNull String productId) {
        // Returns null for unknown ids, same as getProductDetails.
        return getProductDetails(productId);
    }

    //endregion
}
