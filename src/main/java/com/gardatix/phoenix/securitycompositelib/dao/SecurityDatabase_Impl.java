/*
 * Builds and manages the SQLite-backed Room database for three tables: passcode entries keyed by
 * home and system, hidden areas keyed by home, system and area, and hidden systems keyed by home
 * and system. createOpenHelper wires a RoomOpenHelper delegate that creates or drops the tables,
 * runs registered callbacks, and after a migration checks each table's live schema against the
 * expected one. createInvalidationTracker names the same three tables so observers learn of writes
 * to them. clearAllTables empties them in one transaction, and securityDao lazily builds one DAO
 * that all callers share.
 */
package com.gardatix.phoenix.securitycompositelib.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class SecurityDatabase_Impl extends SecurityDatabase {
  /**
   * Volatile so that the unlocked null check in securityDao sees a fully constructed DAO published
   * by another thread.
   */
  private volatile SecurityDao _securityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version; the first string after the delegate is
    // the same identity hash that createAllTables writes, which RoomOpenHelper checks on open to
    // detect a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SecurityPasscodeEntry` (`homeId` INTEGER NOT NULL, `systemId` INTEGER NOT NULL, `isSaved` INTEGER NOT NULL, `passcode` TEXT NOT NULL, PRIMARY KEY(`homeId`, `systemId`))");
        // All three columns form the key, so a row only records that one area is hidden, and
        // hiding the same area twice conflicts on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiddenSecurityAreas` (`homeId` INTEGER NOT NULL, `systemId` INTEGER NOT NULL, `areaId` INTEGER NOT NULL, PRIMARY KEY(`homeId`, `systemId`, `areaId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiddenSecuritySystems` (`homeId` INTEGER NOT NULL, `systemId` INTEGER NOT NULL, PRIMARY KEY(`homeId`, `systemId`))");
        // room_master_table holds a single row with id 42 whose identity_hash is read back on
        // later opens; INSERT OR REPLACE keeps that one row current.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0eca9ce3f41fa93fbe699646b297092c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three data tables are dropped; room_master_table stays, and createAllTables
        // rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `SecurityPasscodeEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `HiddenSecurityAreas`");
        _db.execSQL("DROP TABLE IF EXISTS `HiddenSecuritySystems`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the builder may be absent, so a null list means there is nothing
        // to notify.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and invalidation tracking started before the user onOpen
        // callbacks run, so a callback that queries or observes finds a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected column is given by name, SQL type, not-null flag and primary-key position;
        // position 0 means not in the key, so homeId=1 and systemId=2 mirror PRIMARY KEY(`homeId`,
        // `systemId`).
        final HashMap<String, TableInfo.Column> _columnsSecurityPasscodeEntry = new HashMap<String, TableInfo.Column>(4);
        _columnsSecurityPasscodeEntry.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1));
        _columnsSecurityPasscodeEntry.put("systemId", new TableInfo.Column("systemId", "INTEGER", true, 2));
        _columnsSecurityPasscodeEntry.put("isSaved", new TableInfo.Column("isSaved", "INTEGER", true, 0));
        _columnsSecurityPasscodeEntry.put("passcode", new TableInfo.Column("passcode", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSecurityPasscodeEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSecurityPasscodeEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSecurityPasscodeEntry = new TableInfo("SecurityPasscodeEntry", _columnsSecurityPasscodeEntry, _foreignKeysSecurityPasscodeEntry, _indicesSecurityPasscodeEntry);
        // TableInfo.read describes the table as it exists after migration; equals compares
        // columns, foreign keys and indices, and any difference aborts opening with both schemas
        // in the message.
        final TableInfo _existingSecurityPasscodeEntry = TableInfo.read(_db, "SecurityPasscodeEntry");
        if (! _infoSecurityPasscodeEntry.equals(_existingSecurityPasscodeEntry)) {
          throw new IllegalStateException("Migration didn't properly handle SecurityPasscodeEntry(com.gardatix.phoenix.securitycompositelib.model.SecurityPasscodeEntryEntity).\n"
                  + " Expected:\n" + _infoSecurityPasscodeEntry + "\n"
                  + " Found:\n" + _existingSecurityPasscodeEntry);
        }
        final HashMap<String, TableInfo.Column> _columnsHiddenSecurityAreas = new HashMap<String, TableInfo.Column>(3);
        _columnsHiddenSecurityAreas.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1));
        _columnsHiddenSecurityAreas.put("systemId", new TableInfo.Column("systemId", "INTEGER", true, 2));
        // Position 3 makes areaId the third key column, matching the three-column primary key
        // created for this table.
        _columnsHiddenSecurityAreas.put("areaId", new TableInfo.Column("areaId", "INTEGER", true, 3));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiddenSecurityAreas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiddenSecurityAreas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiddenSecurityAreas = new TableInfo("HiddenSecurityAreas", _columnsHiddenSecurityAreas, _foreignKeysHiddenSecurityAreas, _indicesHiddenSecurityAreas);
        final TableInfo _existingHiddenSecurityAreas = TableInfo.read(_db, "HiddenSecurityAreas");
        if (! _infoHiddenSecurityAreas.equals(_existingHiddenSecurityAreas)) {
          throw new IllegalStateException("Migration didn't properly handle HiddenSecurityAreas(com.gardatix.phoenix.securitycompositelib.model.HiddenSecurityAreaEntity).\n"
                  + " Expected:\n" + _infoHiddenSecurityAreas + "\n"
                  + " Found:\n" + _existingHiddenSecurityAreas);
        }
        final HashMap<String, TableInfo.Column> _columnsHiddenSecuritySystems = new HashMap<String, TableInfo.Column>(2);
        _columnsHiddenSecuritySystems.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1));
        _columnsHiddenSecuritySystems.put("systemId", new TableInfo.Column("systemId", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiddenSecuritySystems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiddenSecuritySystems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiddenSecuritySystems = new TableInfo("HiddenSecuritySystems", _columnsHiddenSecuritySystems, _foreignKeysHiddenSecuritySystems, _indicesHiddenSecuritySystems);
        final TableInfo _existingHiddenSecuritySystems = TableInfo.read(_db, "HiddenSecuritySystems");
        if (! _infoHiddenSecuritySystems.equals(_existingHiddenSecuritySystems)) {
          throw new IllegalStateException("Migration didn't properly handle HiddenSecuritySystems(com.gardatix.phoenix.securitycompositelib.model.HiddenSecuritySystemEntity).\n"
                  + " Expected:\n" + _infoHiddenSecuritySystems + "\n"
                  + " Found:\n" + _existingHiddenSecuritySystems);
        }
      }
    }, "0eca9ce3f41fa93fbe699646b297092c", "d92e459f460dfea02f153ec517fc2348");
    // The helper gets the builder's context and file name and uses the RoomOpenHelper above as its
    // callback, so create, open and upgrade events route through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the caller chooses the SQLite open-helper
    // implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Must list the same tables as createAllTables; a table left out here would not notify
    // observers when it changes.
    return new InvalidationTracker(this, "SecurityPasscodeEntry","HiddenSecurityAreas","HiddenSecuritySystems");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since deleting,
    // checkpointing and vacuuming block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SecurityPasscodeEntry`");
      _db.execSQL("DELETE FROM `HiddenSecurityAreas`");
      _db.execSQL("DELETE FROM `HiddenSecuritySystems`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally so it happens even if a delete throws; the full WAL checkpoint writes
      // pending pages back to the main file, and the cursor is closed at once because only the
      // side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it runs only when this call is not nested
      // in an outer one; VACUUM then shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SecurityDao securityDao() {
    // The fast path reads the volatile field without locking; only early callers contend for the
    // lock, and the second null check inside it lets just one SecurityDao_Impl be created.
    if (_securityDao != null) {
      return _securityDao;
    } else {
      synchronized(this) {
        if(_securityDao == null) {
          _securityDao = new SecurityDao_Impl(this);
        }
        return _securityDao;
      }
    }
  }
}
