package umeng;

import android.content.Context;
import android.content.SharedPreferences;

import debug.DebugLog;

import java.util.Locale;

/**
 * The Umeng key, secret and channel. Keys are stored in "Cocos2dxPrefsFiles" as
 * "um_appKey_" + a suffix (and "um_appSecret_" + the suffix); the select methods pick the suffix.
 */
public class UmengConfig {
    private static final String PREFS_NAME = "Cocos2dxPrefsFiles";
    private static final String KEY_CHANNEL = "um_channel";

    /**
     * Must be set before any select method or getSavedChannel, because prefs() dereferences it.
     */
    public static Context context;
    public static String appKeyName = "";
    public static String appSecretName = "";
    public static String appKey = "";
    public static String appSecret = "";
    /** The key and channel the SDK was started with. */
    public static String startedKey;
    public static String startedChannel;

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Names and values are replaced together; a missing key or secret reads as "", not null.
     */
    private static void select(String suffix) {
        appKeyName = "um_appKey_" + suffix;
        appSecretName = "um_appSecret_" + suffix;
        appKey = prefs().getString(appKeyName, "");
        appSecret = prefs().getString(appSecretName, "");
    }

    /** The key of the device's country. */
    public static void selectByCountry() {
        // For example, US gives "um_appKey_US"; a locale with no country gives "um_appKey_".
        select(Locale.getDefault().getCountry());
    }

    /** The key of the saved channel. */
    public static void selectByChannel() {
        select(getSavedChannel());
    }

    /**
     * "um_weights" lists suffixes with weights, such as "a:70&b:30"; one is drawn by weight once
     * and kept in "um_weight_choice".
     */
    public static void selectByWeight() {
        // With "a:70&b:30", total is 100 and roll is 0 to 99: roll 69 gives 69-70 < 0, so "a";
        // roll 70 reaches 0 after "a" and goes below 0 at "b".
        String chosen = prefs().getString("um_weight_choice", "");
        if (chosen.equals("")) {
            String[] entries = prefs().getString("um_weights", "").split("&");
            int total = 0;
            for (String entry : entries) {
                total += weightOf(entry);
            }
            // No weights, or only unparsable ones, leaves the current key unchanged and stores no
            // choice.
            if (total <= 0) {
                return;
            }
            int roll = DebugLog.random.nextInt(total);
            for (String entry : entries) {
                roll -= weightOf(entry);
                if (roll < 0) {
                    chosen = entry.split(":")[0];
                    break;
                }
            }
            // Saved so that later launches reuse this draw instead of drawing again.
            prefs().edit().putString("um_weight_choice", chosen).apply();
        }
        select(chosen);
    }

    /**
     * An entry with no ":" or no number weighs 0, so it can never be drawn.
     */
    private static int weightOf(String entry) {
        try {
            return Integer.parseInt(entry.split(":")[1].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String getSavedChannel() {
        return prefs().getString(KEY_CHANNEL, "");
    }

    /**
     * Starts Umeng with the key and channel (the SDK itself is not in this build: the values are
     * kept and logged). A real channel is saved for the next launch; the "Other" fallback is not.
     */
    public static void initSdk(String key, String channel) {
        startedKey = key;
        startedChannel = channel;
        if (!channel.equals("Other")) {
            prefs().edit().putString(KEY_CHANNEL, channel).apply();
        }
        DebugLog.log("umeng init, key:" + key + ", channel:" + channel);
    }
}
