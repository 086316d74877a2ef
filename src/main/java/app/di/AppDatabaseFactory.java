/*
 * Each get call opens a new AppDatabase. The Context from contextProvider drives both the
 * journal-mode choice and the Room DatabaseConfiguration, and that configuration is applied
 * through init to the instance created by reflection before it is returned. Nothing is cached, so
 * every call yields a distinct database object.
 */
package app.di;

import android.app.ActivityManager;
import android.content.Context;

import app.cyvoria.adapter.repository.room.database.AppDatabase;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Opens AppDatabase by loading its generated _Impl class by name and initialising it with the configuration.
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
    // An empty container, so no migrations are registered for this database.
    RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
    RoomDatabase.JournalMode writeAheadLogging = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
    // Checked before the context is used for the system service lookup or the configuration.
    if (context == null) {
      throw new IllegalArgumentException("Cannot provide null context for the database.");
    }
    // The same IO executor fills both executor slots of the configuration below.
    Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
    FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
    // Write-ahead logging unless the device reports low RAM
    ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
    // A null activity service also falls back to TRUNCATE.
    RoomDatabase.JournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice()
        ? writeAheadLogging : RoomDatabase.JournalMode.TRUNCATE;
    // The database file is named "formula_one".
    DatabaseConfiguration config = new DatabaseConfiguration(context, "formula_one", openHelperFactory, migrationContainer, null, true,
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
      // Needs an accessible no-argument constructor; each reflective failure below is rethrown as
      // a RuntimeException, so get either returns an initialised database or throws.
      instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
    } catch (ClassNotFoundException e) {
      throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName()
          + ". " + implName + " does not exist");
    } catch (IllegalAccessException e) {
      throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
    } catch (InstantiationException e) {
      throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
    }
    // The loaded class must extend RoomDatabase, otherwise this cast throws ClassCastException.
    RoomDatabase roomDatabase = (RoomDatabase) instance;
    // Creates the open helper (AppDatabase_Impl.createOpenHelper) and takes over the configuration.
    roomDatabase.init(config);
    AppDatabase database = (AppDatabase) roomDatabase;
    Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
