package app.billing.purchase;

import e.a.a.a.b;
import e.a.a.a.g_2;
import e.a.a.a.h_2;

/**
 * Hands the result of acknowledging a purchase to scheduleRetry, which retries a failure.
 */
public class AcknowledgeListener implements b {
    public final PurchaseManager manager;
    public final h_2 purchase;

    public AcknowledgeListener(PurchaseManager manager, h_2 purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(g_2 result) {
        manager.scheduleRetry(purchase, result);
    }
}
