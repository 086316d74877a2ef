/*
 * Stand-in for a Google Play Billing 3.0 internal task (obfuscated name e.a.a.a.c0), the timeout of
 * the acknowledgement: it reports the timeout to the listener. The stand-in client never runs it.
 */
package e.a.a.a;

public class c0 implements Runnable {

    public final b listener;

    public c0(b listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(t.m);
    }
}
