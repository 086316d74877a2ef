/*
 * Stand-in for Google Play Billing 3.0's per-SKU query parameter (obfuscated name e.a.a.a.v).
 */
package e.a.a.a;

public class v {

    public v(String sku) {
    }
}
