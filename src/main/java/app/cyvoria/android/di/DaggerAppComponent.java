/*
 * Builds the app's object graph by hand. The constructor keeps the app module and creates one
 * provider per dependency. Every provider except the Context one is wrapped in DoubleCheck, so it
 * builds its object on the first get() and returns that same instance afterwards. The database
 * provider feeds three storage providers, which in turn feed the repository provider, while the
 * ordering stores and flag store draw on the Context provider. Fragments read these public
 * providers directly and call createFormulaService or createVariableService to get fresh name
 * providers around the single cached repository.
 */
package app.cyvoria.android.di;

import android.content.Context;

import app.cyvoria.adapter.repository.room.database.AppDatabase;
import app.cyvoria.adapter.startup.CyvoRiaApplication;

import app.di.AppModule;
import app.di.AppDatabaseFactory;
import app.di.ActivityResultRegistryFactory;
import app.di.FormulaOrderingStoreFactory;
import app.di.SharedPrefsFlagsFactory;
import app.di.VariableOrderingStoreFactory;
import app.di.ContextFactory;
import app.di.FormulaRepoFactory;
import app.di.CalculationGroupRepoFactory;
import app.di.DatabaseModule;
import app.di.FormulaParserFactory;
import app.di.PurchaseManagerFactory;
import app.di.ServiceFactory;
import app.di.NumberFormatterFactory;
import app.di.VariableRepoFactory;

import app.main.ActivityResultRegistry;
import app.billing.purchase.PurchaseManager;
import app.settings.FlagStore;
import app.cyvoria.ui.NumberFormatter;

import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import data.calc.CalcResultSource;
import data.calc.VariableNameProvider;

import d.a.c.storage.CalculationGroupStorage;
import d.a.c.storage.TokenDao;
import d.a.c.storage.ListDao;
import d.a.c.storage.FormulaStorage;
import d.a.c.storage.VariableStorage;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAppComponent implements CyvoRiaApplication.AppComponent {
  public final AppModule appModule;

  /**
   * Not wrapped in DoubleCheck, so this component does not cache the Context; each get() goes
   * straight to ContextFactory.
   */
  public Provider<Context> context;

  public Provider<AppDatabase> database;

  public Provider<CalculationGroupStorage> calculationGroupRepository;

  public Provider<VariableStorage> variableRepository;

  public Provider<FormulaStorage> formulaRepository;

  public Provider<SelneTraRepository> calculationService;

  public Provider<TokenDao> formulaOrderingStore;

  public Provider<ListDao> variableOrderingStore;

  public Provider<PurchaseManager> expressionEvaluator;

  public Provider<CalcResultSource> expressionParser;

  public Provider<FlagStore> flagStore;

  public Provider<NumberFormatter> numberFormatter;

  public Provider<ActivityResultRegistry> activityResultRegistry;

  public DaggerAppComponent(
      AppModule appModuleParam, DatabaseModule databaseModule) {
    this.appModule = appModuleParam;
    // The providers stay null until initialize runs, so it must finish inside the constructor
    // before any caller reads a provider field.
    initialize(databaseModule, appModuleParam);

  }

  private void initialize(
      DatabaseModule databaseModule, final AppModule appModuleParam) {
    this.context =
        new ContextFactory(appModuleParam);
    // DoubleCheck.provider makes the first get() create the database through the factory; later
    // get() calls return that same instance.
    this.database =
        DoubleCheck.provider(
            new AppDatabaseFactory(
                databaseModule, context));
    // The three storage factories receive the database provider rather than a database, so all of
    // them share the one cached database instance.
    this.calculationGroupRepository =
        DoubleCheck.provider(
            new CalculationGroupRepoFactory(databaseModule, database));
    this.variableRepository =
        DoubleCheck.provider(
            new VariableRepoFactory(databaseModule, database));
    this.formulaRepository =
        DoubleCheck.provider(
            new FormulaRepoFactory(databaseModule, database));
    // calculationService supplies the SelneTraRepository. It needs the three DAO providers above,
    // so those must be assigned first.
    this.calculationService =
        DoubleCheck.provider(
            new ServiceFactory(
                appModuleParam,
                calculationGroupRepository,
                variableRepository,
                formulaRepository));
    // The ordering stores and the flag store below need only the app module and the Context
    // provider, so they do not depend on the database chain.
    this.formulaOrderingStore =
        DoubleCheck.provider(
            new FormulaOrderingStoreFactory(
                appModuleParam, context));
    this.variableOrderingStore =
        DoubleCheck.provider(
            new VariableOrderingStoreFactory(
                appModuleParam, context));
    this.expressionEvaluator =
        DoubleCheck.provider(
            new PurchaseManagerFactory(appModuleParam));
    this.expressionParser =
        DoubleCheck.provider(
            new FormulaParserFactory(appModuleParam));
    this.flagStore =
        DoubleCheck.provider(
            new SharedPrefsFlagsFactory(
                appModuleParam, context));
    this.numberFormatter =
        DoubleCheck.provider(
            new NumberFormatterFactory(appModuleParam));
    this.activityResultRegistry =
        DoubleCheck.provider(
            new ActivityResultRegistryFactory(appModuleParam));
  }

  /**
   * Builds a new SelneTraNameProvider on every call; only the objects passed in are shared.
   */
  public final SelneTraNameProvider createFormulaService() {
    // On the first call this forces creation of the formula ordering store and the repository;
    // later calls reuse both.
    return new SelneTraNameProvider(formulaOrderingStore.get(), calculationService.get());
  }

  /**
   * Builds a new VariableNameProvider on every call; only the objects passed in are shared.
   */
  public final VariableNameProvider createVariableService() {
    // Same pattern as createFormulaService, but it pairs the variable ordering store with the
    // shared repository.
    return new VariableNameProvider(variableOrderingStore.get(), calculationService.get());
  }

}
