/*
 * Holds Room's prepared insert and delete for the Formula table, built once against one
 * RoomDatabase and exposed as public fields; FormulaRecord fields bind to the nine INSERT columns
 * in the order listed.
 */
package app.cyvoria.adapter.repository.room.dao;

import app.cyvoria.model.FormulaRecord;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FormulaDaoImpl implements FormulaDao {
	public final RoomDatabase db;

	public final EntityInsertionAdapter<FormulaRecord> insertAdapter;

	public final SharedSQLiteStatement deleteStatement;

	public FormulaDaoImpl(RoomDatabase __db) {
		this.db = __db;
		this.insertAdapter = new EntityInsertionAdapter<FormulaRecord>(__db) {
			@Override
			public String createQuery() {
				// An id of 0 becomes NULL through nullif so a new id is assigned; OR ABORT fails a
				// second formula with the same name in the same group.
				return "INSERT OR ABORT INTO `Formula` (`id`,`name`,`calculationGroupId`,`serializedFormula`,`decimalPrecision`,`prefixUnits`,`suffixUnits`,`enteredFormula`,`intermediate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, FormulaRecord value) {
				statement.bindLong(1, value.id);
				if (value.name == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.name);
				}
				statement.bindLong(3, value.calculationGroupId);
				if (value.serializedFormula == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.serializedFormula);
				}
				statement.bindLong(5, value.decimalPrecision);
				if (value.prefixUnits == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, value.prefixUnits);
				}
				if (value.suffixUnits == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, value.suffixUnits);
				}
				if (value.enteredFormula == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, value.enteredFormula);
				}
				// The boolean is stored as 1 or 0, since the intermediate column is INTEGER NOT
				// NULL.
				final int _tmp = value.intermediate ? 1 : 0;
				statement.bindLong(9, _tmp);
			}
		};
		this.deleteStatement = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Arguments go group id first, then name; with the unique (name,
				// calculationGroupId) index this removes at most one row.
				return "DELETE FROM Formula WHERE calculationGroupId = ? AND name = ?";
			}
		};
	}

}
