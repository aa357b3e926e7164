/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package W0;

/** One product of a purchase flow: a its details. */
public class e_2 {
    public final m_2 a;

    public e_2(C3.b_2 builder) {
        this.a = (m_2) builder.c;
    }
}
