/*
 * Stand-in for the TikTok SDK (not served; its server cannot be had): events are built as the
 * game builds them and kept, once the SDK is started, in tiktoksdk.EventTracker.appEventLogger.
 */
package tiktokevents;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentParamsBuilder {
    public String contentId;
    public String contentCategory;
    public String brand;
    public float price;
    public boolean priceSet;
    public int quantity;
    public boolean quantitySet;
    public String contentName;

    public static ContentParamsBuilder create() {
        return new ContentParamsBuilder();
    }

    public JSONObject build() {
        JSONObject content = new JSONObject();
        try {
            content.put("content_id", contentId);
            content.put("content_category", contentCategory);
            content.put("brand", brand);
            if (priceSet) {
                content.put("price", (double) price);
            }
            if (quantitySet) {
                content.put("quantity", quantity);
            }
            content.put("content_name", contentName);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return content;
    }
}
