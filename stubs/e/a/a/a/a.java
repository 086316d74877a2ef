/*
 * Stand-in for Google Play Billing 3.0's AcknowledgePurchaseParams (obfuscated name e.a.a.a.a).
 */
package e.a.a.a;

public class a {

    /** purchaseToken */
    public String a;
}
