/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package W0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product details, read from the store's JSON: b the JSON, c the product id, e the name, f the
 * description; a() the one-time offer (a the formatted price, b the offer token), or null.
 */
public class m_2 {
    public static class Offer {
        public final String a;
        public final String b;

        Offer(JSONObject offer) {
            this.a = offer.optString("formattedPrice");
            this.b = offer.optString("offerToken", null);
        }
    }

    public final JSONObject b;
    public final String c;
    public final String e;
    public final String f;
    private final Offer offer;

    public m_2(String json) throws JSONException {
        this.b = new JSONObject(json);
        this.c = b.getString("productId");
        this.e = b.optString("name");
        this.f = b.optString("description");
        JSONObject offerJson = b.optJSONObject("oneTimePurchaseOfferDetails");
        this.offer = offerJson == null ? null : new Offer(offerJson);
    }

    public Offer a() {
        return offer;
    }
}
