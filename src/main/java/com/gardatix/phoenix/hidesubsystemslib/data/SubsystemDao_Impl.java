/*
 * Reads and writes the HiddenSubsystems table, where each row pairs a home id with a subsystem
 * type stored as an integer. The constructor prepares one insertion adapter and three reusable
 * delete statements against the shared RoomDatabase. Each write method acquires its statement,
 * binds arguments, runs it inside a transaction and releases it afterwards. SubsystemType values
 * pass through the SubsystemTypeConverters instance in both directions. hiddenSubsystems returns a
 * Flowable that re-runs its query whenever Room reports a change to HiddenSubsystems, so callers
 * see updates without polling.
 */
package com.gardatix.phoenix.hidesubsystemslib.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardatix.phoenix.hidesubsystemslib.model.HiddenSubsystemEntity;
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 *
 * <p>Data access object when retrieving hidden subsystem information</p>
 *
 */
public final class SubsystemDao_Impl implements SubsystemDao {
    /**
     * Used by both the write and read paths, so whatever integer subsystemTypeToInt stores must
     * map back to the same type through intToSubsystemType, or stored rows come back as a
     * different type.
     */
    private final SubsystemTypeConverters __subsystemTypeConverters = new SubsystemTypeConverters();
    private final RoomDatabase __db;
    /**
     * Built once and reused by hideSubsystem. Because homeId and subsystemType form the composite
     * primary key in SubsystemDatabase_Impl, OR REPLACE makes hiding an already hidden pair
     * replace the row instead of failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfHiddenSubsystemEntity;
    /**
     * Shared statements are handed out by acquire and must be returned with release in a finally
     * block so the next caller can reuse them.
     */
    private final SharedSQLiteStatement __preparedStmtOfUnhideSubsystem;
    private final SharedSQLiteStatement __preparedStmtOfUnhideSubsystems;
    private final SharedSQLiteStatement __preparedStmtOfDeleteHiddenSubsystems;

    public SubsystemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHiddenSubsystemEntity = new EntityInsertionAdapter<HiddenSubsystemEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `HiddenSubsystems`(`homeId`,`subsystemType`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HiddenSubsystemEntity value) {
                // Parameter positions are 1-based and follow the column order in createQuery:
                // homeId at 1, the converted type at 2.
                stmt.bindLong(1, value.getHomeId());
                stmt.bindLong(2, SubsystemDao_Impl.this.__subsystemTypeConverters.subsystemTypeToInt(value.getSubsystemType()));
            }
        };
        this.__preparedStmtOfUnhideSubsystem = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM HiddenSubsystems WHERE homeId = ? AND subsystemType = ?";
            }
        };
        this.__preparedStmtOfUnhideSubsystems = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM HiddenSubsystems WHERE homeId = ? AND subsystemType IN (?)";
            }
        };
        this.__preparedStmtOfDeleteHiddenSubsystems = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM HiddenSubsystems WHERE homeId = ?";
            }
        };
    }

    @Override
    public void hideSubsystem(HiddenSubsystemEntity subsystem) {
        // setTransactionSuccessful must run before endTransaction or the insert is rolled back, so
        // an exception thrown by insert leaves nothing written.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfHiddenSubsystemEntity.insert(subsystem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void unhideSubsystem(int homeId, SubsystemType subsystemType) {
        // Acquired before the transaction begins and released after it ends, so the statement goes
        // back even when binding or execution throws.
        SupportSQLiteStatement stmt = this.__preparedStmtOfUnhideSubsystem.acquire();
        this.__db.beginTransaction();

        try {
            stmt.bindLong(1, homeId);
            stmt.bindLong(2, this.__subsystemTypeConverters.subsystemTypeToInt(subsystemType));
            // Deletes at most one row because the two bound values make up the whole key; deleting
            // an absent pair is not an error and changes nothing.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUnhideSubsystem.release(stmt);
        }

    }

    @Override
    public void unhideSubsystems(int homeId, List<? extends SubsystemType> subsystemType) {
        SupportSQLiteStatement stmt = this.__preparedStmtOfUnhideSubsystems.acquire();
        this.__db.beginTransaction();

        try {
            stmt.bindLong(1, homeId);
            // The converter turns the whole list into one string, or null, and that result decides
            // between bindNull and bindString for parameter 2.
            String _tmp = this.__subsystemTypeConverters.subsystemTypeListToInt(subsystemType);
            if(_tmp == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, _tmp);
            }

            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUnhideSubsystems.release(stmt);
        }

    }

    @Override
    public void deleteHiddenSubsystems(int homeId) {
        // Removes every hidden entry for the home with one statement; a homeId with no rows
        // changes nothing.
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteHiddenSubsystems.acquire();
        this.__db.beginTransaction();

        try {
            stmt.bindLong(1, homeId);
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteHiddenSubsystems.release(stmt);
        }

    }

    @Override
    public Flowable<List<SubsystemType>> hiddenSubsystems(int homeId) {
        // The query comes from a pool; the bound instance is captured by the Callable, reused on
        // every re-run, and returned to the pool only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT subsystemType FROM HiddenSubsystems WHERE homeId = ?", 1);
        _statement.bindLong(1, homeId);
        // Naming HiddenSubsystems registers the Flowable with the invalidation tracker, so each
        // hide, unhide or delete above triggers a fresh call of the Callable.
        return RxRoom.createFlowable(this.__db, new String[]{"HiddenSubsystems"}, new Callable<List<SubsystemType>>() {
            @Override
            public List<SubsystemType> call() throws Exception {
                Cursor _cursor = SubsystemDao_Impl.this.__db.query(_statement);

                List<SubsystemType> _result;
                try {
                    // The count sizes the list up front. The loop then reads column 0, the only
                    // selected column, and converts each int back to a SubsystemType.
                    int _count = _cursor.getCount();
                    _result = new ArrayList<>(_count);

                    while(_cursor.moveToNext()) {
                        int tmp = _cursor.getInt(0);
                        _result.add(SubsystemDao_Impl.this.__subsystemTypeConverters.intToSubsystemType(tmp));
                    }

                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if a conversion throws, which
                    // matters because the Callable can run many times over the Flowable's life.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Runs only when the Callable is garbage collected, so the pooled query stays held
                // until then.
                _statement.release();
            }
        });
    }
}
