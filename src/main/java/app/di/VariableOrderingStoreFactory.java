/*
 * Provider that creates a new VariableOrderingStore on each get call from a Context taken from the
 * injected provider at call time; nothing is cached, so a caller that needs one shared store must
 * keep it.
 */
package app.di;

import android.content.Context;

import app.settings.ordering.VariableOrderingStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a VariableOrderingStore from the injected Context provider.
 */
public final class VariableOrderingStoreFactory implements Provider {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public VariableOrderingStoreFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    VariableOrderingStore store = new VariableOrderingStore(context);
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
