/*
 * Stand-in for Google Play Billing 3.0's ProxyBillingActivity, which launches the store's buy
 * intent. The stand-in never gives a buy intent, so nothing starts it; if started, it closes.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
