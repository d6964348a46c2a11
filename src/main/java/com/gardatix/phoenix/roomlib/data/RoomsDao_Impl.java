/*
 * Stores, per home, which rooms are favorites and which are hidden, in two tables keyed by homeId
 * and roomId, using the Room library. Inserts go through adapters whose INSERT OR IGNORE makes a
 * repeated pair a no-op. Fixed deletes reuse one shared compiled statement each, taken with
 * acquire and handed back with release. The two queries return Flowables that rerun their SELECT
 * whenever the named table changes, so readers see saves and deletes without asking again. Deletes
 * over a list of room ids build their SQL per call, with one placeholder per id.
 */
package com.gardatix.phoenix.roomlib.data;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardatix.phoenix.roomlib.model.FavoriteRoomEntity;
import com.gardatix.phoenix.roomlib.model.HiddenRoomEntity;
import io.reactivex.Flowable;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class RoomsDao_Impl implements RoomsDao {
  /**
   * The database that gives transactions, compiled statements and the change notifications the
   * Flowables rely on.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteRoomEntity;

  private final EntityInsertionAdapter __insertionAdapterOfHiddenRoomEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUnhideRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHiddenRooms;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorites;

  public RoomsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Both columns together are the primary key, so saving the same home and room twice keeps one
    // row and raises no error.
    this.__insertionAdapterOfFavoriteRoomEntity = new EntityInsertionAdapter<FavoriteRoomEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `FavoriteRooms`(`homeId`,`roomId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteRoomEntity value) {
        // Placeholders are 1-based: homeId goes to the first ?, roomId to the second.
        stmt.bindLong(1, value.getHomeId());
        stmt.bindLong(2, value.getRoomId());
      }
    };
    this.__insertionAdapterOfHiddenRoomEntity = new EntityInsertionAdapter<HiddenRoomEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `HiddenRooms`(`homeId`,`roomId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiddenRoomEntity value) {
        stmt.bindLong(1, value.getHomeId());
        stmt.bindLong(2, value.getRoomId());
      }
    };
    // Each shared statement is compiled once and reused across calls; acquire hands out the cached
    // copy when it is free, and release returns it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FavoriteRooms WHERE homeId = ? AND roomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnhideRoom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HiddenRooms WHERE homeId = ? AND roomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHiddenRooms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HiddenRooms WHERE homeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavorites = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FavoriteRooms WHERE homeId = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(FavoriteRoomEntity favoriteRoomEntity) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteRoomEntity.insert(favoriteRoomEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void hideRoom(HiddenRoomEntity hideRoomEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfHiddenRoomEntity.insert(hideRoomEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int homeId, int roomId) {
    // Removes the favorite for one home and room; a pair that is not present deletes nothing and
    // raises no error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, homeId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, roomId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release sits in finally so the shared statement is returned even when binding or the
      // delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void unhideRoom(int homeId, int roomId) {
    // Same shape as delete above, but against HiddenRooms, so the room stops being hidden.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnhideRoom.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, homeId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, roomId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnhideRoom.release(_stmt);
    }
  }

  @Override
  public void deleteHiddenRooms(int homeId) {
    // Clears every hidden room of one home; rows of other homes stay.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHiddenRooms.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, homeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHiddenRooms.release(_stmt);
    }
  }

  @Override
  public void deleteFavorites(int homeId) {
    // Clears every favorite of one home; rows of other homes stay.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorites.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, homeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavorites.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Integer>> favoriteRooms(int homeId) {
    // The query is bound once here. The Callable reruns it on each change to FavoriteRooms, and
    // each run yields the full current list of room ids for the home, or an empty list when there
    // are none.
    final String _sql = "SELECT roomId FROM FavoriteRooms WHERE homeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    // RxRoom watches this table name, which has to match a table the InvalidationTracker in
    // RoomsDatabase_Impl registers.
    return RxRoom.createFlowable(__db, new String[]{"FavoriteRooms"}, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // getCount sizes the list up front, and the cursor is closed in finally even if reading
          // throws.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Integer>> hiddenRooms(int homeId) {
    // Same as favoriteRooms, but reads HiddenRooms and reruns when that table changes.
    final String _sql = "SELECT roomId FROM HiddenRooms WHERE homeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    return RxRoom.createFlowable(__db, new String[]{"HiddenRooms"}, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void unhideRooms(int homeId, List<Integer> roomIds) {
    // The SQL is built per call because the IN list needs one ? per id. For homeId 5 and roomIds
    // [3, 7] it reads DELETE FROM HiddenRooms WHERE homeId = ? AND roomId in (?,?), with 5 bound
    // at 1, 3 at 2 and 7 at 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM HiddenRooms WHERE homeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND roomId in (");
    final int _inputSize = roomIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than shared, since the text changes with the list size.
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, homeId);
    _argIndex = 2;
    for (Integer _item : roomIds) {
      // A null id is bound as NULL, and a NULL in an IN list matches no row, so it unhides
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction; only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int homeId, List<Integer> roomIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM FavoriteRooms WHERE homeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND roomId not in (");
    final int _inputSize = roomIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, homeId);
    _argIndex = 2;
    for (Integer _item : roomIds) {
      // A null in the list makes NOT IN unknown for every row, so nothing is deleted.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
