/*
 * Stand-in for a Google Play Billing 3.0 internal task (obfuscated name e.a.a.a.l), the
 * getBuyIntent worker: gives no buy intent. The stand-in client never runs it.
 */
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class l implements Callable<Bundle> {

    public l(d_2 client, j sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return null;
    }
}
