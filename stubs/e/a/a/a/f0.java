/*
 * Stand-in for a Google Play Billing 3.0 internal task (obfuscated name e.a.a.a.f0), the
 * getBuyIntentExtraParams worker: gives no buy intent. The stand-in client never runs it.
 */
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class f0 implements Callable<Bundle> {

    public f0(d_2 client, int apiVersion, j sku, String skuType, f_2 params, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        return null;
    }
}
