/*
 * Tells Room's open helper how to build, check and open the database's three tables:
 * CalculationGroup, plus Formula and Variable, which each point to a group through
 * calculationGroupId. createAllTables issues the DDL, and onValidateSchema rebuilds the same
 * layout as TableInfo objects and compares it with what TableInfo.read finds on disk. onOpen sets
 * connection state and then hands the connection to AppDatabase_Impl.
 */
package app.cyvoria.adapter.repository.room.schema;

import app.cyvoria.adapter.repository.room.database.AppDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class SchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * Kept so onOpen can pass each opened connection back to the owning database.
     */
    public final AppDatabase_Impl database;

    public SchemaDelegate(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    // Checks that the existing tables match the expected schema.
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportDb) {
        // These expected layouts must stay in step with the CREATE statements in createAllTables(). Any
        // difference in a column, foreign key or index makes validation fail for that table.
        final HashMap<String, TableInfo.Column> _columnsCalculationGroup = new HashMap<>(3);
        // The Column arguments give the name, the declared type, the NOT NULL flag and the
        // position in the primary key, where 0 means not part of it; here id is the only key
        // column.
        _columnsCalculationGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCalculationGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCalculationGroup.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalculationGroup = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesCalculationGroup = new HashSet<>(1);
        // A unique index on name alone, so two groups can't share a name, though SQLite lets
        // several NULL names through it.
        _indicesCalculationGroup.add(new TableInfo.Index("index_CalculationGroup_name", true, Arrays.asList("name")));
        final TableInfo _infoCalculationGroup = new TableInfo("CalculationGroup", _columnsCalculationGroup, _foreignKeysCalculationGroup, _indicesCalculationGroup);
        // TableInfo.read inspects the table actually present in the database, not the code's
        // expectation.
        final TableInfo _existingCalculationGroup = TableInfo.read(supportDb, "CalculationGroup");
        // The first table that differs ends validation, so later tables go unchecked and the
        // message names only that table, giving its expected layout and then the found one.
        if (!_infoCalculationGroup.equals(_existingCalculationGroup)) {
            return new RoomOpenHelper.ValidationResult(false, "CalculationGroup(app.cyvoria.adapter.repository.room.entity.CalculationGroupDescriptorEntity).\n"
                    + " Expected:\n" + _infoCalculationGroup + "\n"
                    + " Found:\n" + _existingCalculationGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsFormula = new HashMap<>(9);
        _columnsFormula.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFormula.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFormula.put("calculationGroupId", new TableInfo.Column("calculationGroupId", "INTEGER", true, 0, null, 1));
        _columnsFormula.put("serializedFormula", new TableInfo.Column("serializedFormula", "TEXT", false, 0, null, 1));
        _columnsFormula.put("decimalPrecision", new TableInfo.Column("decimalPrecision", "INTEGER", true, 0, null, 1));
        _columnsFormula.put("prefixUnits", new TableInfo.Column("prefixUnits", "TEXT", false, 0, null, 1));
        _columnsFormula.put("suffixUnits", new TableInfo.Column("suffixUnits", "TEXT", false, 0, null, 1));
        _columnsFormula.put("enteredFormula", new TableInfo.Column("enteredFormula", "TEXT", false, 0, null, 1));
        _columnsFormula.put("intermediate", new TableInfo.Column("intermediate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormula = new HashSet<>(1);
        // ForeignKey takes the referenced table, the on-delete action, the on-update action, then
        // the local and referenced columns: deleting a group removes its formulas, while a change
        // to a group's id is not passed on.
        _foreignKeysFormula.add(new TableInfo.ForeignKey("CalculationGroup", "CASCADE", "NO ACTION",
                Arrays.asList("calculationGroupId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFormula = new HashSet<>(1);
        // Names are unique per group, not across groups: formula a may exist in groups 1 and 2,
        // but only once in group 1.
        _indicesFormula.add(new TableInfo.Index("index_Formula_name_calculationGroupId", true,
                Arrays.asList("name", "calculationGroupId")));
        final TableInfo _infoFormula = new TableInfo("Formula", _columnsFormula, _foreignKeysFormula, _indicesFormula);
        final TableInfo _existingFormula = TableInfo.read(supportDb, "Formula");
        if (!_infoFormula.equals(_existingFormula)) {
            return new RoomOpenHelper.ValidationResult(false, "Formula(app.cyvoria.adapter.repository.room.entity.FormulaEntity).\n"
                    + " Expected:\n" + _infoFormula + "\n"
                    + " Found:\n" + _existingFormula);
        }
        final HashMap<String, TableInfo.Column> _columnsVariable = new HashMap<>(5);
        _columnsVariable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVariable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsVariable.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, 1));
        // REAL and nullable, matching the nullable value that VariableDaoImpl binds.
        _columnsVariable.put("value", new TableInfo.Column("value", "REAL", false, 0, null, 1));
        _columnsVariable.put("calculationGroupId", new TableInfo.Column("calculationGroupId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVariable = new HashSet<>(1);
        // Same cascade as Formula, so deleting one group row clears both its formulas and its
        // variables.
        _foreignKeysVariable.add(new TableInfo.ForeignKey("CalculationGroup", "CASCADE", "NO ACTION",
                Arrays.asList("calculationGroupId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVariable = new HashSet<>(1);
        _indicesVariable.add(new TableInfo.Index("index_Variable_name_calculationGroupId", true,
                Arrays.asList("name", "calculationGroupId")));
        final TableInfo _infoVariable = new TableInfo("Variable", _columnsVariable, _foreignKeysVariable, _indicesVariable);
        final TableInfo _existingVariable = TableInfo.read(supportDb, "Variable");
        if (!_infoVariable.equals(_existingVariable)) {
            return new RoomOpenHelper.ValidationResult(false, "Variable(app.cyvoria.adapter.repository.room.entity.VariableEntity).\n"
                    + " Expected:\n" + _infoVariable + "\n"
                    + " Found:\n" + _existingVariable);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    // Creates all tables and indices and stores the schema identity hash.
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves a table that already exists untouched, even if its layout differs;
        // such a mismatch shows up in onValidateSchema instead.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CalculationGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `note` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CalculationGroup_name` ON `CalculationGroup` (`name`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Formula` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `calculationGroupId` INTEGER NOT NULL, `serializedFormula` TEXT, `decimalPrecision` INTEGER NOT NULL, `prefixUnits` TEXT, `suffixUnits` TEXT, `enteredFormula` TEXT, `intermediate` INTEGER NOT NULL, FOREIGN KEY(`calculationGroupId`) REFERENCES `CalculationGroup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Formula_name_calculationGroupId` ON `Formula` (`name`, `calculationGroupId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Variable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `units` TEXT, `value` REAL, `calculationGroupId` INTEGER NOT NULL, FOREIGN KEY(`calculationGroupId`) REFERENCES `CalculationGroup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Variable_name_calculationGroupId` ON `Variable` (`name`, `calculationGroupId`)");
        // room_master_table sits beside the app tables and holds the hash that Room checks against
        // the one it expects when the database is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single hash row, overwriting any earlier one
        // instead of failing.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa85fd8d3bd4043dcb7bdef50a74ff03')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the three app tables and leaves room_master_table in place; SQLite removes
        // each table's indices along with it.
        db.execSQL("DROP TABLE IF EXISTS `CalculationGroup`");
        db.execSQL("DROP TABLE IF EXISTS `Formula`");
        db.execSQL("DROP TABLE IF EXISTS `Variable`");
    }

    // No RoomDatabase.Callback is configured, so there is nothing to tell on create.
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    // Turns foreign keys on for every connection, so the ON DELETE CASCADE above holds.
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Set before onDatabaseOpened so that code reached from there already runs with foreign
        // keys enforced.
        db.execSQL("PRAGMA foreign_keys = ON");
        database.onDatabaseOpened(db);
    }
}
