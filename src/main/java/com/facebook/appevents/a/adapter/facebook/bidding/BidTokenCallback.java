/*
 * Callback that receives a bidder token once a background fetch has produced it.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

public interface BidTokenCallback {

    public void onBidTokenReady(String fbBidToken);
}
