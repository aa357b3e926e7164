/*
 * Holds one process-wide bidder token, fetched with BidTokenTask. requestToken starts a task only
 * while the token is empty, at most five times; onBidTokenReady stores a non-empty result or
 * retries, and getFacebookBidToken returns an empty string until then.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

public class FacebookBidTokenUtils implements BidTokenCallback {

    private String facebookBidToken = "";

    private int tokenRequestCount = 0;

    private Activity activity;

    static class FacebookBidTokenUtilsHolder {

        /**
         * Built lazily, once, on the first getInstance call.
         */
        private static final FacebookBidTokenUtils INSTANCE = new FacebookBidTokenUtils();

        private FacebookBidTokenUtilsHolder() {
        }
    }

    public void requestToken(Activity activity) {
        this.activity = activity;
        // Only request while no token is known, at most five times in total
        if (this.facebookBidToken.equals("") && this.tokenRequestCount < 5) {
            new BidTokenTask(activity, this).execute(new Void[0]);
            this.tokenRequestCount++;
        }
    }

    @Override
    public void onBidTokenReady(String fbBidToken) {
        // An empty result retries with the last Activity given; after five tasks requestToken does
        // nothing, so retries stop.
        if (fbBidToken.equals("")) {
            requestToken(this.activity);
            return;
        }
        this.facebookBidToken = fbBidToken;
    }

    public static final FacebookBidTokenUtils getInstance() {
        return FacebookBidTokenUtilsHolder.INSTANCE;
    }

    public String getFacebookBidToken() {
        return this.facebookBidToken;
    }

    private FacebookBidTokenUtils() {
    }
}
