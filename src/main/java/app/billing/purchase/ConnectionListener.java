package app.billing.purchase;

import e.a.a.a.e;
import e.a.a.a.g_2;

import java.util.TimerTask;

/**
 * Hears the billing connection: once it is set up, the purchases are refreshed; a lost connection is
 * started again after 10 s on the retry1 timer.
 */
public class ConnectionListener implements e {
    public final PurchaseManager manager;

    public ConnectionListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(g_2 result) {
        if (result.a == 0) {
            manager.refreshPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.primaryRetryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                manager.billingClient.b(ConnectionListener.this);
            }
        }, 10_000);
    }
}
