package app.billing.purchase;

import e.a.a.a.h_2;

import java.util.TimerTask;

/**
 * Acknowledges the purchase again; scheduleRetry runs it after a failed acknowledgement.
 */
public class PurchaseRetryTask extends TimerTask {
    public final PurchaseManager manager;
    public final h_2 purchase;

    public PurchaseRetryTask(PurchaseManager manager, h_2 purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        manager.acknowledgePurchase(purchase);
    }
}
