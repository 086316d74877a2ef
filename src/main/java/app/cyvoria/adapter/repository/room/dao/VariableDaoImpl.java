/*
 * Holds Room's prepared insert and delete for the Variable table as public fields, both compiled
 * against the one RoomDatabase given to the constructor.
 */
package app.cyvoria.adapter.repository.room.dao;

import app.cyvoria.model.VariableRecord;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class VariableDaoImpl implements VariableDao {
	public final RoomDatabase db;

	public final EntityInsertionAdapter<VariableRecord> insertAdapter;

	public final SharedSQLiteStatement deleteStatement;

	public VariableDaoImpl(RoomDatabase __db) {
		this.db = __db;
		this.insertAdapter = new EntityInsertionAdapter<VariableRecord>(__db) {
			@Override
			public String createQuery() {
				// nullif maps an id of 0 to NULL so SQLite assigns a new one; OR ABORT rejects a
				// second variable with the same name in the same group.
				return "INSERT OR ABORT INTO `Variable` (`id`,`name`,`units`,`value`,`calculationGroupId`) VALUES (nullif(?, 0),?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, VariableRecord value) {
				statement.bindLong(1, value.id);
				if (value.name == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.name);
				}
				if (value.units == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.units);
				}
				// A null value is stored as SQL NULL, which the REAL value column allows.
				if (value.value == null) {
					statement.bindNull(4);
				} else {
					statement.bindDouble(4, value.value);
				}
				statement.bindLong(5, value.calculationGroupId);
			}
		};
		this.deleteStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Binding order is group id, then name, which together pick at most one row
				// through the unique index.
				return "DELETE FROM Variable WHERE calculationGroupId = ? AND name = ?";
			}
		};
	}

}
