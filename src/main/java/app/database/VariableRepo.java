package app.database;

import android.database.Cursor;

import c.r.i_2;
import c.r.k;

import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;
import app.calculator.adapter.repository.room.dao.VariableDao;
import app.cyvoria.adapter.repository.room.dao.VariableDaoImpl;
import app.cyvoria.model.CalculationRow;
import app.cyvoria.model.VariableRecord;

import app.selnetra.VariableSetting;

import app.expr.Identifier;

import app.calculator.core.storage.VariableRepository;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stores variable settings per calculation group, with rows keyed by group id and variable name.
 */
public class VariableRepo implements VariableRepository {

    public final VariableDao variableDao;
    public final CalculationGroupDao groupDao;

    public VariableRepo(VariableDao v, CalculationGroupDao g) {
        variableDao = v;
        groupDao = g;
    }

    @Override
    public List<VariableSetting> listEntries(String calculationGroupName) {
        CalculationRow g = groupDao.findByName(calculationGroupName);
        if (g == null) {
            return new LinkedList<>();
        }
        VariableDaoImpl dao = (VariableDaoImpl) variableDao;
        i_2 query = i_2.c("SELECT * FROM Variable WHERE calculationGroupId = ?", 1);
        query.d(1, g.id);
        dao.db.b();
        Cursor cursor = c.r.m.b_2.a(dao.db, query, false, null);
        List<VariableRecord> variables;
        try {
            int idIndex = b.a.a.a.a.x(cursor, "id");
            int nameIndex = b.a.a.a.a.x(cursor, "name");
            int unitsIndex = b.a.a.a.a.x(cursor, "units");
            int valueIndex = b.a.a.a.a.x(cursor, "value");
            int groupIdIndex = b.a.a.a.a.x(cursor, "calculationGroupId");
            variables = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                VariableRecord vr = new VariableRecord();
                vr.id = cursor.getInt(idIndex);
                vr.name = cursor.getString(nameIndex);
                vr.units = cursor.getString(unitsIndex);
                // A NULL value column stays null instead of being read as a number.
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
            query.g();
        }
        return variables.stream()
                .map(this::toVariable)
                .collect(Collectors.toList());
    }

    /**
     * Deletes the named variable's row for the group by running the delete statement on (group id,
     * name). An unknown group returns without any action.
     */
    @Override
    public void link(String selnetra, String variable) {
        CalculationRow g = groupDao.findByName(selnetra);
        if (g == null) {
            return;
        }
        VariableDaoImpl dao = (VariableDaoImpl) variableDao;
        dao.db.b();
        c.t.a.f.f_2 statement = dao.deleteStatement.a();
        statement.b.bindLong(1, g.id);
        if (variable == null) {
            statement.b.bindNull(2);
        } else {
            statement.b.bindString(2, variable);
        }
        dao.db.c();
        try {
            statement.a();
            dao.db.i();
        } finally {
            dao.db.e();
            // release the shared statement
            k deleteStatement = dao.deleteStatement;
            if (statement == deleteStatement.c) {
                deleteStatement.a.set(false);
            }
        }
    }

    @Override
    public void add(String calculationGroup, VariableSetting entry) {
        // An unknown group is ignored silently here, whereas FormulaRepo.put throws.
        CalculationRow g = groupDao.findByName(calculationGroup);
        if (g == null) {
            return;
        }
        // Deleting the old row first makes add replace any existing variable of the same name.
        link(calculationGroup, entry.variable.name);
        VariableRecord vr = new VariableRecord();
        vr.calculationGroupId = g.id;
        vr.name = entry.variable.name;
        vr.units = entry.getVariableName().f();
        vr.value = entry.getValue().f();
        VariableDaoImpl dao = (VariableDaoImpl) variableDao;
        dao.db.b();
        dao.db.c();
        try {
            dao.insertAdapter.e(vr);
            dao.db.i();
        } finally {
            dao.db.e();
        }
    }

    /**
     * The row id and group id are dropped. A null stored value passes through as null.
     */
    public final VariableSetting toVariable(VariableRecord v) {
        return new VariableSetting(new Identifier(v.name), v.value, v.units);
    }

}
