/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, read from the store's JSON: c the JSON. */
public class Purchase {
    public final JSONObject c;

    /**
     * The signature is dropped here. The library's Purchase keeps it and returns it from
     * getSignature.
     */
    public Purchase(String json, String signature) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** The order id. */
    public String a() {
        return c.optString("orderId");
    }

    /** The state: 1 purchased, 2 pending (the JSON's purchaseState 4). */
    public int b() {
        return c.optInt("purchaseState", 0) == 4 ? 2 : 1;
    }

    /** The purchase token. */
    public String c() {
        return c.optString("purchaseToken");
    }

    /** The product ids. */
    public List<String> d() {
        List<String> ids = new ArrayList<>();
        JSONArray products = c.optJSONArray("productIds");
        for (int i = 0; products != null && i < products.length(); i++) {
            ids.add(products.optString(i));
        }
        return ids;
    }
}
