/*
 * Stand-in for Firebase Remote Config (not served; its server cannot be had). Only the members
 * common.platform uses. A fetch asks remoteconfig.ConfigServer, a small replacement server whose
 * values a test fills, no more often than the minimum fetch interval allows; activate makes the
 * fetched values current.
 */
package remoteconfig;

import java.util.HashMap;
import java.util.Map;

/** The replacement server: the values it serves, how often it was asked, the last request's headers. */
public class ConfigServer {
    public static final Map<String, String> values = new HashMap<>();
    public static int fetches;
    public static Map<String, String> lastHeaders;

    public static synchronized Map<String, String> fetch(Map<String, String> headers) {
        fetches++;
        lastHeaders = new HashMap<>(headers);
        return new HashMap<>(values);
    }
}
