package app.di;

import app.cyvoria.ui.DefaultNumberFormatter;

import c.u.x;

import javax.inject.Provider;

/**
 * Supplies a DefaultNumberFormatter with no dependencies.
 */
public final class StoreFactory implements Provider {
  public final AppModule module;

  public StoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    DefaultNumberFormatter formatter = new DefaultNumberFormatter();
    x.h(formatter, "Cannot return null from a non-@Nullable @Provides method");
    return formatter;
  }
}
