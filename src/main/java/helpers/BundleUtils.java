/*
 * Builds Bundles holding one or two string entries. The two-pair form builds on the one-pair form,
 * so if both keys are the same, the second value wins.
 */
package helpers;

import android.os.Bundle;

public class BundleUtils {
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = bundleOf(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
