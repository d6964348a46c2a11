/*
 * Stores favourite cameras as pairs of home id and camera id in the Cameras table through Room,
 * and streams the favourite camera ids of one home. Every write uses the database given to the
 * constructor and runs inside beginTransaction, setTransactionSuccessful and endTransaction, so it
 * commits only if no exception escapes. The read is a Flowable that Room queries again whenever
 * the Cameras table changes. The two list-based deletes build their SQL on each call, with one
 * placeholder per list element.
 */
package com.gardatix.phoenix.cameraslib.data;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardatix.phoenix.cameraslib.model.FavoriteCameraEntity;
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
public final class CamerasDao_Impl implements CamerasDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteCameraEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CamerasDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means saving a pair that already exists replaces that row instead of
    // failing on the composite primary key. Saving the same favourite twice therefore leaves a
    // single row.
    this.__insertionAdapterOfFavoriteCameraEntity = new EntityInsertionAdapter<FavoriteCameraEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Cameras`(`homeId`,`cameraId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteCameraEntity value) {
        stmt.bindLong(1, value.getHomeId());
        stmt.bindLong(2, value.getCameraId());
      }
    };
    // A SharedSQLiteStatement reuses one compiled statement, so each acquire must be matched by a
    // release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cameras WHERE homeId = ? AND cameraId = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(FavoriteCameraEntity favoriteCameraEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteCameraEntity.insert(favoriteCameraEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int homeId, int cameraId) {
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction. It goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, homeId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, cameraId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Integer>> favoriteCameras(int homeId) {
    // Returns each distinct cameraId stored for the home. There is no ORDER BY, so callers get no
    // particular order.
    final String _sql = "SELECT cameraId FROM (SELECT DISTINCT cameraId FROM Cameras WHERE homeId = ? ) AS  C";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    // Room runs the callable again whenever its invalidation tracker reports a change to Cameras.
    // A save or delete therefore pushes a fresh list to subscribers. The bound query is released
    // in finalize, once the callable itself is collected.
    return RxRoom.createFlowable(__db, new String[]{"Cameras"}, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // cameraId is declared NOT NULL in the schema, so stored rows give ints here.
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
  public void delete(int homeId, List<Integer> cameraIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Cameras WHERE homeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cameraId NOT IN (");
    final int _inputSize = cameraIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call because its placeholder count follows the list
    // size. It is not shared.
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, homeId);
    // Position 1 holds homeId, so the list items bind from position 2 onward.
    _argIndex = 2;
    for (Integer _item : cameraIds) {
      // A null item is bound as SQL NULL. Under NOT IN, a NULL in the list keeps the condition
      // from ever being true, so the call deletes nothing.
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

  @Override
  public void deleteFavorites(List<Integer> homeIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Cameras WHERE homeId NOT IN (");
    final int _inputSize = homeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : homeIds) {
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
