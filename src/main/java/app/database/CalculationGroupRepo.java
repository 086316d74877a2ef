package app.database;

import android.database.Cursor;

import c.r.i_2;
import c.r.k;

import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;
import app.cyvoria.adapter.repository.room.dao.CalculationGroupDaoImpl;
import app.cyvoria.model.CalculationRow;

import app.selnetra.GroupKey;

import app.calculator.core.storage.CalculationGroupAlreadyExistsException;
import app.calculator.core.storage.CalculationGroupRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Implementation of calculation group storage interface with the room library.
 */
public class CalculationGroupRepo implements CalculationGroupRepository {

    public CalculationGroupDao groupDao;

    public CalculationGroupRepo(CalculationGroupDao g) {
        groupDao = g;
    }

    @Override
    public Optional<GroupKey> find(String key) {
        CalculationRow calculationRow = groupDao.findByName(key);
        if (calculationRow != null) {
            return Optional.of(toModel(calculationRow));
        }
        return Optional.empty();
    }

    /**
     * Only the name and note reach the model; the row id is dropped.
     */
    public final GroupKey toModel(CalculationRow cr) {
        return new GroupKey(cr.name, cr.note);
    }

    @Override
    public List<GroupKey> findAll() {
        // The cast ties this repo to CalculationGroupDaoImpl. Any other dao fails here with a
        // ClassCastException.
        CalculationGroupDaoImpl dao = (CalculationGroupDaoImpl) groupDao;
        i_2 query = i_2.c("SELECT * FROM CalculationGroup", 0);
        dao.db.b();
        Cursor cursor = c.r.m.b_2.a(dao.db, query, false, null);
        List<CalculationRow> rows;
        try {
            // Column positions are looked up by name once, before the loop, so reading rows does
            // not depend on the table's column order.
            int idIndex = b.a.a.a.a.x(cursor, "id");
            int nameIndex = b.a.a.a.a.x(cursor, "name");
            int noteIndex = b.a.a.a.a.x(cursor, "note");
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
            query.g();
        }
        return rows.stream()
                .map(this::toModel)
                .collect(Collectors.toList());
    }

    @Override
    public void rename(String oldName, String newName) {
        // Checks the target name first. Renaming onto an existing group throws instead of going
        // ahead.
        Optional<GroupKey> fromDb = find(newName);
        if (fromDb.isPresent()) {
            throw new CalculationGroupAlreadyExistsException(String.format("Can't rename '%s' to '%s', calculation group '%s' already exists", oldName, newName, newName));
        }
        CalculationGroupDaoImpl dao = (CalculationGroupDaoImpl) groupDao;
        dao.db.b();
        c.t.a.f.f_2 statement = dao.renameStatement.a();
        // Parameter 1 is the new name and parameter 2 the old name. A null name goes through
        // bindNull rather than bindString.
        if (newName == null) {
            statement.b.bindNull(1);
        } else {
            statement.b.bindString(1, newName);
        }
        if (oldName == null) {
            statement.b.bindNull(2);
        } else {
            statement.b.bindString(2, oldName);
        }
        dao.db.c();
        try {
            statement.a();
            dao.db.i();
        } finally {
            dao.db.e();
            // release the shared statement
            k renameStatement = dao.renameStatement;
            if (statement == renameStatement.c) {
                renameStatement.a.set(false);
            }
        }
    }

    @Override
    public void delete(String key) {
        CalculationGroupDaoImpl dao = (CalculationGroupDaoImpl) groupDao;
        dao.db.b();
        c.t.a.f.f_2 statement = dao.deleteStatement.a();
        if (key == null) {
            statement.b.bindNull(1);
        } else {
            statement.b.bindString(1, key);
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

    /**
     * Replaces any group with the same name by deleting by name and then inserting a new row.
     */
    @Override
    public void save(GroupKey calculationGroup) {
        delete(calculationGroup.groupName);
        CalculationRow cr = new CalculationRow();
        cr.name = calculationGroup.groupName;
        cr.note = calculationGroup.note;
        CalculationGroupDaoImpl dao = (CalculationGroupDaoImpl) groupDao;
        dao.db.b();
        dao.db.c();
        try {
            dao.insertAdapter.e(cr);
            dao.db.i();
        } finally {
            dao.db.e();
        }
    }


}
