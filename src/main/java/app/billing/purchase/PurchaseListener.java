/*
 * Callback contract through which the current premium flag is pushed to interested code.
 */
package app.billing.purchase;

public interface PurchaseListener {
    void onPremiumChanged(boolean premiumUnlocked);
}
