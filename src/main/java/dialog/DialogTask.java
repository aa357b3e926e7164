/*
 * Builds and shows an AlertDialog from the values given at construction, so run must be called on
 * the UI thread. The buttons have no listeners, so pressing any of them only closes the dialog.
 */
package dialog;

import android.app.AlertDialog;

import common.platform;

/**
 * A dialog the native game asks for: msg the title, err the text, and up to three items as its
 * buttons.
 */
public final class DialogTask implements Runnable {
    public final int kind;
    private final String msg;
    private final String err;
    private final String[] items;
    private final boolean cancelable;

    public DialogTask(int kind, String msg, String err, String[] items, boolean cancelable) {
        this.kind = kind;
        this.msg = msg;
        this.err = err;
        this.items = items;
        this.cancelable = cancelable;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(platform.mActivity)
                .setTitle(msg)
                .setMessage(err)
                .setCancelable(cancelable);
        // items[0] becomes the positive button, items[1] the negative and items[2] the neutral;
        // any further items are ignored. items must not be null. An empty array gives a dialog
        // with no buttons, which the user cannot close when cancelable is false.
        if (items.length > 0) {
            builder.setPositiveButton(items[0], null);
        }
        if (items.length > 1) {
            builder.setNegativeButton(items[1], null);
        }
        if (items.length > 2) {
            builder.setNeutralButton(items[2], null);
        }
        builder.show();
    }
}
