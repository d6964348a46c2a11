/*
 * Builds the SQLite database behind the do-not-disturb DAO. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates, drops and checks the single table at schema version 1,
 * then passes the result to the open-helper factory from the configuration. The invalidation
 * tracker watches that one table, which lets the DAO's Flowables run again after writes. The DAO
 * is created on first request and shared by every later caller, and clearAllTables empties the
 * table from a background thread.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import java.lang.IllegalStateException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class InterruptsDoNotDisturbDatabase_Impl extends InterruptsDoNotDisturbDatabase {
  /**
   * Volatile, so a DAO published under the lock is seen fully built by threads that take the
   * unlocked fast path.
   */
  private volatile InterruptsDoNotDisturbDao _interruptsDoNotDisturbDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version. The first string passed after the delegate is the same
    // one that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // homeId is the primary key, so there is one row per home, and both columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomDoNotDisturbEnabledEntity` (`homeId` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`homeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity string into a fixed row of room_master_table, where later opens of
        // the database read it back for comparison.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f159aa4c582d84553a7f99d20cf724ac\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity table and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `RoomDoNotDisturbEnabledEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when none were registered. Otherwise each callback is told in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and callbacks run, so they can rely on the open
        // database.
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
        // Describes the expected table for comparison after a migration. The last Column argument
        // is the column's position in the primary key: 1 for homeId, and 0 for isEnabled, which is
        // not part of the key.
        final HashMap<String, TableInfo.Column> _columnsRoomDoNotDisturbEnabledEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsRoomDoNotDisturbEnabledEntity.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1));
        _columnsRoomDoNotDisturbEnabledEntity.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomDoNotDisturbEnabledEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomDoNotDisturbEnabledEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomDoNotDisturbEnabledEntity = new TableInfo("RoomDoNotDisturbEnabledEntity", _columnsRoomDoNotDisturbEnabledEntity, _foreignKeysRoomDoNotDisturbEnabledEntity, _indicesRoomDoNotDisturbEnabledEntity);
        final TableInfo _existingRoomDoNotDisturbEnabledEntity = TableInfo.read(_db, "RoomDoNotDisturbEnabledEntity");
        // Any difference in columns, types, nullability, key, foreign keys or indices throws, so a
        // mismatched table fails when the database opens rather than on a later query.
        if (! _infoRoomDoNotDisturbEnabledEntity.equals(_existingRoomDoNotDisturbEnabledEntity)) {
          throw new IllegalStateException("Migration didn't properly handle RoomDoNotDisturbEnabledEntity(com.gardatix.phoenix.interruptscompositelibskeleton.model.RoomDoNotDisturbEnabledEntity).\n"
                  + " Expected:\n" + _infoRoomDoNotDisturbEnabledEntity + "\n"
                  + " Found:\n" + _existingRoomDoNotDisturbEnabledEntity);
        }
      }
    }, "f159aa4c582d84553a7f99d20cf724ac", "3cdb6c7d20cfb8a3afbf5ef2613cf44f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory supplies the actual SQLite helper, which opens the file named by
    // configuration.name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only this table is tracked, so observers registered for other table names are never
    // notified.
    return new InvalidationTracker(this, "RoomDoNotDisturbEnabledEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE keeps the schema and removes only the rows, all or nothing inside the transaction.
      _db.execSQL("DELETE FROM `RoomDoNotDisturbEnabledEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction: the checkpoint writes the log back into the main file, then
      // VACUUM shrinks it. VACUUM cannot run inside a transaction, so it is skipped while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InterruptsDoNotDisturbDao interruptsDoNotDisturbDao() {
    // Checks without the lock first, then checks again under the lock, so two threads cannot each
    // create a DAO and every caller gets the same instance.
    if (_interruptsDoNotDisturbDao != null) {
      return _interruptsDoNotDisturbDao;
    } else {
      synchronized(this) {
        if(_interruptsDoNotDisturbDao == null) {
          _interruptsDoNotDisturbDao = new InterruptsDoNotDisturbDao_Impl(this);
        }
        return _interruptsDoNotDisturbDao;
      }
    }
  }
}
