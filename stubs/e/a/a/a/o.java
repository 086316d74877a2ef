/*
 * Stand-in for a Google Play Billing 3.0 internal task (obfuscated name e.a.a.a.o), the
 * querySkuDetails worker: finds no SKU. The stand-in client never runs it.
 */
package e.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class o implements Callable<Object> {

    public final k listener;

    public o(d_2 client, String skuType, List<v> skus, k listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onSkuDetailsResponse(t.l, null);
        return null;
    }
}
