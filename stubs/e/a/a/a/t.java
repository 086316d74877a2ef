/*
 * Stand-in for Google Play Billing 3.0's BillingResults constants (obfuscated name e.a.a.a.t):
 * the results PurchaseManager reads, with their response codes.
 */
package e.a.a.a;

public final class t {

    public static final g_2 b = result(3);
    public static final g_2 f = result(5);
    public static final g_2 g = result(-2);
    public static final g_2 h = result(-2);
    public static final g_2 i = result(5);
    public static final g_2 j = result(6);
    public static final g_2 k = result(0);
    public static final g_2 l = result(-1);
    public static final g_2 m = result(-3);
    public static final g_2 n = result(-2);
    public static final g_2 o = result(-2);
    public static final g_2 p = result(-2);

    static g_2 result(int code) {
        g_2 result = new g_2();
        result.a = code;
        return result;
    }
}
