/*
 * Provider that builds a new SharedPrefsFlags on each get call, asking the Context provider for a
 * Context each time; two calls therefore give two separate flag objects, even when the Context is
 * the same.
 */
package app.di;

import android.content.Context;

import app.settings.SharedPrefsFlags;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SharedPrefsFlags from the injected Context provider.
 */
public final class SharedPrefsFlagsFactory implements Provider {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public SharedPrefsFlagsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    SharedPrefsFlags flags = new SharedPrefsFlags(context);
    Preconditions.checkNotNull(flags, "Cannot return null from a non-@Nullable @Provides method");
    return flags;
  }
}
