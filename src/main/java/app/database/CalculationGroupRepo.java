/*
 * Stores calculation groups as rows in a Room database through the given DAO. Lookups by name go
 * through the DAO's findByName. findAll, rename, delete and save instead cast the DAO to its
 * generated implementation and drive its database, prepared statements and insert adapter
 * directly. Each row becomes a GroupKey holding only name and note, so the row id never leaves
 * this class. rename refuses a name that is already taken, and save deletes any same-named group
 * before inserting.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;
import app.cyvoria.adapter.repository.room.dao.CalculationGroupDaoImpl;
import app.cyvoria.model.CalculationRow;

import app.selnetra.GroupKey;

import d.a.c.storage.CalculationGroupAlreadyExistsException;
import d.a.c.storage.CalculationGroupStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Implementation of calculation group storage interface with the room library.
 */
public class CalculationGroupRepo implements CalculationGroupStorage {

    /**
     * findAll, rename, delete and save cast this to CalculationGroupDaoImpl, so any other
     * implementation fails there with a ClassCastException.
     */
    public CalculationGroupDao groupDao;

    public CalculationGroupRepo(CalculationGroupDao g) {
        groupDao = g;
    }

    @Override
    public Optional<GroupKey> find(String key) {
        // findByName yields null when no row has that name, which becomes an empty Optional.
        CalculationRow calculationRow = groupDao.findByName(key);
        if (calculationRow != null) {
            return Optional.of(toModel(calculationRow));
        }
        return Optional.empty();
    }

    public final GroupKey toModel(CalculationRow cr) {
        return new GroupKey(cr.name, cr.note);
    }

    @Override
    public List<GroupKey> findAll() {
        CalculationGroupDaoImpl dao = (CalculationGroupDaoImpl) groupDao;
        // Zero bind arguments, because the query selects every group with no filter.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CalculationGroup", 0);
        // This is Room's guard against running a blocking query inside a suspending transaction.
        dao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        List<CalculationRow> rows;
        // Columns are looked up by name and the lookup throws if one is missing; the finally block
        // still closes the cursor and returns the query to Room's pool.
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            // The list is presized from the row count, and an empty table yields an empty list.
            rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CalculationRow cr = new CalculationRow();
                cr.id = cursor.getInt(idIndex);
                cr.name = cursor.getString(nameIndex);
                cr.note = cursor.getString(noteIndex);
                rows.add(cr);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return rows.stream()
                .map(this::toModel)
                .collect(Collectors.toList());
    }

    @Override
    public void rename(String oldName, String newName) {
        // The rename is refused when the new name already exists, so two groups never share a
        // name. Renaming a group to its own name also throws, since find then finds that same
        // group.
        Optional<GroupKey> fromDb = find(newName);
        if (fromDb.isPresent()) {
            throw new CalculationGroupAlreadyExistsException(String.format("Can't rename '%s' to '%s', calculation group '%s' already exists", oldName, newName, newName));
        }
        CalculationGroupDaoImpl dao = (CalculationGroupDaoImpl) groupDao;
        dao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.renameStatement.acquire();
        // Placeholder 1 takes the new name and placeholder 2 the old one; a null name is bound as
        // SQL NULL.
        if (newName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, newName);
        }
        if (oldName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, oldName);
        }
        // Marking the transaction successful commits the update; if executeUpdateDelete throws,
        // endTransaction ends it without that mark, so it is not committed.
        dao.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
            // release the shared statement
            dao.renameStatement.release(statement);
        }
    }

    @Override
    public void delete(String key) {
        CalculationGroupDaoImpl dao = (CalculationGroupDaoImpl) groupDao;
        dao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.deleteStatement.acquire();
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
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
    public void save(GroupKey calculationGroup) {
        // Deleting any same-named group first turns save into a replace. That delete commits in
        // its own transaction before the insert transaction begins.
        delete(calculationGroup.groupName);
        // Only name and note are copied from the GroupKey; id is not set here.
        CalculationRow cr = new CalculationRow();
        cr.name = calculationGroup.groupName;
        cr.note = calculationGroup.note;
        CalculationGroupDaoImpl dao = (CalculationGroupDaoImpl) groupDao;
        dao.db.assertNotSuspendingTransaction();
        dao.db.beginTransaction();
        try {
            dao.insertAdapter.insert(cr);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
        }
    }


}
