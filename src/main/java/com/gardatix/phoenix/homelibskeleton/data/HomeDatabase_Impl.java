/*
 * Defines the on-disk schema for saved homes and the active-home record and connects it to Room.
 * createOpenHelper supplies a version-6 delegate that creates HomeEntity and ActiveHomeEntity,
 * turns on foreign-key enforcement at every open, and checks both tables column by column during
 * validation. ActiveHomeEntity.homeId references HomeEntity.id with ON DELETE CASCADE, so deleting
 * a home also deletes an active-home row that points at it. The invalidation tracker covers both
 * tables, and the two DAOs are built lazily and cached on this instance.
 */
package com.gardatix.phoenix.homelibskeleton.data;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 *
 * <p>Room implementation of the local database holding the home(s) and the active home</p>
 */
public final class HomeDatabase_Impl extends HomeDatabase {
    /**
     * Both DAO fields are volatile for the double-checked locking in homeDao and activeHomeDao,
     * and each is written at most once under the lock on this instance.
     */
    private volatile HomeDao _homeDao;
    private volatile ActiveHomeDao _activeHomeDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is AUTOINCREMENT, so SQLite does not reuse ids of deleted rows. The nullable
                // columns here (ports, remote host, serial, MAC and cloud fields) must line up
                // with the false notNull flags in validateMigration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `friendlyNameOrLocation` TEXT NOT NULL, `password` TEXT NOT NULL, `ipAddressOrHostname` TEXT NOT NULL, `systemName` TEXT NOT NULL, `dealerName` TEXT NOT NULL, `dealerPhone` TEXT NOT NULL, `dealerEmail` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `primaryImageKey` TEXT NOT NULL, `remoteIpAddressOrHostname` TEXT, `port` INTEGER, `remotePort` INTEGER, `localPort` INTEGER, `pyngUUID` TEXT, `serialNumber` TEXT, `macAddress` TEXT, `cloudReachabilityStatus` INTEGER NOT NULL, `cloudRemoteId` TEXT, `cloudPort` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ActiveHomeEntity` (`id` INTEGER NOT NULL, `homeId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`homeId`) REFERENCES `HomeEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity string must equal the first string passed at the end of this
                // RoomOpenHelper call.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0258edd4fcab51ac3ca6471d219d034a\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `HomeEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ActiveHomeEntity`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if(HomeDatabase_Impl.this.mCallbacks != null) {
                    int _size = HomeDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)HomeDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                HomeDatabase_Impl.this.mDatabase = _db;
                // SQLite keeps foreign-key enforcement off per connection by default, so it is
                // switched on at every open; without this line the cascade and the reference check
                // on homeId would not apply.
                _db.execSQL("PRAGMA foreign_keys = ON");
                HomeDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if(HomeDatabase_Impl.this.mCallbacks != null) {
                    int _size = HomeDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)HomeDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected HomeEntity layout: 21 columns, id as the only primary-key column at
                // position 1, and each notNull flag matching the CREATE statement in
                // createAllTables.
                HashMap<String, TableInfo.Column> _columnsHomeEntity = new HashMap<>(21);
                _columnsHomeEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsHomeEntity.put("friendlyNameOrLocation", new TableInfo.Column("friendlyNameOrLocation", "TEXT", true, 0));
                _columnsHomeEntity.put("password", new TableInfo.Column("password", "TEXT", true, 0));
                _columnsHomeEntity.put("ipAddressOrHostname", new TableInfo.Column("ipAddressOrHostname", "TEXT", true, 0));
                _columnsHomeEntity.put("systemName", new TableInfo.Column("systemName", "TEXT", true, 0));
                _columnsHomeEntity.put("dealerName", new TableInfo.Column("dealerName", "TEXT", true, 0));
                _columnsHomeEntity.put("dealerPhone", new TableInfo.Column("dealerPhone", "TEXT", true, 0));
                _columnsHomeEntity.put("dealerEmail", new TableInfo.Column("dealerEmail", "TEXT", true, 0));
                _columnsHomeEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
                _columnsHomeEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
                _columnsHomeEntity.put("primaryImageKey", new TableInfo.Column("primaryImageKey", "TEXT", true, 0));
                _columnsHomeEntity.put("remoteIpAddressOrHostname", new TableInfo.Column("remoteIpAddressOrHostname", "TEXT", false, 0));
                _columnsHomeEntity.put("port", new TableInfo.Column("port", "INTEGER", false, 0));
                _columnsHomeEntity.put("remotePort", new TableInfo.Column("remotePort", "INTEGER", false, 0));
                _columnsHomeEntity.put("localPort", new TableInfo.Column("localPort", "INTEGER", false, 0));
                _columnsHomeEntity.put("pyngUUID", new TableInfo.Column("pyngUUID", "TEXT", false, 0));
                _columnsHomeEntity.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0));
                _columnsHomeEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0));
                _columnsHomeEntity.put("cloudReachabilityStatus", new TableInfo.Column("cloudReachabilityStatus", "INTEGER", true, 0));
                _columnsHomeEntity.put("cloudRemoteId", new TableInfo.Column("cloudRemoteId", "TEXT", false, 0));
                _columnsHomeEntity.put("cloudPort", new TableInfo.Column("cloudPort", "INTEGER", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysHomeEntity = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesHomeEntity = new HashSet<>(0);
                TableInfo _infoHomeEntity = new TableInfo("HomeEntity", _columnsHomeEntity, _foreignKeysHomeEntity, _indicesHomeEntity);
                TableInfo _existingHomeEntity = TableInfo.read(_db, "HomeEntity");
                // The tables are checked in order and the first mismatch throws, so
                // ActiveHomeEntity is not examined when HomeEntity fails.
                if(!_infoHomeEntity.equals(_existingHomeEntity)) {
                    throw new IllegalStateException("Migration didn\'t properly handle HomeEntity(com.gardatix.phoenix.homelibskeleton.model.HomeEntity).\n Expected:\n" + _infoHomeEntity + "\n Found:\n" + _existingHomeEntity);
                } else {
                    HashMap<String, TableInfo.Column> _columnsActiveHomeEntity = new HashMap<>(2);
                    _columnsActiveHomeEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                    _columnsActiveHomeEntity.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 0));
                    HashSet<TableInfo.ForeignKey> _foreignKeysActiveHomeEntity = new HashSet<>(1);
                    // Arguments are referenced table, ON DELETE action, ON UPDATE action, local
                    // columns and referenced columns, mirroring FOREIGN KEY(homeId) REFERENCES
                    // HomeEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE.
                    _foreignKeysActiveHomeEntity.add(new TableInfo.ForeignKey("HomeEntity", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"homeId"}), Arrays.asList(new String[]{"id"})));
                    HashSet<TableInfo.Index> _indicesActiveHomeEntity = new HashSet<>(0);
                    TableInfo _infoActiveHomeEntity = new TableInfo("ActiveHomeEntity", _columnsActiveHomeEntity, _foreignKeysActiveHomeEntity, _indicesActiveHomeEntity);
                    TableInfo _existingActiveHomeEntity = TableInfo.read(_db, "ActiveHomeEntity");
                    if(!_infoActiveHomeEntity.equals(_existingActiveHomeEntity)) {
                        throw new IllegalStateException("Migration didn\'t properly handle ActiveHomeEntity(com.gardatix.phoenix.homelibskeleton.model.ActiveHomeEntity).\n Expected:\n" + _infoActiveHomeEntity + "\n Found:\n" + _existingActiveHomeEntity);
                    }
                }
            }
        }, "0258edd4fcab51ac3ca6471d219d034a", "a7a01169c87bc8b9f87759ac10ee850a");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both tables are listed so that observers of either one are notified of changes.
        return new InvalidationTracker(this, new String[]{"HomeEntity", "ActiveHomeEntity"});
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // API level 21 decides the strategy: at 21 or above, foreign-key checks are deferred
        // inside the transaction, and below it enforcement is switched off for the whole clear
        // instead.
        boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;

        try {
            if(!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }

            super.beginTransaction();
            if(_supportsDeferForeignKeys) {
                // Deferring moves foreign-key checks to commit time, when both tables are empty,
                // so the order of the two deletes below cannot trip a constraint.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }

            _db.execSQL("DELETE FROM `HomeEntity`");
            _db.execSQL("DELETE FROM `ActiveHomeEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if(!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }

            // A full WAL checkpoint flushes pending pages after the transaction, and VACUUM is
            // skipped if an outer transaction is still open, because SQLite rejects VACUUM inside
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if(!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    @Override
    public HomeDao homeDao() {
        // Double-checked locking: the unlocked read covers the common case, and the second null
        // check under the lock keeps racing threads from each creating a DAO.
        if(this._homeDao != null) {
            return this._homeDao;
        } else {
            synchronized(this) {
                if(this._homeDao == null) {
                    this._homeDao = new HomeDao_Impl(this);
                }

                return this._homeDao;
            }
        }
    }

    @Override
    public ActiveHomeDao activeHomeDao() {
        // Uses the same lock on this instance as homeDao, so creating one DAO briefly blocks the
        // creation of the other.
        if(this._activeHomeDao != null) {
            return this._activeHomeDao;
        } else {
            synchronized(this) {
                if(this._activeHomeDao == null) {
                    this._activeHomeDao = new ActiveHomeDao_Impl(this);
                }

                return this._activeHomeDao;
            }
        }
    }
}
