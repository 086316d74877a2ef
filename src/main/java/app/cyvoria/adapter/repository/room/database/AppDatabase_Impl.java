/*
 * Concrete Room database. It builds the SQLite open helper around a schema delegate and tracks
 * changes to the CalculationGroup, Formula and Variable tables. It can wipe all three tables, and
 * it lazily creates one shared calculation-group DAO. The delegate calls onDatabaseOpened when the
 * file opens, and that call binds the connection and starts invalidation tracking.
 */
package app.cyvoria.adapter.repository.room.database;

import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;
import app.cyvoria.adapter.repository.room.dao.CalculationGroupDaoImpl;
import app.cyvoria.adapter.repository.room.dao.FormulaDao;
import app.cyvoria.adapter.repository.room.dao.VariableDao;
import app.cyvoria.adapter.repository.room.schema.SchemaDelegate;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase
{
	public volatile FormulaDao formulaDao;
	
	public volatile VariableDao variableDao;
	
	/**
	 * Volatile so the unsynchronized read in calculationGroupDao() sees a fully built DAO that another
	 * thread published.
	 */
	public volatile CalculationGroupDao calculationGroupDao;
	
	/**
	 * The RoomOpenHelper callback drives the delegate's schema steps, and the configured factory
	 * supplies the real SQLite helper for the configured file name.
	 */
	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
	{
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new SchemaDelegate(this, 1),
				"aa85fd8d3bd4043dcb7bdef50a74ff03", "038634efa1ed6fb5b17d1d0068f60101");
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
				.name(configuration.name)
				.callback(_openCallback)
				.build();
		return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
	}
	
	@Override
	protected InvalidationTracker createInvalidationTracker()
	{
		// Observers are only told about writes to these table names, so a new table must be added
		// here to report changes.
		return new InvalidationTracker(this, "CalculationGroup", "Formula", "Variable");
	}
	
	/**
	 * Called by SchemaDelegate.onOpen, which cannot reach RoomDatabase's protected members itself.
	 */
	public void onDatabaseOpened(SupportSQLiteDatabase db)
	{
		mDatabase = db;
		internalInitInvalidationTracker(db);
	}
	
	@Override
	public void clearAllTables()
	{
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			// Deferring foreign key checks until commit lets the three tables be emptied in any
			// order without failing mid-transaction.
			_db.execSQL("PRAGMA defer_foreign_keys = TRUE");
			_db.execSQL("DELETE FROM `CalculationGroup`");
			_db.execSQL("DELETE FROM `Formula`");
			_db.execSQL("DELETE FROM `Variable`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// These steps run even if a delete threw. VACUUM only runs when no outer transaction
			// is still open, because SQLite rejects VACUUM inside one.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}
	
	// Lazily creates the DAO using double-checked locking
	@Override
	public CalculationGroupDao calculationGroupDao()
	{
		if (calculationGroupDao != null)
		{
			return calculationGroupDao;
		}
		synchronized (this)
		{
			// Checked again under the lock because two threads can both see null above; only the
			// first to enter builds the DAO.
			if (calculationGroupDao == null)
			{
				calculationGroupDao = new CalculationGroupDaoImpl(this);
			}
			return calculationGroupDao;
		}
	}
}
