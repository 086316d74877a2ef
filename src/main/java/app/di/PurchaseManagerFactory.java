/*
 * Provider that creates a new PurchaseManager on every get call from the AppModule's context
 * field, read at call time, rather than through an injected Context provider.
 */
package app.di;

import app.billing.purchase.PurchaseManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PurchaseManager straight from the module's context.
 */
public final class PurchaseManagerFactory implements Provider {
  public final AppModule module;

  public PurchaseManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    PurchaseManager purchaseManager = new PurchaseManager(module.context);
    Preconditions.checkNotNull(purchaseManager, "Cannot return null from a non-@Nullable @Provides method");
    return purchaseManager;
  }
}
