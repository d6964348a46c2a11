/*
 * Defines the on-disk schema for hidden subsystems and connects it to Room's create, open and
 * validation hooks. createOpenHelper builds a RoomOpenHelper whose delegate creates the single
 * HiddenSubsystems table with a composite (homeId, subsystemType) key. The delegate also checks an
 * existing table against the expected layout and forwards create and open events to registered
 * callbacks. The invalidation tracker watches the same table, which lets Flowable queries from
 * SubsystemDao_Impl refresh, and the DAO is created lazily and cached on this instance.
 */
package com.gardatix.phoenix.hidesubsystemslib.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 *
 * <p>Room implementation of the local database holding hidden subsystems</p>
 *
 */
public final class SubsystemDatabase_Impl extends SubsystemDatabase {
    /**
     * Volatile so that a DAO published by one thread under the lock is fully visible to other
     * threads taking the unlocked path in subsystemDao.
     */
    private volatile SubsystemDao _subsystemDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 goes to the delegate. RoomOpenHelper compares the identity strings
        // passed after the delegate with the value stored in room_master_table to detect a stored
        // schema that differs from this code.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Because homeId and subsystemType together form the primary key, a home can hide
                // each type at most once, and the DAO's INSERT OR REPLACE cannot create
                // duplicates.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HiddenSubsystems` (`homeId` INTEGER NOT NULL, `subsystemType` INTEGER NOT NULL, PRIMARY KEY(`homeId`, `subsystemType`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity string must equal the first string passed at the end of this
                // RoomOpenHelper call, or later opens treat the schema as mismatched.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"299547e0b29e8e43458befa866a99aba\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the data table is dropped; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `HiddenSubsystems`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks can be null, in which case the loop is skipped; otherwise each
                // callback's onCreate runs in list order.
                if(SubsystemDatabase_Impl.this.mCallbacks != null) {
                    int _size = SubsystemDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)SubsystemDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Storing the opened handle first lets the base class reach the database before
                // the tracker is set up and user callbacks run.
                SubsystemDatabase_Impl.this.mDatabase = _db;
                SubsystemDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if(SubsystemDatabase_Impl.this.mCallbacks != null) {
                    int _size = SubsystemDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)SubsystemDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected layout: both columns are INTEGER NOT NULL, with primary-key positions 1
                // and 2 matching PRIMARY KEY(homeId, subsystemType), and there are no foreign keys
                // or indices.
                HashMap<String, TableInfo.Column> _columnsHiddenSubsystems = new HashMap<>(2);
                _columnsHiddenSubsystems.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1));
                _columnsHiddenSubsystems.put("subsystemType", new TableInfo.Column("subsystemType", "INTEGER", true, 2));
                HashSet<TableInfo.ForeignKey> _foreignKeysHiddenSubsystems = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesHiddenSubsystems = new HashSet<>(0);
                TableInfo _infoHiddenSubsystems = new TableInfo("HiddenSubsystems", _columnsHiddenSubsystems, _foreignKeysHiddenSubsystems, _indicesHiddenSubsystems);
                TableInfo _existingHiddenSubsystems = TableInfo.read(_db, "HiddenSubsystems");
                // A mismatch throws rather than letting DAOs run against a table of the wrong
                // shape; the message prints both the expected and the found layout.
                if(!_infoHiddenSubsystems.equals(_existingHiddenSubsystems)) {
                    throw new IllegalStateException("Migration didn\'t properly handle HiddenSubsystems(com.gardatix.phoenix.hidesubsystemslib.model.HiddenSubsystemEntity).\n Expected:\n" + _infoHiddenSubsystems + "\n Found:\n" + _existingHiddenSubsystems);
                }
            }
        }, "299547e0b29e8e43458befa866a99aba", "c4e6e4bf5d98545037a4056e65f29b10");
        // The database file name comes from the configuration, and the factory from the
        // configuration builds the actual SQLite helper around this callback.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only HiddenSubsystems is tracked, which matches the table list given to
        // RxRoom.createFlowable in the DAO.
        return new InvalidationTracker(this, new String[]{"HiddenSubsystems"});
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, since the delete, checkpoint and VACUUM below block
        // on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `HiddenSubsystems`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes pending pages to the main
            // file. VACUUM runs only when no outer transaction is still open, because SQLite
            // rejects VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if(!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    @Override
    public SubsystemDao subsystemDao() {
        // Double-checked locking: the unlocked read serves the common case, and the second null
        // check under the lock keeps two racing threads from each building a DAO.
        if(this._subsystemDao != null) {
            return this._subsystemDao;
        } else {
            synchronized(this) {
                if(this._subsystemDao == null) {
                    this._subsystemDao = new SubsystemDao_Impl(this);
                }

                return this._subsystemDao;
            }
        }
    }
}
