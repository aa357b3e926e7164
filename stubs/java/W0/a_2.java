/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package W0;

import android.content.Context;

/** The client builder: a the context, b the pending-purchases parameters, c the purchases listener. */
public class a_2 {
    public Object a;
    public Object b;
    public Object c;

    public a_2(Context context) {
        this.a = context;
    }

    /** Whether the client's other form (C_2) is wanted; this builder never asks for it. */
    public boolean b() {
        return false;
    }
}
