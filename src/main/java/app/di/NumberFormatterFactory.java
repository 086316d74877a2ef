/*
 * Provider that returns a new DefaultNumberFormatter on each get call; the formatter takes no
 * arguments, so the kept AppModule is not consulted.
 */
package app.di;

import app.cyvoria.ui.DefaultNumberFormatter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a DefaultNumberFormatter with no dependencies.
 */
public final class NumberFormatterFactory implements Provider {
  public final AppModule module;

  public NumberFormatterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    DefaultNumberFormatter formatter = new DefaultNumberFormatter();
    Preconditions.checkNotNull(formatter, "Cannot return null from a non-@Nullable @Provides method");
    return formatter;
  }
}
