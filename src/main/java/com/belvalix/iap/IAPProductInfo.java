/*
 * Immutable value holding one product's id, name, description and price text for display, as given
 * to the constructor. IAPProducts files each instance under its product id, and the game reads it
 * back through IAP.getProductInfo.
 */
package com.belvalix.iap;

/**
 * @brief 商品信息：商品ID、名称、描述、显示价格
 */
public class IAPProductInfo {
    private final String productId;
    private final String name;
    private final String desc;
    private final String displayPrice;

    public IAPProductInfo(String productId, String name, String desc, String displayPrice) {
        this.productId = productId;
        this.name = name;
        this.desc = desc;
        this.displayPrice = displayPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }
}
