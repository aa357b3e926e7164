package common;

import android.app.AlertDialog;

import locale.LocalizedText;

/**
 * The update prompt that can close the game: its button opens the game's store page, and when the
 * prompt cannot be cancelled the game closes too.
 */
public final class ExitDialogTask implements Runnable {
    private final String message;
    private final boolean canCancel;

    public ExitDialogTask(String message, boolean canCancel) {
        this.message = message;
        this.canCancel = canCancel;
    }

    @Override
    public final void run() {
        // Builds an AlertDialog, so it must run on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(platform.mActivity)
                .setTitle(LocalizedText.promptTitle)
                .setMessage(message)
                .setCancelable(canCancel)
                .setPositiveButton(LocalizedText.okText, (dialog, which) -> {
                    // The store is opened before finish, so it starts while the activity still
                    // exists.
                    platform.showSelfMarket();
                    if (!canCancel) {
                        platform.mActivity.finish();
                    }
                });
        if (canCancel) {
            // A null listener lets Cancel simply dismiss the prompt.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }
}
