/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package W0;

import android.content.Context;

/** The client's other form, chosen by the builder; it answers as c_2 does. */
public class C_2 extends c_2 {
    public C_2(u2.d_2 pendingParams, Context context, p_2 listener, a_2 builder) {
        super(pendingParams, context, listener, builder);
    }

    public C_2(u2.d_2 pendingParams, Context context, a_2 builder) {
        super(pendingParams, context, builder);
    }
}
