/*
 * Persists formulas in a Room table keyed by the numeric id of their calculation group, which
 * every method looks up by name through the group DAO. put turns the formula's expression into an
 * ExpressionNode and serializes it to JSON with Gson. listItems reads rows back and rebuilds each
 * Formula through toFormula, which parses that JSON and converts it back to an Expression. For an
 * unknown group, delete does nothing and listItems returns an empty list, while put throws. The
 * formula DAO must be FormulaDaoImpl, because its database, statement and adapter are used
 * directly.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;
import app.cyvoria.adapter.repository.room.dao.FormulaDao;
import app.cyvoria.adapter.repository.room.dao.FormulaDaoImpl;
import app.cyvoria.model.CalculationRow;
import app.cyvoria.model.FormulaRecord;

import app.selnetra.CalculationGroupNotFoundException;
import app.selnetra.Formula;

import app.expr.Expression;

import app.formula.tree.ExpressionNode;

import d.a.c.storage.FormulaStorage;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public class FormulaRepo implements FormulaStorage {

    /**
     * One Gson instance writes serializedFormula in put and reads it in toFormula, so both sides
     * use the same JSON shape of ExpressionNode.
     */
    public Gson gson;
    public final FormulaDao formulaDao;
    public final CalculationGroupDao groupDao;

    public FormulaRepo(FormulaDao f, CalculationGroupDao g) {
        formulaDao = f;
        groupDao = g;
        gson = new Gson();
    }

    @Override
    public void delete(String calculationGroupName, String formulaName) {
        // If no row has the group name, nothing is deleted and no statement is acquired.
        CalculationRow g = groupDao.findByName(calculationGroupName);
        if (g != null) {
            FormulaDaoImpl dao = (FormulaDaoImpl) formulaDao;
            dao.db.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = dao.deleteStatement.acquire();
            // Formulas are matched by group id at placeholder 1 and by name at placeholder 2, so
            // same-named formulas in other groups are left alone.
            statement.bindLong(1, g.id);
            if (formulaName == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, formulaName);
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
    }

    @Override
    public void put(String calculationGroupName, Formula formula) {
        // Removing any same-named formula first makes put replace rather than duplicate. This runs
        // before the group check, which is harmless because delete does nothing for a missing
        // group.
        delete(calculationGroupName, formula.name);
        CalculationRow g = groupDao.findByName(calculationGroupName);
        // Unlike delete and listItems, put reports an unknown group by throwing
        // CalculationGroupNotFoundException.
        if (g == null) {
            throw new CalculationGroupNotFoundException(calculationGroupName);
        }
        FormulaRecord fr = new FormulaRecord();
        // Wrapping the Expression in an ExpressionNode gives Gson a tree it can serialize;
        // toFormula reverses this with fromJson and toExpression.
        ExpressionNode expr = new ExpressionNode(formula.expression);
        fr.name = formula.name;
        fr.calculationGroupId = g.id;
        fr.serializedFormula = gson.toJson(expr);
        fr.decimalPrecision = formula.precision;
        // The prefix is kept in prefixUnits and units in suffixUnits. toFormula must pass them
        // back in the matching positions.
        fr.prefixUnits = formula.prefix;
        fr.suffixUnits = formula.units;
        // formulaText is stored apart from the serialized tree, so listItems returns both the text
        // and the parsed expression.
        fr.enteredFormula = formula.formulaText;
        fr.intermediate = formula.intermediate;
        FormulaDaoImpl dao = (FormulaDaoImpl) formulaDao;
        dao.db.assertNotSuspendingTransaction();
        dao.db.beginTransaction();
        try {
            dao.insertAdapter.insert(fr);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
        }
    }

    @Override
    public List<Formula> listItems(String calculationGroupName) {
        CalculationRow g = groupDao.findByName(calculationGroupName);
        if (g == null) {
            // An unknown group yields an empty list rather than an exception.
            return new LinkedList<>();
        }
        FormulaDaoImpl dao = (FormulaDaoImpl) formulaDao;
        // The single bind argument, the group id, limits the read to this group's rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Formula WHERE calculationGroupId = ?", 1);
        query.bindLong(1, g.id);
        dao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        List<FormulaRecord> formulas;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calculationGroupId");
            int serializedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serializedFormula");
            int precisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "decimalPrecision");
            int prefixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prefixUnits");
            int suffixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "suffixUnits");
            int enteredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enteredFormula");
            int intermediateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "intermediate");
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
                // intermediate is stored as an integer column, and any nonzero value reads as
                // true.
                fr.intermediate = cursor.getInt(intermediateIndex) != 0;
                formulas.add(fr);
            }
        } finally {
            // The cursor is closed and the pooled query released even if a column lookup throws.
            cursor.close();
            query.release();
        }
        // JSON parsing happens once per row through toFormula, after the cursor is already closed.
        return formulas.stream()
                .map(this::toFormula)
                .collect(Collectors.toList());
    }

    public final Formula toFormula(FormulaRecord fr) {
        // The stored JSON is parsed back into an ExpressionNode and converted to an Expression.
        // The columns go to the Formula constructor in the order name, expression, entered text,
        // prefix, suffix, precision, intermediate.
        ExpressionNode exprNode = gson.fromJson(fr.serializedFormula, ExpressionNode.class);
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
