package app.di;

import app.main.ActivityResultRegistry;

import c.u.x;

import javax.inject.Provider;

/**
 * Supplies an ActivityResultRegistry.
 */
public final class CacheFactory implements Provider {
  public final AppModule module;

  public CacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ActivityResultRegistry registry = new ActivityResultRegistry();
    x.h(registry, "Cannot return null from a non-@Nullable @Provides method");
    return registry;
  }
}
