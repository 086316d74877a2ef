/*
 * Stand-in for a Google Play Billing 3.0 internal task (obfuscated name e.a.a.a.b0), the
 * acknowledgePurchase worker: acknowledges nothing. The stand-in client never runs it.
 */
package e.a.a.a;

import java.util.concurrent.Callable;

public class b0 implements Callable<Object> {

    public final b listener;

    public b0(d_2 client, a params, b listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onAcknowledgePurchaseResponse(t.l);
        return null;
    }
}
