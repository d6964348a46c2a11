/*
 * Stores per-home security data in three SQLite tables through Room: passcode entries keyed by
 * home and system, hidden areas, and hidden systems. Writes go through reusable insert and update
 * adapters or shared delete statements set up in the constructor. Each write runs in its own
 * transaction that commits only if the statement completes without throwing. Deletes that take a
 * list build their SQL at call time, with one placeholder per list element. Reads return RxJava
 * Flowables that run their query again and emit a fresh list whenever the table they name changes
 * through this database.
 */
package com.gardatix.phoenix.securitycompositelib.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardatix.phoenix.securitycompositelib.model.HiddenSecurityAreaEntity;
import com.gardatix.phoenix.securitycompositelib.model.HiddenSecuritySystemEntity;
import com.gardatix.phoenix.securitycompositelib.model.SecurityPasscodeEntryEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SecurityDao_Impl implements SecurityDao {
    /**
     * Database that every adapter, shared statement and query below is bound to; each write method
     * opens its transaction on it.
     */
    private final RoomDatabase __db;

    /**
     * Each insertion adapter holds one reusable INSERT for its entity type, so repeated saves do
     * not rebuild the SQL text.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSecurityPasscodeEntryEntity;

    private final EntityInsertionAdapter __insertionAdapterOfHiddenSecurityAreaEntity;

    private final EntityInsertionAdapter __insertionAdapterOfHiddenSecuritySystemEntity;

    /**
     * Reusable UPDATE for passcode entries, run through handle by update.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSecurityPasscodeEntryEntity;

    /**
     * Shared statements for deletes with a fixed number of arguments. A method that acquires one
     * must release it, or later callers cannot reuse the shared instance.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfUnhideArea;

    private final SharedSQLiteStatement __preparedStmtOfDeleteHiddenAreasFromWholeHouse;

    private final SharedSQLiteStatement __preparedStmtOfUnhideSecuritySystem;

    private final SharedSQLiteStatement __preparedStmtOfDeleteHiddenSystemsFromWholeHouse;

    /**
     * Only builds the SQL holders from the given database; the statements run later, in the write
     * methods.
     */
    public SecurityDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSecurityPasscodeEntryEntity = new EntityInsertionAdapter<SecurityPasscodeEntryEntity>(__db) {
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing constraint be deleted and
                // replaced instead of failing the insert.
                return "INSERT OR REPLACE INTO `SecurityPasscodeEntry`(`homeId`,`systemId`,`isSaved`,`passcode`) VALUES (?,?,?,?)";
            }

            // Placeholders are filled in column order: 1 homeId, 2 systemId, 3 isSaved, 4
            // passcode, matching the column list of the INSERT above.
            public void bind(SupportSQLiteStatement stmt, SecurityPasscodeEntryEntity value) {
                stmt.bindLong(1, value.getHomeId());
                stmt.bindLong(2, value.getSystemId());
                final int _tmp;
                // The flag is stored as 1 for true and 0 for false; the read path in retrieveEntry
                // treats any nonzero value as true.
                _tmp = value.isSaved() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                // A null passcode is written as SQL NULL and read back as null by retrieveEntry.
                if (value.getPasscode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPasscode());
                }
            }
        };
        this.__insertionAdapterOfHiddenSecurityAreaEntity = new EntityInsertionAdapter<HiddenSecurityAreaEntity>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `HiddenSecurityAreas`(`homeId`,`systemId`,`areaId`) VALUES (?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, HiddenSecurityAreaEntity value) {
                stmt.bindLong(1, value.getHomeId());
                stmt.bindLong(2, value.getSystemId());
                stmt.bindLong(3, value.getAreaId());
            }
        };
        this.__insertionAdapterOfHiddenSecuritySystemEntity = new EntityInsertionAdapter<HiddenSecuritySystemEntity>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `HiddenSecuritySystems`(`homeId`,`systemId`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, HiddenSecuritySystemEntity value) {
                stmt.bindLong(1, value.getHomeId());
                stmt.bindLong(2, value.getSystemId());
            }
        };
        this.__updateAdapterOfSecurityPasscodeEntryEntity = new EntityDeletionOrUpdateAdapter<SecurityPasscodeEntryEntity>(__db) {
            public String createQuery() {
                // OR ABORT makes a constraint clash fail the statement with an exception, so the
                // caller's transaction is never marked successful and rolls back.
                return "UPDATE OR ABORT `SecurityPasscodeEntry` SET `homeId` = ?,`systemId` = ?,`isSaved` = ?,`passcode` = ? WHERE `homeId` = ? AND `systemId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, SecurityPasscodeEntryEntity value) {
                stmt.bindLong(1, value.getHomeId());
                stmt.bindLong(2, value.getSystemId());
                final int _tmp;
                _tmp = value.isSaved() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (value.getPasscode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPasscode());
                }
                // Positions 5 and 6 fill the WHERE clause from the same entity's key. An update
                // therefore rewrites only the row that already has this homeId and systemId, and
                // cannot move it to another key; if no such row exists, nothing changes.
                stmt.bindLong(5, value.getHomeId());
                stmt.bindLong(6, value.getSystemId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM SecurityPasscodeEntry WHERE homeId = ? AND systemId = ?";
            }
        };
        this.__preparedStmtOfUnhideArea = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM HiddenSecurityAreas WHERE homeId = ? AND systemId = ? AND areaId = ?";
            }
        };
        // Clears every hidden area of a home, whatever system it belongs to.
        this.__preparedStmtOfDeleteHiddenAreasFromWholeHouse = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM HiddenSecurityAreas WHERE homeId = ?";
            }
        };
        this.__preparedStmtOfUnhideSecuritySystem = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM HiddenSecuritySystems WHERE homeId = ? AND systemId = ?";
            }
        };
        this.__preparedStmtOfDeleteHiddenSystemsFromWholeHouse = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM HiddenSecuritySystems WHERE homeId = ?";
            }
        };
    }

    /**
     * Inserts or replaces one passcode entry. The adapter binds the entity and executes its
     * statement inside the transaction opened here.
     */
    public void save(SecurityPasscodeEntryEntity entry) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfSecurityPasscodeEntryEntity.insert(entry);
            // Reached only after the insert returns, so an exception skips this mark and
            // endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs whether or not the write threw: it commits when the transaction is marked
            // successful and rolls back otherwise. Without it the transaction would stay open on
            // this thread.
            __db.endTransaction();
        }
    }

    /**
     * Records one hidden area for a home and system through the OR REPLACE insert.
     */
    public void hideArea(HiddenSecurityAreaEntity hiddenArea) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfHiddenSecurityAreaEntity.insert(hiddenArea);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Records one hidden system for a home through the OR REPLACE insert.
     */
    public void hideSecuritySystem(HiddenSecuritySystemEntity system) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfHiddenSecuritySystemEntity.insert(system);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes the entry's fields over the stored row that has the same homeId and systemId.
     */
    public void update(SecurityPasscodeEntryEntity entry) {
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE. The count of changed rows is not used,
            // so updating a missing entry quietly does nothing.
            __updateAdapterOfSecurityPasscodeEntryEntity.handle(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void delete(int homeId, int systemId) {
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, homeId);
            _stmt.bindLong(2, systemId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release follows endTransaction. If it were skipped, the shared statement would stay
            // marked as in use and later calls could not reuse it.
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    /**
     * Deletes the one hidden-area row that matches all three ids; arguments bind in WHERE order:
     * homeId, systemId, areaId.
     */
    public void unhideArea(int homeId, int systemId, int areaId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnhideArea.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, homeId);
            _stmt.bindLong(2, systemId);
            _stmt.bindLong(3, areaId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUnhideArea.release(_stmt);
        }
    }

    /**
     * Clears every hidden area of a home across all its systems; homeId is the only argument.
     */
    public void deleteHiddenAreasFromWholeHouse(int homeId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHiddenAreasFromWholeHouse.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, homeId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteHiddenAreasFromWholeHouse.release(_stmt);
        }
    }

    /**
     * Deletes one hidden-system row, so that system no longer appears in hiddenSecuritySystems.
     */
    public void unhideSecuritySystem(int homeId, int systemId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnhideSecuritySystem.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, homeId);
            _stmt.bindLong(2, systemId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUnhideSecuritySystem.release(_stmt);
        }
    }

    /**
     * Clears all hidden systems of a home. Hidden areas are kept, because they live in a separate
     * table handled by deleteHiddenAreasFromWholeHouse.
     */
    public void deleteHiddenSystemsFromWholeHouse(int homeId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHiddenSystemsFromWholeHouse.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, homeId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteHiddenSystemsFromWholeHouse.release(_stmt);
        }
    }

    /**
     * Returns a stream instead of a single result: the first emission holds the current rows, and
     * each later emission follows a change to SecurityPasscodeEntry.
     */
    public Flowable<List<SecurityPasscodeEntryEntity>> retrieveEntry(int homeId, int systemId) {
        final String _sql = "SELECT * FROM SecurityPasscodeEntry WHERE homeId = ? AND systemId = ?";
        // Takes a query object sized for two arguments and binds it once, here. Every later run of
        // the callable therefore uses the same homeId and systemId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, homeId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, systemId);
        // The table-name array is what Room watches; a write to any other table does not run this
        // query again.
        return RxRoom.createFlowable(__db, new String[]{"SecurityPasscodeEntry"}, new Callable<List<SecurityPasscodeEntryEntity>>() {
            // Returns the query object to its pool only when the callable is garbage collected,
            // which happens after nothing references the Flowable any more.
            protected void finalize() {
                _statement.release();
            }

            // Runs once per emission: it queries, maps each row to an entity, and closes the
            // cursor in finally even if mapping throws.
            public List<SecurityPasscodeEntryEntity> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name on each run because SELECT * does not
                    // fix their order; a missing column throws before any row is read.
                    final int _cursorIndexOfHomeId = _cursor.getColumnIndexOrThrow("homeId");
                    final int _cursorIndexOfSystemId = _cursor.getColumnIndexOrThrow("systemId");
                    final int _cursorIndexOfIsSaved = _cursor.getColumnIndexOrThrow("isSaved");
                    final int _cursorIndexOfPasscode = _cursor.getColumnIndexOrThrow("passcode");
                    // Sized to the row count in advance; an empty result gives an empty list, not
                    // null.
                    final List<SecurityPasscodeEntryEntity> _result = new ArrayList<SecurityPasscodeEntryEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SecurityPasscodeEntryEntity _item;
                        final int _tmpHomeId;
                        _tmpHomeId = _cursor.getInt(_cursorIndexOfHomeId);
                        final int _tmpSystemId;
                        _tmpSystemId = _cursor.getInt(_cursorIndexOfSystemId);
                        final boolean _tmpIsSaved;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSaved);
                        _tmpIsSaved = _tmp != 0;
                        final String _tmpPasscode;
                        _tmpPasscode = _cursor.getString(_cursorIndexOfPasscode);
                        _item = new SecurityPasscodeEntryEntity(_tmpHomeId,_tmpSystemId,_tmpIsSaved,_tmpPasscode);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Lists the systemId of each passcode entry for the home. The query has no ORDER BY, so the
     * order of ids is not fixed.
     */
    public Flowable<List<Integer>> savedSecuritySystems(int homeId) {
        final String _sql = "SELECT systemId FROM SecurityPasscodeEntry WHERE homeId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, homeId);
        return RxRoom.createFlowable(__db, new String[]{"SecurityPasscodeEntry"}, new Callable<List<Integer>>() {
            protected void finalize() {
                _statement.release();
            }

            public List<Integer> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        // Column 0 is the only selected column; a NULL systemId becomes a null
                        // element instead of being read as a number.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Emits the areaIds hidden for one home and system, and queries again after each change to
     * HiddenSecurityAreas.
     */
    public Flowable<List<Integer>> hiddenSecurityAreas(int homeId, int systemId) {
        final String _sql = "SELECT areaId FROM HiddenSecurityAreas WHERE homeId = ? AND systemId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, homeId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, systemId);
        return RxRoom.createFlowable(__db, new String[]{"HiddenSecurityAreas"}, new Callable<List<Integer>>() {
            protected void finalize() {
                _statement.release();
            }

            public List<Integer> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Reads systemId from HiddenSecurityAreas, so it yields one entry per hidden-area row. A
     * system with three hidden areas appears three times, and a system with none does not appear.
     */
    public Flowable<List<Integer>> hiddenSystemIds(int homeId) {
        final String _sql = "SELECT systemId FROM HiddenSecurityAreas WHERE homeId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, homeId);
        return RxRoom.createFlowable(__db, new String[]{"HiddenSecurityAreas"}, new Callable<List<Integer>>() {
            protected void finalize() {
                _statement.release();
            }

            public List<Integer> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Emits the ids recorded in HiddenSecuritySystems for the home, and queries again after each
     * change to that table.
     */
    public Flowable<List<Integer>> hiddenSecuritySystems(int homeId) {
        final String _sql = "SELECT systemId FROM HiddenSecuritySystems WHERE homeId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, homeId);
        return RxRoom.createFlowable(__db, new String[]{"HiddenSecuritySystems"}, new Callable<List<Integer>>() {
            protected void finalize() {
                _statement.release();
            }

            public List<Integer> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Deletes passcode entries for several systems of one home in a single statement. The SQL is
     * built on each call because the number of placeholders depends on the list length.
     */
    public void delete(int homeId, List<Integer> systemIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM SecurityPasscodeEntry WHERE homeId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND systemId IN (");
        final int _inputSize = systemIds.size();
        // Appends one comma-separated ? per element; for systemIds [2, 7, 9] the SQL ends in
        // "systemId IN (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled anew on each call rather than taken from a shared holder, because the
        // placeholder count can differ between calls.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, homeId);
        // Position 1 holds homeId, so list elements start at 2. For homeId 5 with [2, 7, 9],
        // positions 1 through 4 receive 5, 2, 7, 9.
        _argIndex = 2;
        for (Integer _item : systemIds) {
            // A null element is bound as NULL. Under SQL comparison rules it matches no row, so it
            // removes nothing while the other ids still apply.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The transaction opens only after binding, so it covers just the execution of the delete.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every passcode entry of the listed homes. With no fixed argument before the list,
     * binding starts at position 1. Hidden areas and hidden systems of those homes stay in place.
     */
    public void deleteWholeHomes(List<Integer> homeIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM SecurityPasscodeEntry WHERE homeId IN (");
        final int _inputSize = homeIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : homeIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes several hidden areas of one home and system at once; two fixed arguments come before
     * the list.
     */
    public void unhideAreas(int homeId, int systemId, List<Integer> areaIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM HiddenSecurityAreas WHERE homeId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND systemId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND areaId IN (");
        final int _inputSize = areaIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, homeId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, systemId);
        // List elements begin at position 3. For homeId 1, systemId 4 and areaIds [10, 11],
        // positions 1 to 4 receive 1, 4, 10, 11.
        _argIndex = 3;
        for (Integer _item : areaIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Unlike deleteHiddenAreasFromWholeHouse, this clears hidden areas only for the listed systems
     * of the home.
     */
    public void deleteHiddenAreas(int homeId, List<Integer> systemIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM HiddenSecurityAreas WHERE homeId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND systemId IN (");
        final int _inputSize = systemIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, homeId);
        _argIndex = 2;
        for (Integer _item : systemIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the hidden-system rows for the listed systems of one home; their rows in
     * HiddenSecurityAreas are untouched.
     */
    public void unhideSecuritySystems(int homeId, List<Integer> systemIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM HiddenSecuritySystems WHERE homeId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND systemId IN (");
        final int _inputSize = systemIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, homeId);
        _argIndex = 2;
        for (Integer _item : systemIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
