/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package W0;

/** The connection listener. */
public interface d_2 {
    void onBillingSetupFinished(h_2 billingResult);

    void onBillingServiceDisconnected();
}
