/*
 * Each get call asks the database provider for an AppDatabase and wraps its calculation group DAO
 * in a new CalculationGroupRepo.
 */
package app.di;

import app.database.CalculationGroupRepo;
import app.cyvoria.adapter.repository.room.database.AppDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalculationGroupRepoFactory implements Provider {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public CalculationGroupRepoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    // A null database from the provider makes the next line throw NullPointerException.
    AppDatabase database = databaseProvider.get();
    CalculationGroupRepo repository = new CalculationGroupRepo(database.calculationGroupDao());
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
