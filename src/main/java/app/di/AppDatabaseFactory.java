package app.di;

import android.app.ActivityManager;
import android.content.Context;

import app.cyvoria.adapter.repository.room.database.AppDatabase;
import app.cyvoria.adapter.repository.room.database.AppDatabase_Impl;
import app.cyvoria.adapter.repository.room.schema.SchemaDelegate;

import c.u.x;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Opens AppDatabase by loading its generated _Impl class by name and wiring an open helper.
 */
public final class AppDatabaseFactory implements Provider {
  public final DatabaseModule module;

  public final Provider<Context> contextProvider;

  public AppDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    c.r.g_2.c_2 migrationContainer = new c.r.g_2.c_2();
    c.r.g_2.b_2 writeAheadLogging = c.r.g_2.b_2.WRITE_AHEAD_LOGGING;
    // The context must be non-null before getSystemService is called on it below.
    if (context == null) {
      throw new IllegalArgumentException("Cannot provide null context for the database.");
    }
    Executor ioExecutor = c.c.a.a.a.d;
    c.t.a.f.d_2 openHelperFactory = new c.t.a.f.d_2();
    // Write-ahead logging unless the device reports low RAM
    ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
    // A null ActivityManager or a low-RAM device falls back to TRUNCATE.
    c.r.g_2.b_2 journalMode = activityManager != null && !activityManager.isLowRamDevice()
        ? writeAheadLogging : c.r.g_2.b_2.TRUNCATE;
    c.r.a config = new c.r.a(context, "formula_one", openHelperFactory, migrationContainer, null, true,
        journalMode, ioExecutor, ioExecutor, false, true, false, null, null, null);

    // The generated implementation lives next to AppDatabase as <Name>_Impl
    String packageName = AppDatabase.class.getPackage().getName();
    String canonicalName = AppDatabase.class.getCanonicalName();
    // Example: package app.cyvoria.adapter.repository.room.database gives "AppDatabase_Impl". A
    // nested Outer.Inner would give "Outer_Inner_Impl".
    String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
        .replace('.', '_') + "_Impl";
    Object instance;
    try {
      // Reflection failures are rethrown as unchecked RuntimeExceptions that name the class.
      instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
    } catch (ClassNotFoundException e) {
      throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName()
          + ". " + implName + " does not exist");
    } catch (IllegalAccessException e) {
      throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
    } catch (InstantiationException e) {
      throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
    }
    // The loaded class must extend both types, otherwise these casts throw ClassCastException.
    c.r.g_2 roomDatabase = (c.r.g_2) instance;
    AppDatabase_Impl impl = (AppDatabase_Impl) roomDatabase;

    c.r.h_2 openHelperCallback = new c.r.h_2(config, new SchemaDelegate(impl, 1),
        "aa85fd8d3bd4043dcb7bdef50a74ff03", "038634efa1ed6fb5b17d1d0068f60101");
    Context configContext = config.b;
    String configName = config.c;
    if (configContext == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    c.t.a.c_2.b_2 helperConfiguration = new c.t.a.c_2.b_2(configContext, configName, openHelperCallback);
    c.t.a.c_2 openHelper = config.a.a(helperConfiguration);
    roomDatabase.c_4 = openHelper;
    if (openHelper instanceof c.r.j) {
      ((c.r.j) openHelper).f = config;
    }
    // This single flag is passed both to the open helper and to the database field.
    boolean writeAheadLoggingEnabled = config.g == writeAheadLogging;
    roomDatabase.c_4.a(writeAheadLoggingEnabled);
    roomDatabase.g = config.e;
    roomDatabase.b = config.h;
    new ArrayDeque<>();
    roomDatabase.e = config.f;
    roomDatabase.f = writeAheadLoggingEnabled;
    if (config.j) {
      c.r.e_2 invalidationTracker = roomDatabase.d;
      Context trackerContext = config.b;
      String trackerName = config.c;
      new c.r.f_2(trackerContext, trackerName, invalidationTracker, invalidationTracker.d.b);
    }
    AppDatabase database = (AppDatabase) roomDatabase;
    x.h(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
