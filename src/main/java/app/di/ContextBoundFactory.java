package app.di;

import android.content.Context;

import app.settings.ordering.FormulaOrderingStore;

import c.u.x;

import javax.inject.Provider;

/**
 * Builds a FormulaOrderingStore from the injected Context provider.
 */
public final class ContextBoundFactory implements Provider {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ContextBoundFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    FormulaOrderingStore store = new FormulaOrderingStore(context);
    x.h(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
