/*
 * Stand-in for a Google Play Billing 3.0 internal task (obfuscated name e.a.a.a.y), the timeout of
 * the SKU details query: it reports the timeout to the listener. The stand-in client never runs it.
 */
package e.a.a.a;

public class y implements Runnable {

    public final k listener;

    public y(k listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(t.m, null);
    }
}
