package app.di;

import data.calc.SelneTraRepository;
import app.cyvoria.domain.storage.FormulaStorage;
import app.cyvoria.domain.storage.SettingsStorage;
import app.cyvoria.domain.storage.VariableStorage;

import c.u.x;

import javax.inject.Provider;

/**
 * Builds a SelneTraRepository from the formula, variable and settings storages.
 */
public final class ServiceFactory implements Provider {
  public final AppModule module;

  public final Provider<FormulaStorage> firstProvider;

  public final Provider<VariableStorage> secondProvider;

  public final Provider<SettingsStorage> thirdProvider;

  public ServiceFactory(AppModule module, Provider<FormulaStorage> firstProvider,
      Provider<VariableStorage> secondProvider, Provider<SettingsStorage> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public Object get() {
    FormulaStorage first = firstProvider.get();
    VariableStorage second = secondProvider.get();
    SettingsStorage third = thirdProvider.get();
    SelneTraRepository repository = new SelneTraRepository(first, second, third);
    x.h(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
