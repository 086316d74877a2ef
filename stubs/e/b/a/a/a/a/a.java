/*
 * Stand-in for Google Play Billing 3.0's BillingHelper (obfuscated name e.b.a.a.a.a.a, really
 * com.google.android.gms.internal.play_billing.zza): logging and reading a store answer Bundle.
 */
package e.b.a.a.a.a;

import android.os.Bundle;
import android.util.Log;

public final class a {

    /** logVerbose */
    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    /** logWarn */
    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** getResponseCodeFromBundle: billing unavailable (3) when the store gave no answer */
    public static int d(Bundle bundle, String tag) {
        return bundle == null ? 3 : bundle.getInt("RESPONSE_CODE", 3);
    }

    /** getDebugMessageFromBundle */
    public static String e(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
