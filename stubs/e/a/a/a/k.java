/*
 * Stand-in for Google Play Billing 3.0's SkuDetailsResponseListener. PurchaseManager never names
 * it, so its letter is chosen here and its method keeps the real name.
 */
package e.a.a.a;

import java.util.List;

public interface k {

    void onSkuDetailsResponse(g_2 result, List<j> skuDetails);
}
