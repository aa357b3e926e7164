package com.tiktok.appevents;

import remoteconfig.RemoteConfigClient;

/**
 * Holds the remote-config client (a_6); q sets it up for the activity of the start.
 */
public class o_2 {
    public static RemoteConfigClient a_6;

    public static void q() {
        a_6 = new RemoteConfigClient(android.support.v4.media.session.b_2.i_3);
    }
}
