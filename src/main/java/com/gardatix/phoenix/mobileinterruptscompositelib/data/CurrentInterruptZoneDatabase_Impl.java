/*
 * Opens, creates, checks and clears the SQLite store behind CurrentInterruptZoneDatabase, which
 * keeps one current zone per home in the current_zone table. createOpenHelper builds a
 * RoomOpenHelper whose delegate sets up the table and schema hash on first creation, forwards
 * create and open events to the registered callbacks, and after a migration compares the real
 * table with the expected one. The invalidation tracker watches current_zone so observing queries
 * re-run on change, and currentInterruptZoneDao lazily builds one DAO shared by all callers.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.data;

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
public final class CurrentInterruptZoneDatabase_Impl extends CurrentInterruptZoneDatabase {
  /**
   * Written once under the lock in currentInterruptZoneDao; volatile makes the finished DAO
   * visible to the lock-free read.
   */
  private volatile CurrentInterruptZoneDao _currentInterruptZoneDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; a stored version that differs sends the open helper through the configured
    // migrations and then through validateMigration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // home_id alone is the key, so a home has one row; current_zone is declared NOT NULL, so
        // SQLite rejects a row without a zone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `current_zone` (`home_id` INTEGER NOT NULL, `current_zone` TEXT NOT NULL, PRIMARY KEY(`home_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ae4525e21bd398ec0df43e8c5c282005\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `current_zone`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, so it is checked before the loop; callbacks run in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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
        final HashMap<String, TableInfo.Column> _columnsCurrentZone = new HashMap<String, TableInfo.Column>(2);
        // Worked case: home_id has key position 1 and current_zone 0 (not in the key), both NOT
        // NULL; a table whose current_zone allows NULL differs and throws below.
        _columnsCurrentZone.put("home_id", new TableInfo.Column("home_id", "INTEGER", true, 1));
        _columnsCurrentZone.put("current_zone", new TableInfo.Column("current_zone", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrentZone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrentZone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrentZone = new TableInfo("current_zone", _columnsCurrentZone, _foreignKeysCurrentZone, _indicesCurrentZone);
        // TableInfo.read inspects the table as it exists on disk; equals compares columns, foreign
        // keys and indices, and none of the latter two are expected here.
        final TableInfo _existingCurrentZone = TableInfo.read(_db, "current_zone");
        if (! _infoCurrentZone.equals(_existingCurrentZone)) {
          throw new IllegalStateException("Migration didn't properly handle current_zone(com.gardatix.phoenix.mobileinterruptscompositelib.model.CurrentInterruptZoneEntity).\n"
                  + " Expected:\n" + _infoCurrentZone + "\n"
                  + " Found:\n" + _existingCurrentZone);
        }
      }
    }, "ae4525e21bd398ec0df43e8c5c282005", "b280f2ed3a4d1a033b3861747070b897");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only current_zone is tracked, the table the DAO's Flowable observes.
    return new InvalidationTracker(this, "current_zone");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, success is never set and endTransaction rolls it back, leaving the
      // rows intact.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `current_zone`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, even after a failed delete; VACUUM is skipped
      // when this call is nested in a caller's transaction, where SQLite would reject it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CurrentInterruptZoneDao currentInterruptZoneDao() {
    // Returns the cached DAO without locking once built; the null re-check under the lock covers
    // two threads arriving before it exists.
    if (_currentInterruptZoneDao != null) {
      return _currentInterruptZoneDao;
    } else {
      synchronized(this) {
        if(_currentInterruptZoneDao == null) {
          _currentInterruptZoneDao = new CurrentInterruptZoneDao_Impl(this);
        }
        return _currentInterruptZoneDao;
      }
    }
  }
}
