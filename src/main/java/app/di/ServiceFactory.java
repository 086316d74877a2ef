package app.di;

import data.calc.SelneTraRepository;
import d.a.c.storage.FormulaDao;
import d.a.c.storage.SettingsDao;
import d.a.c.storage.VariableDao;

import c.u.x;

import javax.inject.Provider;

/**
 * Builds a SelneTraRepository from the formula, variable and settings storages.
 */
public final class ServiceFactory implements Provider {
  public final AppModule module;

  public final Provider<FormulaDao> firstProvider;

  public final Provider<VariableDao> secondProvider;

  public final Provider<SettingsDao> thirdProvider;

  public ServiceFactory(AppModule module, Provider<FormulaDao> firstProvider,
      Provider<VariableDao> secondProvider, Provider<SettingsDao> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public Object get() {
    FormulaDao first = firstProvider.get();
    VariableDao second = secondProvider.get();
    SettingsDao third = thirdProvider.get();
    SelneTraRepository repository = new SelneTraRepository(first, second, third);
    x.h(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
