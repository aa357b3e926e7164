/*
 * Stand-in for Google Play Billing (its renamed classes, as the game calls them; the real library
 * is not served). It connects and then answers unpaid: an empty catalogue, no owned purchases, and
 * a purchase flow that ends with the user not paying, unless a test sets W0.c_2.catalogue or
 * W0.c_2.owned. Consume and acknowledge calls are kept in W0.c_2.consumed and .acknowledged.
 */
package W0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The billing client as the builder makes it; its answers reach the listeners on the main thread. */
public class c_2 extends b_2 {
    /** Products the store sells (empty: nothing is for sale). A test may fill it. */
    public static final List<m_2> catalogue = Collections.synchronizedList(new ArrayList<m_2>());
    /** Purchases the user owns (empty: none). A test may fill it. */
    public static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<Purchase>());
    public static final List<String> consumed = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> acknowledged = Collections.synchronizedList(new ArrayList<String>());

    private final p_2 purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public c_2(u2.d_2 pendingParams, Context context, p_2 listener, a_2 builder) {
        this.purchasesListener = listener;
    }

    public c_2(u2.d_2 pendingParams, Context context, a_2 builder) {
        this(pendingParams, context, (p_2) builder.c, builder);
    }

    /** isReady */
    public boolean t() {
        return ready;
    }

    private static h_2 ok() {
        return new h_2(0, "");
    }

    @Override
    public void g(final d_2 listener) {
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(ok());
        });
    }

    @Override
    public void c() {
        ready = false;
    }

    @Override
    public void e(G0.f_2 params, final ProductDetailsListener listener) {
        final List<m_2> found = new ArrayList<>();
        for (Object product : params.a) {
            for (m_2 details : new ArrayList<>(catalogue)) {
                if (details.c.equals(((C3.b_2) product).c)) {
                    found.add(details);
                }
            }
        }
        final r_2 result = new r_2();
        result.a = found;
        main.post(() -> listener.onProductDetails(ok(), result));
    }

    @Override
    public void f(i_2 params, final PurchasesListener listener) {
        // Every owned purchase is returned, whatever type params.b names and even when not
        // connected. Play Billing answers only purchases of that type.
        final List<Purchase> purchases = new ArrayList<>(owned);
        main.post(() -> listener.onPurchases(ok(), purchases));
    }

    @Override
    public h_2 d(Activity activity, f_2 params) {
        if (!ready) {
            return new h_2(-1, "Service disconnected.");
        }
        // The flow opens and the user leaves it without paying.
        main.post(() -> purchasesListener.onPurchasesUpdated(new h_2(1, "User canceled."), null));
        return ok();
    }

    @Override
    public void b(final i_2 params, final ConsumeListener listener) {
        consumed.add(params.b);
        synchronized (owned) {
            owned.removeIf(purchase -> purchase.c().equals(params.b));
        }
        // This answers OK even for a token that is not owned. Play Billing reports an error then.
        main.post(() -> listener.onConsumed(ok(), params.b));
    }

    @Override
    public void a(A3.a_2 params, final AcknowledgeListener listener) {
        acknowledged.add(params.a);
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.c().equals(params.a)) {
                    try {
                        purchase.c.put("acknowledged", true);
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        main.post(() -> listener.onAcknowledged(ok()));
    }
}
