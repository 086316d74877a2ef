/*
 * Provider that returns a new ActivityResultRegistry on every get call; the registry takes no
 * dependencies, so the kept AppModule is not read here.
 */
package app.di;

import app.main.ActivityResultRegistry;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an ActivityResultRegistry.
 */
public final class ActivityResultRegistryFactory implements Provider {
  public final AppModule module;

  public ActivityResultRegistryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ActivityResultRegistry registry = new ActivityResultRegistry();
    Preconditions.checkNotNull(registry, "Cannot return null from a non-@Nullable @Provides method");
    return registry;
  }
}
