/*
 * Stand-in for a Google Play Billing 3.0 internal task (obfuscated name e.a.a.a.m), the
 * queryPurchases worker: finds no purchase. The stand-in client never runs it.
 */
package e.a.a.a;

import java.util.concurrent.Callable;

public class m implements Callable<h_2.a> {

    public m(d_2 client, String skuType) {
    }

    @Override
    public h_2.a call() {
        return new h_2.a(t.l, null);
    }
}
