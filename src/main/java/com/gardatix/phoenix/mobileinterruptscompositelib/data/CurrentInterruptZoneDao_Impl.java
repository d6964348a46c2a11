/*
 * Reads and writes the current_zone table, which holds one zone per home: save upserts a batch of
 * entities in one transaction, delete removes a home's row, and currentDeviceZone streams that
 * home's row as a list of at most one element, re-read whenever current_zone changes. Statements
 * are compiled once per DAO and bound on each call.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.data;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardatix.phoenix.mobileinterruptscompositelib.model.CurrentInterruptZoneEntity;
import io.reactivex.Flowable;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CurrentInterruptZoneDao_Impl implements CurrentInterruptZoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCurrentInterruptZoneEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CurrentInterruptZoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE replaces the row of a home_id already stored, so saving a new zone for
    // home 3 overwrites its old zone instead of failing on the key.
    this.__insertionAdapterOfCurrentInterruptZoneEntity = new EntityInsertionAdapter<CurrentInterruptZoneEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `current_zone`(`home_id`,`current_zone`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrentInterruptZoneEntity value) {
        // Placeholders are 1-based: 1 takes the home id, 2 the zone.
        stmt.bindLong(1, value.getHomeId());
        // A null zone is bound as SQL NULL rather than as text.
        if (value.getCurrentDeviceZone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrentDeviceZone());
        }
      }
    };
    // Compiled once and shared; each user must acquire it before use and release it afterwards.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from current_zone where home_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(List<CurrentInterruptZoneEntity> interrupts) {
    // One transaction for the whole list: if any insert throws, success is never set and
    // endTransaction rolls back every row; an empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCurrentInterruptZoneEntity.insert(interrupts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int homeId) {
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, homeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Flowable<List<CurrentInterruptZoneEntity>> currentDeviceZone(int homeId) {
    // limit 1 together with the home_id key gives a list of zero or one entity; an empty list
    // means no zone is stored for that home.
    final String _sql = "select * from current_zone where home_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    // The query re-runs each time current_zone changes, for any home, and the Flowable emits the
    // fresh list each time.
    return RxRoom.createFlowable(__db, new String[]{"current_zone"}, new Callable<List<CurrentInterruptZoneEntity>>() {
      @Override
      public List<CurrentInterruptZoneEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfHomeId = _cursor.getColumnIndexOrThrow("home_id");
          final int _cursorIndexOfCurrentDeviceZone = _cursor.getColumnIndexOrThrow("current_zone");
          final List<CurrentInterruptZoneEntity> _result = new ArrayList<CurrentInterruptZoneEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CurrentInterruptZoneEntity _item;
            final int _tmpHomeId;
            _tmpHomeId = _cursor.getInt(_cursorIndexOfHomeId);
            final String _tmpCurrentDeviceZone;
            // getString yields null for a NULL column, and that null passes straight into the
            // entity.
            _tmpCurrentDeviceZone = _cursor.getString(_cursorIndexOfCurrentDeviceZone);
            _item = new CurrentInterruptZoneEntity(_tmpHomeId,_tmpCurrentDeviceZone);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused on every re-run, so it is released only when this Callable is
      // collected, not after the first read.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
