/*
 * Stand-in for Google Play Billing 3.0's BillingFlowParams (obfuscated name e.a.a.a.f_2): the
 * fields PurchaseManager fills.
 */
package e.a.a.a;

import java.util.ArrayList;

public class f_2 {

    /** the SKU names a package */
    public boolean a;
    /** accountId */
    public String b;
    /** oldSku */
    public String c;
    /** oldSkuPurchaseToken */
    public String d;
    /** obfuscatedProfileId */
    public String e;
    /** prorationMode */
    public int f;
    /** skuDetails */
    public ArrayList<j> g;
    /** vrPurchaseFlow */
    public boolean h;
}
