/*
 * Implements the do-not-disturb DAO over a Room database, which keeps one row per home in
 * RoomDoNotDisturbEnabledEntity with an isEnabled flag stored as INTEGER 1 or 0. Writes go through
 * three statements built once in the constructor: insert-or-replace, full-entity update, and a
 * flag-only update by homeId. Each write runs in a transaction on the shared RoomDatabase. The
 * read returns an RxJava Flowable that Room runs again whenever a write commits to the table, so
 * subscribers see later changes made by any of the write methods.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.data;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardatix.phoenix.interruptscompositelibskeleton.model.RoomDoNotDisturbEnabledEntity;
import io.reactivex.Flowable;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class InterruptsDoNotDisturbDao_Impl implements InterruptsDoNotDisturbDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means a row that clashes with an existing key is overwritten, so inserting a
   * home that already has a row replaces its flag instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRoomDoNotDisturbEnabledEntity;

  /**
   * Finds the row by the entity's own homeId, bound at positions 1 and 3. The key is set to the
   * same value, so only isEnabled actually changes, and a constraint conflict aborts the
   * statement.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRoomDoNotDisturbEnabledEntity;

  /**
   * Flag-only update keyed by homeId. It is acquired and released on each call, so the compiled
   * statement can be reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateInterruptsDoNotDisturb;

  public InterruptsDoNotDisturbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomDoNotDisturbEnabledEntity = new EntityInsertionAdapter<RoomDoNotDisturbEnabledEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RoomDoNotDisturbEnabledEntity`(`homeId`,`isEnabled`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomDoNotDisturbEnabledEntity value) {
        stmt.bindLong(1, value.getHomeId());
        final int _tmp;
        // Booleans are stored as integers, so true binds 1 and false binds 0. The read side maps
        // any non-zero value back to true.
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__updateAdapterOfRoomDoNotDisturbEnabledEntity = new EntityDeletionOrUpdateAdapter<RoomDoNotDisturbEnabledEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `RoomDoNotDisturbEnabledEntity` SET `homeId` = ?,`isEnabled` = ? WHERE `homeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomDoNotDisturbEnabledEntity value) {
        stmt.bindLong(1, value.getHomeId());
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getHomeId());
      }
    };
    this.__preparedStmtOfUpdateInterruptsDoNotDisturb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE RoomDoNotDisturbEnabledEntity SET isEnabled = ? WHERE homeId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RoomDoNotDisturbEnabledEntity> doNotDisturbs) {
    // The whole list is written in one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and every row of the list is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomDoNotDisturbEnabledEntity.insert(doNotDisturbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RoomDoNotDisturbEnabledEntity roomDoNotDisturbEnabled) {
    __db.beginTransaction();
    try {
      // If no row has this homeId, nothing changes and no row is inserted.
      __updateAdapterOfRoomDoNotDisturbEnabledEntity.handle(roomDoNotDisturbEnabled);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateInterruptsDoNotDisturb(int homeId, boolean isEnabled) {
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the statement goes back for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInterruptsDoNotDisturb.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isEnabled ? 1 : 0;
      // Arguments follow the order of the SQL, flag first and homeId second. For example, (homeId
      // 7, false) binds 0 and then 7.
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, homeId);
      // Affects zero rows when the home has no row yet. Unlike insert, this never creates one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateInterruptsDoNotDisturb.release(_stmt);
    }
  }

  @Override
  public Flowable<List<RoomDoNotDisturbEnabledEntity>> getAllInterruptsDoNotDisturb(int homeId) {
    final String _sql = "SELECT * FROM RoomDoNotDisturbEnabledEntity WHERE homeId=?";
    // The homeId is bound once here, and every later run of the callable reuses that binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    // Room watches the named table and calls call() again after each commit that touches it,
    // emitting a fresh list each time.
    return RxRoom.createFlowable(__db, new String[]{"RoomDoNotDisturbEnabledEntity"}, new Callable<List<RoomDoNotDisturbEnabledEntity>>() {
      @Override
      public List<RoomDoNotDisturbEnabledEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfHomeId = _cursor.getColumnIndexOrThrow("homeId");
          final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("isEnabled");
          // Gives an empty list, never null, when the home has no row.
          final List<RoomDoNotDisturbEnabledEntity> _result = new ArrayList<RoomDoNotDisturbEnabledEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomDoNotDisturbEnabledEntity _item;
            final int _tmpHomeId;
            _tmpHomeId = _cursor.getInt(_cursorIndexOfHomeId);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            // Any non-zero stored value reads as true.
            _tmpIsEnabled = _tmp != 0;
            _item = new RoomDoNotDisturbEnabledEntity(_tmpHomeId,_tmpIsEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the query back to Room's pool only once this callable is finalized, because every
        // run before then reuses it.
        _statement.release();
      }
    });
  }
}
