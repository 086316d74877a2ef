/*
 * Stand-in for Google Play Billing 3.0's PurchasesUpdatedListener (obfuscated name e.a.a.a.i_2).
 */
package e.a.a.a;

import java.util.List;

public interface i_2 {

    /** onPurchasesUpdated */
    void m(g_2 result, List<h_2> purchases);
}
