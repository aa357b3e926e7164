/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** An unmodifiable list. */
public class zzbt extends AbstractList {
    private final List items;

    private zzbt(List items) {
        this.items = new ArrayList(items);
    }

    public static zzbt zzj(List items) {
        return new zzbt(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
