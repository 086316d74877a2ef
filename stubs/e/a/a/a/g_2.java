/*
 * Stand-in for Google Play Billing 3.0's BillingResult (obfuscated name e.a.a.a.g_2).
 */
package e.a.a.a;

public class g_2 {

    /** responseCode */
    public int a;
}
