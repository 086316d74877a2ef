package app.cyvoria.android.di;

import android.content.Context;

import app.cyvoria.adapter.repository.room.database.AppDatabase;
import app.cyvoria.adapter.startup.CyvoRiaApplication;

import app.di.AppModule;
import app.di.AppDatabaseFactory;
import app.di.CacheFactory;
import app.di.ContextBoundFactory;
import app.di.ContextBoundHelperFactory;
import app.di.ContextBoundStoreFactory;
import app.di.ContextFactory;
import app.di.DaoFactory;
import app.di.DatabaseDaoFactory;
import app.di.DatabaseModule;
import app.di.GraphFactory;
import app.di.HelperFactory;
import app.di.ServiceFactory;
import app.di.StoreFactory;
import app.di.DaoFactory2;

import app.main.ActivityResultRegistry;
import app.billing.purchase.PurchaseManager;
import app.settings.FlagStore;
import app.cyvoria.ui.NumberFormatter;

import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import data.calc.CalcResultSource;
import data.calc.FormulaNameProvider;

import d.a.c.storage.CalculationGroupStorage;
import d.a.c.storage.TokenDao;
import d.a.c.storage.ListDao;
import d.a.c.storage.FormulaStorage;
import d.a.c.storage.VariableStorage;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Hand-built component. Every provider except context is wrapped in DoubleCheck, so each of those
 * dependencies is created once per component and then reused. context is not wrapped, so each
 * get() goes straight to ContextFactory.
 */
public final class DaggerAppComponent implements CyvoRiaApplication.AppComponent {
  public final AppModule appModule;

  public Provider<Context> context;

  public Provider<AppDatabase> database;

  public Provider<CalculationGroupStorage> calculationGroupRepository;

  public Provider<VariableStorage> formulaRepository;

  public Provider<FormulaStorage> variableRepository;

  public Provider<SelneTraRepository> calculationService;

  public Provider<TokenDao> calculationGroupDao;

  public Provider<ListDao> formulaDao;

  public Provider<PurchaseManager> expressionEvaluator;

  public Provider<CalcResultSource> variableDao;

  public Provider<FlagStore> variableStore;

  public Provider<NumberFormatter> numberFormatter;

  public Provider<ActivityResultRegistry> variableFormatter;

  public DaggerAppComponent(
      AppModule appModuleParam, DatabaseModule databaseModule) {
    this.appModule = appModuleParam;
    initialize(databaseModule, appModuleParam);

  }

  /**
   * Order matters here. Each factory receives the provider fields it depends on at construction
   * time. A field used before it is assigned is still null and would be passed as null.
   */
  private void initialize(
      DatabaseModule databaseModule, final AppModule appModuleParam) {
    this.context =
        new ContextFactory(appModuleParam);
    this.database =
        DoubleCheck.provider(
            new AppDatabaseFactory(
                databaseModule, context));
    this.calculationGroupRepository =
        DoubleCheck.provider(
            new DatabaseDaoFactory(databaseModule, database));
    this.formulaRepository =
        DoubleCheck.provider(
            new DaoFactory2(databaseModule, database));
    this.variableRepository =
        DoubleCheck.provider(
            new DaoFactory(databaseModule, database));
    // calculationService supplies the SelneTraRepository. It needs the three DAO providers above,
    // so those must be assigned first.
    this.calculationService =
        DoubleCheck.provider(
            new ServiceFactory(
                appModuleParam,
                calculationGroupRepository,
                formulaRepository,
                variableRepository));
    this.calculationGroupDao =
        DoubleCheck.provider(
            new ContextBoundFactory(
                appModuleParam, context));
    this.formulaDao =
        DoubleCheck.provider(
            new ContextBoundStoreFactory(
                appModuleParam, context));
    this.expressionEvaluator =
        DoubleCheck.provider(
            new HelperFactory(appModuleParam));
    this.variableDao =
        DoubleCheck.provider(
            new GraphFactory(appModuleParam));
    this.variableStore =
        DoubleCheck.provider(
            new ContextBoundHelperFactory(
                appModuleParam, context));
    this.numberFormatter =
        DoubleCheck.provider(
            new StoreFactory(appModuleParam));
    this.variableFormatter =
        DoubleCheck.provider(
            new CacheFactory(appModuleParam));
  }

  /**
   * Builds a new SelneTraNameProvider on every call; only the objects passed in are shared.
   */
  public final SelneTraNameProvider createFormulaService() {
    return new SelneTraNameProvider(calculationGroupDao.get(), calculationService.get());
  }

  /**
   * Builds a new FormulaNameProvider on every call; only the objects passed in are shared.
   */
  public final FormulaNameProvider createVariableService() {
    return new FormulaNameProvider(formulaDao.get(), calculationService.get());
  }

}
