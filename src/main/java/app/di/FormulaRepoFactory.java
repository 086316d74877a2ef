/*
 * Builds a FormulaRepo from two DAOs of the database the provider returns: the formula DAO, which
 * it creates and stores on the database object when absent, and the calculation group DAO. The
 * database must be an AppDatabase_Impl, since the cast reaches into its formulaDao field; any
 * other AppDatabase subclass throws ClassCastException.
 */
package app.di;

import app.database.FormulaRepo;
import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;
import app.cyvoria.adapter.repository.room.dao.FormulaDao;
import app.cyvoria.adapter.repository.room.dao.FormulaDaoImpl;
import app.cyvoria.adapter.repository.room.database.AppDatabase;
import app.cyvoria.adapter.repository.room.database.AppDatabase_Impl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FormulaRepoFactory implements Provider {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public FormulaRepoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    AppDatabase database = databaseProvider.get();
    AppDatabase_Impl impl = (AppDatabase_Impl) database;
    // Lazily creates the DAO once per database instance
    FormulaDao formulaDao;
    // The fast path reads the field without taking the lock.
    if (impl.formulaDao != null) {
      formulaDao = impl.formulaDao;
    } else {
      // VariableRepoFactory locks the same impl object; the second null check inside keeps two
      // concurrent callers from each storing their own FormulaDaoImpl.
      synchronized (impl) {
        if (impl.formulaDao == null) {
          impl.formulaDao = new FormulaDaoImpl(impl);
        }
        formulaDao = impl.formulaDao;
      }
    }
    CalculationGroupDao calculationGroupDao = database.calculationGroupDao();
    FormulaRepo repository = new FormulaRepo(formulaDao, calculationGroupDao);
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
