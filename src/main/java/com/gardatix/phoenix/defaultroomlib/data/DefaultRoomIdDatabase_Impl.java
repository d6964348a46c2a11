/*
 * Opens and maintains the SQLite database behind DefaultRoomIdDatabase. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and checks the single DefaultRoomId table, and
 * which passes create and open events on to the registered callbacks. The helper factory from the
 * configuration then wraps it. The invalidation tracker watches DefaultRoomId, which is what lets
 * the DAO's Flowable query again, and defaultRoomIdDao hands out one DAO for each database.
 */
package com.gardatix.phoenix.defaultroomlib.data;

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
public final class DefaultRoomIdDatabase_Impl extends DefaultRoomIdDatabase {
  private volatile DefaultRoomIdDao _defaultRoomIdDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version; the first string after the delegate matches the
    // identity_hash stored in room_master_table, and RoomOpenHelper compares the two when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key, and both columns are NOT NULL, which matches the column infos
        // that validateMigration expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DefaultRoomId` (`roomId` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"35a418b16a4fcbf03d7b5ad32b41300d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DefaultRoomId`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts invalidation tracking on it before any callback sees
        // it.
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
        final HashMap<String, TableInfo.Column> _columnsDefaultRoomId = new HashMap<String, TableInfo.Column>(2);
        // The last argument is the column's position in the primary key: 0 for roomId, which is
        // not part of the key, and 1 for id, its only column.
        _columnsDefaultRoomId.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 0));
        _columnsDefaultRoomId.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefaultRoomId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDefaultRoomId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDefaultRoomId = new TableInfo("DefaultRoomId", _columnsDefaultRoomId, _foreignKeysDefaultRoomId, _indicesDefaultRoomId);
        final TableInfo _existingDefaultRoomId = TableInfo.read(_db, "DefaultRoomId");
        // Any difference in columns, types, nullability or key positions between the expected
        // table and the table on disk stops the open, with both descriptions in the message.
        if (! _infoDefaultRoomId.equals(_existingDefaultRoomId)) {
          throw new IllegalStateException("Migration didn't properly handle DefaultRoomId(com.gardatix.phoenix.defaultroomlib.model.DefaultRoomIdEntity).\n"
                  + " Expected:\n" + _infoDefaultRoomId + "\n"
                  + " Found:\n" + _existingDefaultRoomId);
        }
      }
    }, "35a418b16a4fcbf03d7b5ad32b41300d", "922ba79ec27983a2c904e36acfe943ea");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "DefaultRoomId");
  }

  @Override
  public void clearAllTables() {
    // This must run off the main thread; the delete runs inside a transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DefaultRoomId`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run after the transaction ends; VACUUM is skipped while an
      // outer transaction is still open, because SQLite refuses to run it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DefaultRoomIdDao defaultRoomIdDao() {
    // Double-checked lazy creation: the volatile field lets later calls return the DAO without
    // locking, and the second null check under the lock keeps two threads from each creating one.
    if (_defaultRoomIdDao != null) {
      return _defaultRoomIdDao;
    } else {
      synchronized(this) {
        if(_defaultRoomIdDao == null) {
          _defaultRoomIdDao = new DefaultRoomIdDao_Impl(this);
        }
        return _defaultRoomIdDao;
      }
    }
  }
}
