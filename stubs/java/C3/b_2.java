/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package C3;

/**
 * Builder by kind: 15 a product to query (c its id, d its type), 14 a product of a purchase flow
 * (c its details, d its offer token).
 */
public class b_2 {
    public Object c;
    public Object d;

    public b_2(int kind, boolean unused) {
    }

    public b_2 c() {
        if (c == null || d == null) {
            throw new IllegalArgumentException("Product id and type must be set");
        }
        return this;
    }
}
