package app.di;

import app.billing.purchase.PurchaseManager;

import c.u.x;

import javax.inject.Provider;

/**
 * Builds a PurchaseManager straight from the module's context.
 */
public final class HelperFactory implements Provider {
  public final AppModule module;

  public HelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    PurchaseManager purchaseManager = new PurchaseManager(module.context);
    x.h(purchaseManager, "Cannot return null from a non-@Nullable @Provides method");
    return purchaseManager;
  }
}
