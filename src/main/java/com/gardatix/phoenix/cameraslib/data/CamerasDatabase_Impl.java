/*
 * Room database with a single Cameras table at schema version 1. createOpenHelper gives Room a
 * delegate that creates or drops the table, records the schema identity in room_master_table,
 * forwards create and open events to registered callbacks, and checks the table shape after a
 * migration. The invalidation tracker watches Cameras, which is how the DAO's Flowable learns of
 * changes. camerasDao lazily builds one DAO that all callers share.
 */
package com.gardatix.phoenix.cameraslib.data;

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
public final class CamerasDatabase_Impl extends CamerasDatabase {
  private volatile CamerasDao _camerasDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version. The two strings are identity hashes that Room compares with the
    // stored hash to detect a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key makes each home and camera pair unique, which the DAO's INSERT
        // OR REPLACE relies on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Cameras` (`homeId` INTEGER NOT NULL, `cameraId` INTEGER NOT NULL, PRIMARY KEY(`homeId`, `cameraId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5b172b1a927322ed69583fc9b8094315\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Cameras`");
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
        // mDatabase is set before the invalidation tracker is initialised, because that step works
        // on the open database.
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
        // Expected shape: both columns are INTEGER NOT NULL, at positions 1 and 2 of the primary
        // key, with no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsCameras = new HashMap<String, TableInfo.Column>(2);
        _columnsCameras.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1));
        _columnsCameras.put("cameraId", new TableInfo.Column("cameraId", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameras = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameras = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameras = new TableInfo("Cameras", _columnsCameras, _foreignKeysCameras, _indicesCameras);
        final TableInfo _existingCameras = TableInfo.read(_db, "Cameras");
        // Any difference throws while the database is opening, so a migration that leaves Cameras
        // in another shape fails immediately instead of on a later query.
        if (! _infoCameras.equals(_existingCameras)) {
          throw new IllegalStateException("Migration didn't properly handle Cameras(com.gardatix.phoenix.cameraslib.model.FavoriteCameraEntity).\n"
                  + " Expected:\n" + _infoCameras + "\n"
                  + " Found:\n" + _existingCameras);
        }
      }
    }, "5b172b1a927322ed69583fc9b8094315", "84e2fd59ee2e4999a7f70348b081d904");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only Cameras is tracked, so only changes to that table wake observers.
    return new InvalidationTracker(this, "Cameras");
  }

  @Override
  public void clearAllTables() {
    // Rows are deleted inside a transaction. In finally, a full WAL checkpoint runs, followed by
    // VACUUM only when no outer transaction is still open, because SQLite refuses VACUUM inside a
    // transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Cameras`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CamerasDao camerasDao() {
    // Double-checked locking: the volatile field lets other threads see the finished DAO, and the
    // synchronized block ensures only one instance is ever created.
    if (_camerasDao != null) {
      return _camerasDao;
    } else {
      synchronized(this) {
        if(_camerasDao == null) {
          _camerasDao = new CamerasDao_Impl(this);
        }
        return _camerasDao;
      }
    }
  }
}
