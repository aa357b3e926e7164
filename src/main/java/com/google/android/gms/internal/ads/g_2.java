package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Preferences helper: n drops a preferences file and its in-memory copy, so what is read next
 * comes from the file that is put in its place.
 */
public final class g_2 {
    public static boolean n(Context context, String name) {
        return context.deleteSharedPreferences(name);
    }
}
