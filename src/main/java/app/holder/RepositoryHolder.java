/*
 * Holds one PurchaseManager, set at construction, for other code to reach.
 */
package app.holder;

import app.billing.purchase.PurchaseManager;

public class RepositoryHolder {

    public PurchaseManager delegate;

    public RepositoryHolder(PurchaseManager repo) {
        this.delegate = repo;
    }

}
