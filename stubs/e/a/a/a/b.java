/*
 * Stand-in for Google Play Billing 3.0's AcknowledgePurchaseResponseListener. PurchaseManager never
 * names it, so its letter is chosen here and its method keeps the real name.
 */
package e.a.a.a;

public interface b {

    void onAcknowledgePurchaseResponse(g_2 result);
}
