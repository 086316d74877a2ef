/*
 * Passes the result of a product-details lookup, together with the Activity captured at
 * construction, to PurchaseManager.launchBillingFlow, so the purchase screen can open from the
 * billing client's callback.
 */
package app.billing.purchase;

import android.app.Activity;

import e.a.a.a.g_2;
import e.a.a.a.j;
import e.a.a.a.k;

import java.util.List;

/**
 * Hands the product details found for a purchase to launchBillingFlow.
 */
public class BillingFlowCallback implements k {
    public final PurchaseManager manager;
    public final Activity activity;

    public BillingFlowCallback(PurchaseManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(g_2 result, List<j> list) {
        manager.launchBillingFlow(activity, result, list);
    }
}
