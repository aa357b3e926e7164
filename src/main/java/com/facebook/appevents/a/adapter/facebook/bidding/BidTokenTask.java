/*
 * Fetches a bidder token from BidderTokenProvider on a background thread and delivers it to a
 * callback. doInBackground wraps the string in a Token, which AsyncTask passes to onPostExecute on
 * the main thread for forwarding.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.content.Context;
import android.os.AsyncTask;

import androidx.core.f.e;

import com.d.c.f;
import com.facebook.ads.BidderTokenProvider;

public class BidTokenTask extends AsyncTask<Void, Void, BidTokenTask.Token> {

    private Context mContext;

    private BidTokenCallback mBidTokenCallback;

    public static class Token {

        private String mFacebookBidToken;

        public Token(String fbBidToken) {
            this.mFacebookBidToken = fbBidToken;
        }
    }

    @Override
    protected void onPostExecute(Token token) {
        StringBuilder sb = new StringBuilder("bid-onPostExecute:");
        sb.append(token.mFacebookBidToken);
        f.a();
        // The callback is not null-checked, so a null one fails here.
        this.mBidTokenCallback.onBidTokenReady(token.mFacebookBidToken);
    }

    public BidTokenTask(Context context, BidTokenCallback callback) {
        e.a(context, "Context can not be null.");
        // Keeps only the application context, so the running task holds no reference to an
        // Activity passed in.
        this.mContext = context.getApplicationContext();
        this.mBidTokenCallback = callback;
    }

    @Override
    protected Token doInBackground(Void... voids) {
        String bidderToken = BidderTokenProvider.getBidderToken(this.mContext);
        StringBuilder sb = new StringBuilder("bid-doInBackground:");
        sb.append(bidderToken);
        f.a();
        return new Token(bidderToken);
    }
}
