/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package C2;

import com.google.android.gms.internal.play_billing.zzbt;

import java.util.List;

/** Builder of the product details query: c the products. */
public class d_2 {
    public Object c;

    public d_2(int kind, boolean unused) {
    }

    public void u(List products) {
        this.c = products.isEmpty() ? null : zzbt.zzj(products);
    }
}
