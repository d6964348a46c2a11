/*
 * Creates and opens the SQLite file behind RoomsDao through the Room library, with two tables,
 * FavoriteRooms and HiddenRooms, each keyed by homeId and roomId. createOpenHelper wires table
 * creation, the open steps and the post-migration schema check into a RoomOpenHelper, then builds
 * the platform open helper from the configuration. The invalidation tracker watches both tables,
 * which is what makes the DAO's Flowables rerun after writes. roomsDao hands out one DAO per
 * database object, built lazily on first request.
 */
package com.gardatix.phoenix.roomlib.data;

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
public final class RoomsDatabase_Impl extends RoomsDatabase {
  private volatile RoomsDao _roomsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2. The first string passed below is the same identity hash that
    // createAllTables stores in room_master_table, and RoomOpenHelper compares the stored value
    // against it when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key on both columns is what lets the DAO's INSERT OR IGNORE skip a repeated
        // pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteRooms` (`homeId` INTEGER NOT NULL, `roomId` INTEGER NOT NULL, PRIMARY KEY(`homeId`, `roomId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiddenRooms` (`homeId` INTEGER NOT NULL, `roomId` INTEGER NOT NULL, PRIMARY KEY(`homeId`, `roomId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1627b5d5753b784a865928d62a922f1e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `FavoriteRooms`");
        _db.execSQL("DROP TABLE IF EXISTS `HiddenRooms`");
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
        // mDatabase and the invalidation tracker are set before the registered callbacks run, so a
        // callback that queries already has a working database and change tracking.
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
        // Each expected column gives its name, SQL type, NOT NULL flag and position in the primary
        // key. homeId at 1 and roomId at 2 match PRIMARY KEY(homeId, roomId) above, so a change to
        // a CREATE statement needs the same change here.
        final HashMap<String, TableInfo.Column> _columnsFavoriteRooms = new HashMap<String, TableInfo.Column>(2);
        _columnsFavoriteRooms.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1));
        _columnsFavoriteRooms.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteRooms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteRooms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteRooms = new TableInfo("FavoriteRooms", _columnsFavoriteRooms, _foreignKeysFavoriteRooms, _indicesFavoriteRooms);
        final TableInfo _existingFavoriteRooms = TableInfo.read(_db, "FavoriteRooms");
        // A migrated table that differs in any column, key, foreign key or index stops the open,
        // with both descriptions in the message.
        if (! _infoFavoriteRooms.equals(_existingFavoriteRooms)) {
          throw new IllegalStateException("Migration didn't properly handle FavoriteRooms(com.gardatix.phoenix.roomlib.model.FavoriteRoomEntity).\n"
                  + " Expected:\n" + _infoFavoriteRooms + "\n"
                  + " Found:\n" + _existingFavoriteRooms);
        }
        final HashMap<String, TableInfo.Column> _columnsHiddenRooms = new HashMap<String, TableInfo.Column>(2);
        _columnsHiddenRooms.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1));
        _columnsHiddenRooms.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiddenRooms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiddenRooms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiddenRooms = new TableInfo("HiddenRooms", _columnsHiddenRooms, _foreignKeysHiddenRooms, _indicesHiddenRooms);
        final TableInfo _existingHiddenRooms = TableInfo.read(_db, "HiddenRooms");
        if (! _infoHiddenRooms.equals(_existingHiddenRooms)) {
          throw new IllegalStateException("Migration didn't properly handle HiddenRooms(com.gardatix.phoenix.roomlib.model.HiddenRoomEntity).\n"
                  + " Expected:\n" + _infoHiddenRooms + "\n"
                  + " Found:\n" + _existingHiddenRooms);
        }
      }
    }, "1627b5d5753b784a865928d62a922f1e", "463fdc5ed289ae08c108b0ebb04435e7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names have to match the table names the DAO's Flowables observe, or those Flowables
    // would not rerun after writes.
    return new InvalidationTracker(this, "FavoriteRooms","HiddenRooms");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since it deletes every row and may vacuum the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FavoriteRooms`");
      _db.execSQL("DELETE FROM `HiddenRooms`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages to the main file.
      // VACUUM is skipped while an outer transaction is still open, because SQLite refuses it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RoomsDao roomsDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check inside synchronized keeps two threads from building two DAOs.
    if (_roomsDao != null) {
      return _roomsDao;
    } else {
      synchronized(this) {
        if(_roomsDao == null) {
          _roomsDao = new RoomsDao_Impl(this);
        }
        return _roomsDao;
      }
    }
  }
}
