package com.applovin.impl.mediation;

import android.os.Bundle;

/**
 * Small helpers: g builds a Bundle of two string pairs; p appends an exception's text.
 */
public final class n_2 {
    public static Bundle g(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static String p(Exception exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }
}
