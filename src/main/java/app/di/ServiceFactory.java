/*
 * Each get call pulls one storage from each of the three injected providers, in the order group,
 * variable, formula, and passes them to the SelneTraRepository constructor in that same order.
 * Whether the storages are fresh or shared depends on the providers.
 */
package app.di;

import data.calc.SelneTraRepository;
import d.a.c.storage.CalculationGroupStorage;
import d.a.c.storage.FormulaStorage;
import d.a.c.storage.VariableStorage;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a SelneTraRepository from the calculation group, variable and formula storages.
 */
public final class ServiceFactory implements Provider {
  public final AppModule module;

  public final Provider<CalculationGroupStorage> groupStorageProvider;

  public final Provider<VariableStorage> variableStorageProvider;

  public final Provider<FormulaStorage> formulaStorageProvider;

  /**
   * Only stores the providers; none is called until get runs.
   */
  public ServiceFactory(AppModule module, Provider<CalculationGroupStorage> groupStorageProvider,
      Provider<VariableStorage> variableStorageProvider, Provider<FormulaStorage> formulaStorageProvider) {
    this.module = module;
    this.groupStorageProvider = groupStorageProvider;
    this.variableStorageProvider = variableStorageProvider;
    this.formulaStorageProvider = formulaStorageProvider;
  }

  @Override
  public Object get() {
    // An exception from any provider propagates out of get before the repository is built.
    CalculationGroupStorage groupStorage = groupStorageProvider.get();
    VariableStorage variableStorage = variableStorageProvider.get();
    FormulaStorage formulaStorage = formulaStorageProvider.get();
    SelneTraRepository repository = new SelneTraRepository(groupStorage, variableStorage, formulaStorage);
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
