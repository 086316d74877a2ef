/*
 * Stand-in for a Google Play Billing 3.0 internal task (obfuscated name e.a.a.a.g0), the
 * getBuyIntentToReplaceSkus worker: gives no buy intent. The stand-in client never runs it.
 */
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class g0 implements Callable<Bundle> {

    public g0(d_2 client, f_2 params, j sku) {
    }

    @Override
    public Bundle call() {
        return null;
    }
}
