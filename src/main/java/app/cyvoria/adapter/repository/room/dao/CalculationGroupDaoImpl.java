/*
 * Backs CalculationGroupDao with Room over the CalculationGroup table. The constructor prepares an
 * insert adapter and two reusable statements against one RoomDatabase, exposed as public fields,
 * while findByName acquires a pooled query on each call and maps the first row it finds.
 */
package app.cyvoria.adapter.repository.room.dao;

import android.database.Cursor;

import app.cyvoria.model.CalculationRow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes the CalculationGroup table; CalculationRow's fields are named after its columns.
 */
public final class CalculationGroupDaoImpl implements CalculationGroupDao {
	public final RoomDatabase db;

	public final EntityInsertionAdapter<CalculationRow> insertAdapter;

	public final SharedSQLiteStatement renameStatement;

	public final SharedSQLiteStatement deleteStatement;

	public CalculationGroupDaoImpl(RoomDatabase __db) {
		this.db = __db;
		this.insertAdapter = new EntityInsertionAdapter<CalculationRow>(__db) {
			@Override
			public String createQuery() {
				// nullif turns an id of 0 into NULL, so SQLite's AUTOINCREMENT assigns a new id,
				// while an id of 7 is inserted as 7. OR ABORT makes an insert fail if its name is
				// already taken under the unique name index.
				return "INSERT OR ABORT INTO `CalculationGroup` (`id`,`name`,`note`) VALUES (nullif(?, 0),?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, CalculationRow value) {
				statement.bindLong(1, value.id);
				if (value.name == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.name);
				}
				if (value.note == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.note);
				}
			}
		};
		this.renameStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// The first argument is the new name and the second the old one; a new name
				// already in use breaks the unique name index and fails the update.
				return "UPDATE CalculationGroup SET name = ? WHERE name = ?";
			}
		};
		this.deleteStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM CalculationGroup WHERE name = ?";
			}
		};
	}

	@Override
	public CalculationRow findByName(String name) {
		final String _sql = "SELECT * FROM CalculationGroup WHERE name = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// Binding null makes the test name = NULL, which SQL never treats as true, so a null name
		// always yields a null result.
		if (name == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, name);
		}
		this.db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
			final CalculationRow _result;
			// The unique name index allows at most one match; no match gives null.
			if (_cursor.moveToFirst()) {
				_result = new CalculationRow();
				_result.id = _cursor.getInt(_cursorIndexOfId);
				_result.name = _cursor.getString(_cursorIndexOfName);
				_result.note = _cursor.getString(_cursorIndexOfNote);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// Closing and releasing in finally also runs when a column lookup throws, so the query
			// object always goes back to Room's pool.
			_cursor.close();
			_statement.release();
		}
	}
}
