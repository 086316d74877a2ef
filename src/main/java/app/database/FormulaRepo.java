package app.database;

import android.database.Cursor;

import c.r.i_2;
import c.r.k;

import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;
import app.calculator.adapter.repository.room.dao.FormulaDao;
import app.cyvoria.adapter.repository.room.dao.FormulaDaoImpl;
import app.cyvoria.model.CalculationRow;
import app.calculator.adapter.repository.room.model.FormulaRecord;

import app.selnetra.CalculationGroupNotFoundException;
import app.selnetra.Formula;

import app.expr.Expression;

import app.formula.tree.ExpressionNode;

import d.a.c.storage.SettingsDao;

import e.b.c.j;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stores formulas per calculation group. Each formula row refers to its group by id, which is
 * found from the group name.
 */
public class FormulaRepo implements SettingsDao {

    public j gson;
    public final FormulaDao formulaDao;
    public final CalculationGroupDao groupDao;

    public FormulaRepo(FormulaDao f, CalculationGroupDao g) {
        formulaDao = f;
        groupDao = g;
        gson = new j();
    }

    /**
     * Runs the dao's delete statement for the pair (group id, formula name). An unknown group
     * makes this a no-op.
     */
    @Override
    public void rename(String calculationGroupName, String formulaName) {
        CalculationRow g = groupDao.findByName(calculationGroupName);
        if (g != null) {
            FormulaDaoImpl dao = (FormulaDaoImpl) formulaDao;
            dao.db.b();
            c.t.a.f.f_2 statement = dao.deleteStatement.a();
            statement.b.bindLong(1, g.id);
            if (formulaName == null) {
                statement.b.bindNull(2);
            } else {
                statement.b.bindString(2, formulaName);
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
    }

    @Override
    public void put(String calculationGroupName, Formula formula) {
        // Removing any same-named formula first makes put replace rather than duplicate. This runs
        // before the group check, which is harmless because rename does nothing for a missing
        // group.
        rename(calculationGroupName, formula.name);
        CalculationRow g = groupDao.findByName(calculationGroupName);
        // A missing group throws here, whereas listItems returns an empty list for it.
        if (g == null) {
            throw new CalculationGroupNotFoundException(String.format("Calculation group '%s' does not exist", calculationGroupName));
        }
        FormulaRecord fr = new FormulaRecord();
        // The expression is wrapped in an ExpressionNode before serializing. toFormula reads it
        // back through the same class, so both sides must change together.
        ExpressionNode expr = new ExpressionNode(formula.expression);
        fr.name = formula.name;
        fr.calculationGroupId = g.id;
        fr.serializedFormula = gson.h(expr);
        fr.decimalPrecision = formula.precision;
        // The note is kept in prefixUnits, units in suffixUnits and enabled in intermediate.
        // toFormula must pass them back in the matching positions.
        fr.prefixUnits = formula.note;
        fr.suffixUnits = formula.units;
        fr.enteredFormula = formula.formulaText;
        fr.intermediate = formula.enabled;
        FormulaDaoImpl dao = (FormulaDaoImpl) formulaDao;
        dao.db.b();
        dao.db.c();
        try {
            dao.insertAdapter.e(fr);
            dao.db.i();
        } finally {
            dao.db.e();
        }
    }

    @Override
    public List<Formula> listItems(String calculationGroupName) {
        CalculationRow g = groupDao.findByName(calculationGroupName);
        if (g == null) {
            // Returns a new empty list for an unknown group, so callers may add to it.
            return new LinkedList<>();
        }
        FormulaDaoImpl dao = (FormulaDaoImpl) formulaDao;
        i_2 query = i_2.c("SELECT * FROM Formula WHERE calculationGroupId = ?", 1);
        query.d(1, g.id);
        dao.db.b();
        Cursor cursor = c.r.m.b_2.a(dao.db, query, false, null);
        List<FormulaRecord> formulas;
        try {
            int idIndex = b.a.a.a.a.x(cursor, "id");
            int nameIndex = b.a.a.a.a.x(cursor, "name");
            int groupIdIndex = b.a.a.a.a.x(cursor, "calculationGroupId");
            int serializedIndex = b.a.a.a.a.x(cursor, "serializedFormula");
            int precisionIndex = b.a.a.a.a.x(cursor, "decimalPrecision");
            int prefixIndex = b.a.a.a.a.x(cursor, "prefixUnits");
            int suffixIndex = b.a.a.a.a.x(cursor, "suffixUnits");
            int enteredIndex = b.a.a.a.a.x(cursor, "enteredFormula");
            int intermediateIndex = b.a.a.a.a.x(cursor, "intermediate");
            formulas = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                FormulaRecord fr = new FormulaRecord();
                fr.id = cursor.getInt(idIndex);
                fr.name = cursor.getString(nameIndex);
                fr.calculationGroupId = cursor.getInt(groupIdIndex);
                fr.serializedFormula = cursor.getString(serializedIndex);
                fr.decimalPrecision = cursor.getInt(precisionIndex);
                fr.prefixUnits = cursor.getString(prefixIndex);
                fr.suffixUnits = cursor.getString(suffixIndex);
                fr.enteredFormula = cursor.getString(enteredIndex);
                // Stored as an integer; any nonzero value reads as true.
                fr.intermediate = cursor.getInt(intermediateIndex) != 0;
                formulas.add(fr);
            }
        } finally {
            cursor.close();
            query.g();
        }
        return formulas.stream()
                .map(this::toFormula)
                .collect(Collectors.toList());
    }

    public final Formula toFormula(FormulaRecord fr) {
        // Rebuilds the Expression from the stored node text. The row id and group id are not
        // carried into the Formula.
        ExpressionNode exprNode = gson.c(fr.serializedFormula, ExpressionNode.class);
        Expression expr = exprNode.toExpression();
        return new Formula(fr.name,
                expr,
                fr.enteredFormula,
                fr.prefixUnits,
                fr.suffixUnits,
                fr.decimalPrecision,
                fr.intermediate);
    }

}
