/*
 * Stand-in for Google Play Billing 3.0's BillingClient (obfuscated name e.a.a.a.c_2), which is not
 * served here and is not rebuilt: only the members PurchaseManager calls.
 */
package e.a.a.a;

public abstract class c_2 {

    /** isReady */
    public abstract boolean a();

    /** startConnection */
    public abstract void b(e listener);
}
