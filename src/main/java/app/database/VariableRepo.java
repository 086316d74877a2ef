/*
 * Keeps variable settings for each calculation group in a Room table, resolving the group name to
 * its row id through the group DAO before each read or write. listEntries reads rows with a raw
 * query and maps each one to a VariableSetting. delete removes one variable by group and name. add
 * replaces a variable by deleting any same-named one and then inserting. For an unknown group,
 * listEntries returns an empty list and the other methods do nothing. The variable DAO must be
 * VariableDaoImpl, because its database, delete statement and insert adapter are used directly.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;
import app.cyvoria.adapter.repository.room.dao.VariableDao;
import app.cyvoria.adapter.repository.room.dao.VariableDaoImpl;
import app.cyvoria.model.CalculationRow;
import app.cyvoria.model.VariableRecord;

import app.selnetra.VariableSetting;

import app.expr.Identifier;

import d.a.c.storage.VariableStorage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public class VariableRepo implements VariableStorage {

    public final VariableDao variableDao;
    public final CalculationGroupDao groupDao;

    public VariableRepo(VariableDao v, CalculationGroupDao g) {
        variableDao = v;
        groupDao = g;
    }

    @Override
    public List<VariableSetting> listEntries(String calculationGroupName) {
        CalculationRow g = groupDao.findByName(calculationGroupName);
        // A missing group means no variables, so an empty list comes back rather than an
        // exception.
        if (g == null) {
            return new LinkedList<>();
        }
        VariableDaoImpl dao = (VariableDaoImpl) variableDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Variable WHERE calculationGroupId = ?", 1);
        // The group id is bound to the single placeholder so that only this group's rows are read.
        query.bindLong(1, g.id);
        dao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        List<VariableRecord> variables;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int unitsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "units");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calculationGroupId");
            variables = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                VariableRecord vr = new VariableRecord();
                vr.id = cursor.getInt(idIndex);
                vr.name = cursor.getString(nameIndex);
                vr.units = cursor.getString(unitsIndex);
                // value is a nullable column, and checking isNull keeps an unset value as null
                // instead of reading it as a number.
                if (cursor.isNull(valueIndex)) {
                    vr.value = null;
                } else {
                    vr.value = cursor.getDouble(valueIndex);
                }
                vr.calculationGroupId = cursor.getInt(groupIdIndex);
                variables.add(vr);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return variables.stream()
                .map(this::toVariable)
                .collect(Collectors.toList());
    }

    @Override
    public void delete(String calculationGroupName, String variable) {
        CalculationRow g = groupDao.findByName(calculationGroupName);
        if (g == null) {
            // An unknown group ends the delete before any statement is acquired.
            return;
        }
        VariableDaoImpl dao = (VariableDaoImpl) variableDao;
        dao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.deleteStatement.acquire();
        // The group id goes to placeholder 1 and the variable name to placeholder 2, so only this
        // group's variable is removed.
        statement.bindLong(1, g.id);
        if (variable == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, variable);
        }
        dao.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
            // release the shared statement
            dao.deleteStatement.release(statement);
        }
    }

    @Override
    public void add(String calculationGroup, VariableSetting entry) {
        CalculationRow g = groupDao.findByName(calculationGroup);
        // add ignores an unknown group rather than throwing.
        if (g == null) {
            return;
        }
        // Removing any existing row with this name first makes add a replace, keeping one row per
        // name within the group.
        delete(calculationGroup, entry.variable.name);
        VariableRecord vr = new VariableRecord();
        vr.calculationGroupId = g.id;
        vr.name = entry.variable.name;
        // orNull turns an absent units or value into null, which the nullable columns store and
        // listEntries reads back.
        vr.units = entry.getUnits().orNull();
        vr.value = entry.getValue().orNull();
        VariableDaoImpl dao = (VariableDaoImpl) variableDao;
        dao.db.assertNotSuspendingTransaction();
        dao.db.beginTransaction();
        try {
            dao.insertAdapter.insert(vr);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
        }
    }

    public final VariableSetting toVariable(VariableRecord v) {
        // The setting is rebuilt from name, value and units, and a null value or null units from
        // the row pass through unchanged.
        return new VariableSetting(new Identifier(v.name), v.value, v.units);
    }

}
