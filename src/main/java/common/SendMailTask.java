/*
 * Builds a mailto intent carrying the recipient, subject and body, and starts it on the game's
 * activity through a chooser titled with the subject.
 */
package common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import utils.AppUtils;

/**
 * Opens the mail app with a message to write (kind 2: common.platform.sendMail).
 */
public final class SendMailTask implements Runnable {
    public final int kind;
    private final String recipient;
    private final String subject;
    private final String body;

    public SendMailTask(String recipient, String subject, String body, int kind) {
        this.kind = kind;
        this.recipient = recipient;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public final void run() {
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. The recipient is also
        // put in EXTRA_EMAIL for apps that read it from there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + recipient));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            // If no activity can handle the intent, the error is only logged and nothing is
            // reported back to the game.
            platform.mActivity.startActivity(Intent.createChooser(intent, subject));
        } catch (ActivityNotFoundException e) {
            AppUtils.logError("No mail app: " + e.getMessage());
        }
    }
}
