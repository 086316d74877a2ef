package app.cyvoria.adapter.repository.room.dao;

import android.database.Cursor;

import app.cyvoria.model.CalculationRow;

import c.r.b_2;
import c.r.g_2;
import c.r.i_2;
import c.r.k;
import c.t.a.f.f_2;

/**
 * Reads and writes the CalculationGroup table. The field order maps to column id, and text maps to
 * note.
 */
public final class CalculationGroupDaoImpl implements CalculationGroupDao {
	public final g_2 __db;

	public final b_2<CalculationRow> __insertionAdapterOfCalculationRow;

	public final k __updateAdapterOfCalculationRow;

	public final k __deleteAdapterOfCalculationRow;

	public CalculationGroupDaoImpl(g_2 __db) {
		this.__db = __db;
		this.__insertionAdapterOfCalculationRow = new b_2<CalculationRow>(__db) {
			@Override
			public String b() {
				// Binding 0 for id makes nullif yield NULL, so SQLite assigns a new id. Any other
				// value, such as 7, is stored as given. A duplicate name aborts the insert because
				// name has a unique index.
				return "INSERT OR ABORT INTO `CalculationGroup` (`id`,`name`,`note`) VALUES (nullif(?, 0),?,?)";
			}

			@Override
			public void d(f_2 statement, CalculationRow value) {
				statement.b.bindLong(1, value.order);
				if (value.name == null) {
					statement.b.bindNull(2);
				} else {
					statement.b.bindString(2, value.name);
				}
				if (value.text == null) {
					statement.b.bindNull(3);
				} else {
					statement.b.bindString(3, value.text);
				}
			}
		};
		this.__updateAdapterOfCalculationRow = new k(__db) {
			@Override
			public String b() {
				// Renames every row that holds the old name. The new name must not already be in
				// use, or the unique index rejects the update.
				return "UPDATE CalculationGroup SET name = ? WHERE name = ?";
			}
		};
		this.__deleteAdapterOfCalculationRow = new k(__db) {
			@Override
			public String b() {
				return "DELETE FROM CalculationGroup WHERE name = ?";
			}
		};
	}

	/**
	 * Returns the matching group, or null when no row matches. The unique index on name allows at
	 * most one row.
	 */
	public CalculationRow findByName(String name) {
		final String _sql = "SELECT * FROM CalculationGroup WHERE name = ?";
		final i_2 _statement = i_2.c(_sql, 1);
		int _argIndex = 1;
		if (name == null) {
			_statement.e(_argIndex);
		} else {
			_statement.f(_argIndex, name);
		}
		this.__db.b();
		final Cursor _cursor = c.r.m.b_2.a(__db, _statement, false, null);
		try {
			final int _cursorIndexOfOrder = b.a.a.a.a.x(_cursor, "id");
			final int _cursorIndexOfName = b.a.a.a.a.x(_cursor, "name");
			final int _cursorIndexOfText = b.a.a.a.a.x(_cursor, "note");
			final CalculationRow _result;
			if (_cursor.moveToFirst()) {
				_result = new CalculationRow();
				_result.order = _cursor.getInt(_cursorIndexOfOrder);
				_result.name = _cursor.getString(_cursorIndexOfName);
				_result.text = _cursor.getString(_cursorIndexOfText);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// Closing in finally releases the cursor even if reading a column throws.
			_cursor.close();
			_statement.g();
		}
	}
}
