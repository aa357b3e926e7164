/*
 * Lets a test make another package look installed, as StatisticsUtilsTest does for the store app.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/** Installs another app, with a launcher activity, in Robolectric's package manager. */
public class InstalledApps {
    /**
     * Registers the package with Robolectric's package manager, then adds a ".Main" activity under
     * it that answers MAIN with the LAUNCHER category.
     */
    public static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Installing the package info alone registers no activities. The component and its
        // MAIN/LAUNCHER filter are what let intent queries for the package find something to
        // start.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
