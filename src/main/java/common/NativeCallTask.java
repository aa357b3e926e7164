package common;

import android.app.AlertDialog;

import locale.LocalizedText;

/**
 * The update prompt the native game asks for (kind 1); its button opens the game's store page.
 */
public final class NativeCallTask implements Runnable {
    public final int kind;
    private final String message;

    public NativeCallTask(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        // Cancelable by default, so the prompt can be dismissed without going to the store.
        new AlertDialog.Builder(platform.mActivity)
                .setTitle(LocalizedText.promptTitle)
                .setMessage(message)
                .setPositiveButton(LocalizedText.okText, (dialog, which) -> platform.showSelfMarket())
                .show();
    }
}
