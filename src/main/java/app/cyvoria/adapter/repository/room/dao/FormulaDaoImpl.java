package app.cyvoria.adapter.repository.room.dao;

import app.cyvoria.adapter.repository.room.entity.FormulaRecord;

import c.r.b_2;
import c.r.g_2;
import c.r.k;
import c.t.a.f.f_2;

public final class FormulaDaoImpl implements FormulaDao {
	public final g_2 __db;

	public final b_2<FormulaRecord> __insertionAdapterOfFormulaRecord;

	public final k __deleteAdapterOfFormulaRecord;

	public FormulaDaoImpl(g_2 __db) {
		this.__db = __db;
		this.__insertionAdapterOfFormulaRecord = new b_2<FormulaRecord>(__db) {
			@Override
			public String b() {
				// An id of 0 becomes NULL through nullif, so SQLite assigns a new id. The pair
				// (name, calculationGroupId) is unique. A second formula with the same name in one
				// group aborts, but the same name in another group is allowed.
				return "INSERT OR ABORT INTO `Formula` (`id`,`name`,`calculationGroupId`,`serializedFormula`,`decimalPrecision`,`prefixUnits`,`suffixUnits`,`enteredFormula`,`intermediate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
			}

			@Override
			public void d(f_2 statement, FormulaRecord value) {
				statement.b.bindLong(1, value.id);
				if (value.name == null) {
					statement.b.bindNull(2);
				} else {
					statement.b.bindString(2, value.name);
				}
				// Must be an existing CalculationGroup id. The schema deletes the formula when
				// that group is deleted.
				statement.b.bindLong(3, value.calculationGroupId);
				if (value.serializedFormula == null) {
					statement.b.bindNull(4);
				} else {
					statement.b.bindString(4, value.serializedFormula);
				}
				statement.b.bindLong(5, value.decimalPrecision);
				if (value.prefixUnits == null) {
					statement.b.bindNull(6);
				} else {
					statement.b.bindString(6, value.prefixUnits);
				}
				if (value.suffixUnits == null) {
					statement.b.bindNull(7);
				} else {
					statement.b.bindString(7, value.suffixUnits);
				}
				if (value.enteredFormula == null) {
					statement.b.bindNull(8);
				} else {
					statement.b.bindString(8, value.enteredFormula);
				}
				// SQLite has no boolean type, so true is stored as 1 and false as 0.
				final int _tmp = value.intermediate ? 1 : 0;
				statement.b.bindLong(9, _tmp);
			}
		};
		this.__deleteAdapterOfFormulaRecord = new k(__db) {
			@Override
			public String b() {
				// The unique (name, calculationGroupId) index means this removes at most one row.
				return "DELETE FROM Formula WHERE calculationGroupId = ? AND name = ?";
			}
		};
	}

}
