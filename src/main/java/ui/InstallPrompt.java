package ui;

import android.app.Activity;
import android.app.AlertDialog;

import utils.AppUtils;

/**
 * The prompt shown when the app to launch is not installed; its button opens the app's store page.
 */
public class InstallPrompt implements Runnable {
    private final Activity activity;
    private final String packageName;
    private final String title;
    private final String message;
    private final String ok;

    public InstallPrompt(Activity activity, String packageName, String title, String message, String ok) {
        this.activity = activity;
        this.packageName = packageName;
        this.title = title;
        this.message = message;
        this.ok = ok;
    }

    /**
     * A Runnable so it can be posted to the UI thread, where an AlertDialog has to be built and
     * shown.
     */
    @Override
    public void run() {
        // The only button opens the store page for packageName, which is not necessarily this app.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, (dialog, which) -> AppUtils.openMarket(activity, packageName))
                .show();
    }
}
