package app.cyvoria.adapter.repository.room.schema;

import app.cyvoria.adapter.repository.room.database.AppDatabase_Impl;

import c.r.h_2;
import c.r.m.c_2;
import c.t.a.b_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates the three tables on first use and, on open, checks that each existing table still has
 * the expected layout.
 */
public class SchemaDelegate extends h_2.a {
    public final AppDatabase_Impl database;

    public SchemaDelegate(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    // Checks that the existing tables match the expected schema.
    @Override
    public h_2.b_2 b(b_2 supportDb) {
        // These expected layouts must stay in step with the CREATE statements in a(). Any
        // difference in a column, foreign key or index makes validation fail for that table.
        final HashMap<String, c_2.a> _columnsCalculationGroup = new HashMap<>(3);
        // id is the primary key. name and note may be NULL.
        _columnsCalculationGroup.put("id", new c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsCalculationGroup.put("name", new c_2.a("name", "TEXT", false, 0, null, 1));
        _columnsCalculationGroup.put("note", new c_2.a("note", "TEXT", false, 0, null, 1));
        final HashSet<c_2.b_2> _foreignKeysCalculationGroup = new HashSet<>(0);
        final HashSet<c_2.d_2> _indicesCalculationGroup = new HashSet<>(1);
        // No two groups may share a non-null name. SQLite treats NULLs as distinct, so several
        // unnamed groups are allowed.
        _indicesCalculationGroup.add(new c_2.d_2("index_CalculationGroup_name", true, Arrays.asList("name")));
        final c_2 _infoCalculationGroup = new c_2("CalculationGroup", _columnsCalculationGroup, _foreignKeysCalculationGroup, _indicesCalculationGroup);
        final c_2 _existingCalculationGroup = c_2.a(supportDb, "CalculationGroup");
        // Tables are checked in order, and the first mismatch is returned with its expected and
        // found layouts. Tables after it are not checked.
        if (!_infoCalculationGroup.equals(_existingCalculationGroup)) {
            return new h_2.b_2(false, "CalculationGroup(app.cyvoria.adapter.repository.room.entity.CalculationGroupDescriptorEntity).\n"
                    + " Expected:\n" + _infoCalculationGroup + "\n"
                    + " Found:\n" + _existingCalculationGroup);
        }
        final HashMap<String, c_2.a> _columnsFormula = new HashMap<>(9);
        _columnsFormula.put("id", new c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsFormula.put("name", new c_2.a("name", "TEXT", false, 0, null, 1));
        // NOT NULL, so every formula must name a group.
        _columnsFormula.put("calculationGroupId", new c_2.a("calculationGroupId", "INTEGER", true, 0, null, 1));
        _columnsFormula.put("serializedFormula", new c_2.a("serializedFormula", "TEXT", false, 0, null, 1));
        _columnsFormula.put("decimalPrecision", new c_2.a("decimalPrecision", "INTEGER", true, 0, null, 1));
        _columnsFormula.put("prefixUnits", new c_2.a("prefixUnits", "TEXT", false, 0, null, 1));
        _columnsFormula.put("suffixUnits", new c_2.a("suffixUnits", "TEXT", false, 0, null, 1));
        _columnsFormula.put("enteredFormula", new c_2.a("enteredFormula", "TEXT", false, 0, null, 1));
        // Holds the 0 or 1 flag that FormulaDaoImpl binds from intermediate.
        _columnsFormula.put("intermediate", new c_2.a("intermediate", "INTEGER", true, 0, null, 1));
        final HashSet<c_2.b_2> _foreignKeysFormula = new HashSet<>(1);
        // Deleting a CalculationGroup deletes its formulas. Changing the group's id takes no
        // action.
        _foreignKeysFormula.add(new c_2.b_2("CalculationGroup", "CASCADE", "NO ACTION",
                Arrays.asList("calculationGroupId"), Arrays.asList("id")));
        final HashSet<c_2.d_2> _indicesFormula = new HashSet<>(1);
        // Names are unique within a group, not across groups.
        _indicesFormula.add(new c_2.d_2("index_Formula_name_calculationGroupId", true,
                Arrays.asList("name", "calculationGroupId")));
        final c_2 _infoFormula = new c_2("Formula", _columnsFormula, _foreignKeysFormula, _indicesFormula);
        final c_2 _existingFormula = c_2.a(supportDb, "Formula");
        if (!_infoFormula.equals(_existingFormula)) {
            return new h_2.b_2(false, "Formula(app.cyvoria.adapter.repository.room.entity.FormulaEntity).\n"
                    + " Expected:\n" + _infoFormula + "\n"
                    + " Found:\n" + _existingFormula);
        }
        final HashMap<String, c_2.a> _columnsVariable = new HashMap<>(5);
        _columnsVariable.put("id", new c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsVariable.put("name", new c_2.a("name", "TEXT", false, 0, null, 1));
        _columnsVariable.put("units", new c_2.a("units", "TEXT", false, 0, null, 1));
        // REAL and nullable, matching the nullable numericValue that VariableDaoImpl binds.
        _columnsVariable.put("value", new c_2.a("value", "REAL", false, 0, null, 1));
        _columnsVariable.put("calculationGroupId", new c_2.a("calculationGroupId", "INTEGER", true, 0, null, 1));
        final HashSet<c_2.b_2> _foreignKeysVariable = new HashSet<>(1);
        // Variables are deleted together with their CalculationGroup, just like formulas.
        _foreignKeysVariable.add(new c_2.b_2("CalculationGroup", "CASCADE", "NO ACTION",
                Arrays.asList("calculationGroupId"), Arrays.asList("id")));
        final HashSet<c_2.d_2> _indicesVariable = new HashSet<>(1);
        _indicesVariable.add(new c_2.d_2("index_Variable_name_calculationGroupId", true,
                Arrays.asList("name", "calculationGroupId")));
        final c_2 _infoVariable = new c_2("Variable", _columnsVariable, _foreignKeysVariable, _indicesVariable);
        final c_2 _existingVariable = c_2.a(supportDb, "Variable");
        if (!_infoVariable.equals(_existingVariable)) {
            return new h_2.b_2(false, "Variable(app.cyvoria.adapter.repository.room.entity.VariableEntity).\n"
                    + " Expected:\n" + _infoVariable + "\n"
                    + " Found:\n" + _existingVariable);
        }
        // Reached only when all three tables match their expected layouts.
        return new h_2.b_2(true, null);
    }

    // Creates all tables and indices and stores the schema identity hash.
    @Override
    public void a(b_2 db) {
        ((c.t.a.f.a) db).b.execSQL("CREATE TABLE IF NOT EXISTS `CalculationGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `note` TEXT)");
        ((c.t.a.f.a) db).b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CalculationGroup_name` ON `CalculationGroup` (`name`)");
        ((c.t.a.f.a) db).b.execSQL("CREATE TABLE IF NOT EXISTS `Formula` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `calculationGroupId` INTEGER NOT NULL, `serializedFormula` TEXT, `decimalPrecision` INTEGER NOT NULL, `prefixUnits` TEXT, `suffixUnits` TEXT, `enteredFormula` TEXT, `intermediate` INTEGER NOT NULL, FOREIGN KEY(`calculationGroupId`) REFERENCES `CalculationGroup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        ((c.t.a.f.a) db).b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Formula_name_calculationGroupId` ON `Formula` (`name`, `calculationGroupId`)");
        ((c.t.a.f.a) db).b.execSQL("CREATE TABLE IF NOT EXISTS `Variable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `units` TEXT, `value` REAL, `calculationGroupId` INTEGER NOT NULL, FOREIGN KEY(`calculationGroupId`) REFERENCES `CalculationGroup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        ((c.t.a.f.a) db).b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Variable_name_calculationGroupId` ON `Variable` (`name`, `calculationGroupId`)");
        ((c.t.a.f.a) db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((c.t.a.f.a) db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa85fd8d3bd4043dcb7bdef50a74ff03')");
    }
}
