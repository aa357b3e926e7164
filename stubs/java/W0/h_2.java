/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package W0;

/** A billing result: a the response code (0 OK, 1 user canceled, 3 billing unavailable), c its message. */
public class h_2 {
    public final int a;
    public final String c;

    public h_2(int code, String message) {
        this.a = code;
        this.c = message;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + c;
    }
}
