/*
 * Stand-in for Google Play Billing 3.0's Purchase (obfuscated name e.a.a.a.h_2) and its
 * PurchasesResult (h_2.a). Nothing in the stand-in builds one; a test may, to hand one to
 * d_2.deliverPurchases.
 */
package e.a.a.a;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class h_2 {

    /** originalJson, the signed text */
    public final String a;
    /** signature */
    public final String b;
    /** the parsed originalJson */
    public final JSONObject c;

    public h_2(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    /** getPurchaseState: 1 purchased, 2 pending (purchaseState 4 in the JSON) */
    public int a() {
        return c.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    /** PurchasesResult */
    public static class a {

        /** getPurchasesList */
        public final List<h_2> a;

        public a(g_2 result, List<h_2> purchases) {
            this.a = purchases;
        }
    }
}
