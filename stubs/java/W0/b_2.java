/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package W0;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** The billing client. */
public abstract class b_2 {
    public interface AcknowledgeListener { void onAcknowledged(h_2 result); }
    public interface ConsumeListener { void onConsumed(h_2 result, String purchaseToken); }
    public interface ProductDetailsListener { void onProductDetails(h_2 result, r_2 details); }
    public interface PurchasesListener { void onPurchases(h_2 result, List<Purchase> purchases); }

    /** acknowledgePurchase */
    public abstract void a(A3.a_2 params, AcknowledgeListener listener);
    /** consumeAsync */
    public abstract void b(i_2 params, ConsumeListener listener);
    /** endConnection */
    public abstract void c();
    /** launchBillingFlow */
    public abstract h_2 d(Activity activity, f_2 params);
    /** queryProductDetailsAsync */
    public abstract void e(G0.f_2 params, ProductDetailsListener listener);
    /** queryPurchasesAsync */
    public abstract void f(i_2 params, PurchasesListener listener);
    /** startConnection */
    public abstract void g(d_2 listener);
}
