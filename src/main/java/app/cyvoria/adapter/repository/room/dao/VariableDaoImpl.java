package app.cyvoria.adapter.repository.room.dao;

import app.cyvoria.model.VariableRecord;

import c.r.b_2;
import c.r.g_2;
import c.r.k;
import c.t.a.f.f_2;

public final class VariableDaoImpl implements VariableDao {
	public final g_2 __db;

	public final b_2<VariableRecord> __insertionAdapterOfVariableRecord;

	public final k __deleteAdapterOfVariableRecord;

	public VariableDaoImpl(g_2 __db) {
		this.__db = __db;
		this.__insertionAdapterOfVariableRecord = new b_2<VariableRecord>(__db) {
			@Override
			public String b() {
				// As in the other tables, an id of 0 requests a new id, and a duplicate (name,
				// calculationGroupId) pair aborts the insert.
				return "INSERT OR ABORT INTO `Variable` (`id`,`name`,`units`,`value`,`calculationGroupId`) VALUES (nullif(?, 0),?,?,?,?)";
			}

			@Override
			public void d(f_2 statement, VariableRecord value) {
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
				// A null numericValue is stored as SQL NULL, which the REAL value column allows.
				if (value.numericValue == null) {
					statement.b.bindNull(4);
				} else {
					statement.b.bindDouble(4, value.numericValue);
				}
				// Parameter 5 fills calculationGroupId, which is NOT NULL and refers to
				// CalculationGroup.id.
				statement.b.bindLong(5, value.precision);
			}
		};
		this.__deleteAdapterOfVariableRecord = new k(__db) {
			@Override
			public String b() {
				return "DELETE FROM Variable WHERE calculationGroupId = ? AND name = ?";
			}
		};
	}

}
