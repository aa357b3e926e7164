/*
 * Stand-in for the TikTok SDK (not served; its server cannot be had): events are built as the
 * game builds them and kept, once the SDK is started, in tiktoksdk.EventTracker.appEventLogger.
 */
package tiktokevents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private final String name;
    private final JSONObject properties = new JSONObject();
    private final JSONArray contents = new JSONArray();

    public EventBuilder(String name) {
        this.name = name;
    }

    public EventBuilder addProperty(Object value, String key) {
        try {
            properties.put(key, value instanceof EventCurrency ? value.toString() : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public EventBuilder setValue(float value) {
        return addProperty((double) value, "value");
    }

    public EventBuilder addContent(JSONObject content) {
        contents.put(content);
        return this;
    }

    public Event build() {
        if (contents.length() > 0) {
            addProperty(contents, "contents");
        }
        return new Event(name, properties);
    }
}
