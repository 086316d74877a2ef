/*
 * Provider that builds a new FormulaOrderingStore on each get call. It asks the injected Context
 * provider for a Context at call time, not at construction, and caches nothing, so two calls give
 * two stores.
 */
package app.di;

import android.content.Context;

import app.settings.ordering.FormulaOrderingStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a FormulaOrderingStore from the injected Context provider.
 */
public final class FormulaOrderingStoreFactory implements Provider {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public FormulaOrderingStoreFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    FormulaOrderingStore store = new FormulaOrderingStore(context);
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
