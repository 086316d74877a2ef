/*
 * Stand-in for Google Play Billing 3.0's BillingClientImpl (obfuscated name e.a.a.a.d_2), which is
 * not served here and is not rebuilt. It answers unpaid: it never becomes ready, its connection
 * reports billing unavailable, it runs no query and never makes a purchase by itself. Only a test's
 * own call of deliverPurchases hands the listener purchases.
 */
package e.a.a.a;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class d_2 extends c_2 {

    /** library version */
    public final String b = "";
    /** BillingBroadcastManager, which holds the purchases-updated listener */
    public final BroadcastManager d;
    /** the context given */
    public final Context e_4;
    /** feature flags of the store connection: none, as there is no connection */
    public boolean h, i, k, l, n, o, p, q;

    public d_2(String unused, Context context, i_2 listener) {
        this.e_4 = context;
        this.d = new BroadcastManager(listener);
    }

    /** isReady: never */
    @Override
    public boolean a() {
        return false;
    }

    /** startConnection: reports billing unavailable (3) */
    @Override
    public void b(e listener) {
        listener.onBillingSetupFinished(t.result(3));
    }

    /** the result of a query that could not run: service disconnected */
    public g_2 c() {
        return t.l;
    }

    /** broadcastFailureAndReturnBillingResponse */
    public g_2 e(g_2 result) {
        d.b.a_4.m(result, null);
        return result;
    }

    /** executeAsync: runs nothing and gives no future */
    public Future<?> f(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        return null;
    }

    /** Test hook, called by no store: hands the listener these purchases as a finished purchase flow would. */
    public void deliverPurchases(List<h_2> purchases) {
        d.b.a_4.m(t.k, purchases);
    }

    public static class BroadcastManager {

        public final Receiver b;

        BroadcastManager(i_2 listener) {
            this.b = new Receiver(listener);
        }
    }

    public static class Receiver {

        /** the purchases-updated listener */
        public final i_2 a_4;

        Receiver(i_2 listener) {
            this.a_4 = listener;
        }
    }
}
