/*
 * Builds a VariableRepo from the variable DAO, created and stored on the database object when
 * absent, and the calculation group DAO. The database must be an AppDatabase_Impl, since the cast
 * reaches into its variableDao field; any other AppDatabase subclass throws ClassCastException.
 */
package app.di;

import app.database.VariableRepo;
import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;
import app.cyvoria.adapter.repository.room.dao.VariableDao;
import app.cyvoria.adapter.repository.room.dao.VariableDaoImpl;
import app.cyvoria.adapter.repository.room.database.AppDatabase;
import app.cyvoria.adapter.repository.room.database.AppDatabase_Impl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VariableRepoFactory implements Provider {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public VariableRepoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    AppDatabase database = databaseProvider.get();
    AppDatabase_Impl impl = (AppDatabase_Impl) database;
    // Lazily creates the DAO once per database instance
    VariableDao variableDao;
    // The fast path reads the field without taking the lock.
    if (impl.variableDao != null) {
      variableDao = impl.variableDao;
    } else {
      // FormulaRepoFactory locks the same impl object; the second null check inside keeps two
      // concurrent callers from each storing their own VariableDaoImpl.
      synchronized (impl) {
        if (impl.variableDao == null) {
          impl.variableDao = new VariableDaoImpl(impl);
        }
        variableDao = impl.variableDao;
      }
    }
    CalculationGroupDao calculationGroupDao = database.calculationGroupDao();
    VariableRepo repository = new VariableRepo(variableDao, calculationGroupDao);
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
