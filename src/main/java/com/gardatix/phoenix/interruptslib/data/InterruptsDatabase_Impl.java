/*
 * Opens, creates, checks and clears the SQLite store behind InterruptsDatabase, which holds one
 * table of interrupt rows keyed by home and id. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates the schema and its hash, runs the registered callbacks, and rejects a migrated
 * table that differs from the expected one. Queries observe the Interrupts table through the
 * invalidation tracker, and interruptsDao hands out one DAO bound to this database.
 */
package com.gardatix.phoenix.interruptslib.data;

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
public final class InterruptsDatabase_Impl extends InterruptsDatabase {
  /**
   * Volatile, so the unlocked read in interruptsDao sees a DAO only after another thread has fully
   * built and published it.
   */
  private volatile InterruptsDao _interruptsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 2 is the schema version; RoomOpenHelper compares it with the stored version
    // to choose between creating, migrating or just opening, and checks the stored hash against
    // the first hash passed below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key spans homeId and id, so one home holds at most one row per id, while the same id
        // may repeat across homes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Interrupts` (`homeId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`homeId`, `id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same hash that is passed to RoomOpenHelper below; later opens read this row
        // and compare it with the expected hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"def136144536807185bed228ff6d2ee5\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Interrupts`");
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
        // Stores the open database before the tracker starts and before any callback runs, so each
        // of them sees a ready database.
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
        // The last argument is the place in the primary key: homeId 1, id 2, and isEnabled 0 for
        // no key part; a table keyed (id, homeId) would not equal this and would fail below.
        final HashMap<String, TableInfo.Column> _columnsInterrupts = new HashMap<String, TableInfo.Column>(3);
        _columnsInterrupts.put("homeId", new TableInfo.Column("homeId", "INTEGER", true, 1));
        _columnsInterrupts.put("id", new TableInfo.Column("id", "INTEGER", true, 2));
        _columnsInterrupts.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInterrupts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInterrupts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInterrupts = new TableInfo("Interrupts", _columnsInterrupts, _foreignKeysInterrupts, _indicesInterrupts);
        final TableInfo _existingInterrupts = TableInfo.read(_db, "Interrupts");
        // Runs after a migration, so one that leaves a different column, type, nullability, key,
        // foreign key or index fails here rather than at query time.
        if (! _infoInterrupts.equals(_existingInterrupts)) {
          throw new IllegalStateException("Migration didn't properly handle Interrupts(com.gardatix.phoenix.interruptslib.model.InterruptEntity).\n"
                  + " Expected:\n" + _infoInterrupts + "\n"
                  + " Found:\n" + _existingInterrupts);
        }
      }
    }, "def136144536807185bed228ff6d2ee5", "22d9849a718e701fd24521f7a6620f98");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Interrupts");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming can be slow, so this throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Interrupts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint folds the write-ahead log into the main file after the delete; VACUUM then
      // shrinks the file, but SQLite refuses VACUUM inside a transaction, so it is skipped while a
      // caller's transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InterruptsDao interruptsDao() {
    // Double-checked: the fast path skips the lock once the DAO exists, and the check under the
    // lock keeps two racing threads from each building one.
    if (_interruptsDao != null) {
      return _interruptsDao;
    } else {
      synchronized(this) {
        if(_interruptsDao == null) {
          _interruptsDao = new InterruptsDao_Impl(this);
        }
        return _interruptsDao;
      }
    }
  }
}
