/*
 * Stand-in for Google Play Billing 3.0's SkuDetails (obfuscated name e.a.a.a.j). Nothing in the
 * stand-in builds one.
 */
package e.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {

    /** originalJson */
    public final String a;
    /** the parsed originalJson */
    public final JSONObject b;

    public j(String originalJson) throws JSONException {
        this.a = originalJson;
        this.b = new JSONObject(originalJson);
    }

    /** getSku */
    public String a() {
        return b.optString("productId");
    }

    /** getType */
    public String b() {
        return b.optString("type");
    }

    /** the package name the SKU belongs to */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
