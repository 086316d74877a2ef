/*
 * Stand-in for Google Play Billing 3.0's BillingClientStateListener. PurchaseManager never names
 * it, so its letter is chosen here and its methods keep the real names.
 */
package e.a.a.a;

public interface e {

    void onBillingSetupFinished(g_2 result);

    void onBillingServiceDisconnected();
}
