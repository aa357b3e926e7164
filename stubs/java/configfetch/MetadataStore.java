/*
 * Stand-in for Firebase Remote Config (not served; its server cannot be had). Only the members
 * common.platform uses. A fetch asks remoteconfig.ConfigServer, a small replacement server whose
 * values a test fills, no more often than the minimum fetch interval allows; activate makes the
 * fetched values current.
 */
package configfetch;

import android.content.Context;
import android.content.SharedPreferences;

/** The fetch settings and times, kept in preferences. */
public class MetadataStore {
    public final SharedPreferences prefs;

    public MetadataStore(Context context) {
        this.prefs = context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE);
    }
}
