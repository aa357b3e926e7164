/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package W0;

/** Parameters of a purchase query (b the product type) or of a consume (b the purchase token). */
public class i_2 {
    public String b;

    public i_2 b() {
        if (b == null) {
            throw new IllegalArgumentException("Product type must be set");
        }
        return this;
    }
}
