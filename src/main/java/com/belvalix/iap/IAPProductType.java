/*
 * Product kinds. FromString matches enum names ignoring case, so "non_consumable" matches but
 * "nonconsumable" or null falls back to Consumable.
 */
package com.belvalix.iap;

/**
 * @brief 商品类型：消耗品或非消耗品
 */
public enum IAPProductType {
    Consumable,
    Non_Consumable;

    /**
     * 配置中的 "type" 转为类型，不区分大小写；无法识别时按消耗品处理（与缺少 "type" 时一致）
     */
    public static IAPProductType FromString(String type) {
        for (IAPProductType value : values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }
        return Consumable;
    }
}
