/*
 * Implements DefaultRoomIdDao over a RoomDatabase for the DefaultRoomId table. The constructor
 * prepares an insert-or-replace adapter and a shared delete statement once. upsert and
 * deleteDefaultRoomIdEntity each run inside a database transaction. activeHomeEntities returns a
 * Flowable that runs its query again whenever the table changes.
 */
package com.gardatix.phoenix.defaultroomlib.data;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardatix.phoenix.defaultroomlib.model.DefaultRoomIdEntity;
import io.reactivex.Flowable;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DefaultRoomIdDao_Impl implements DefaultRoomIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDefaultRoomIdEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDefaultRoomIdEntity;

  public DefaultRoomIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDefaultRoomIdEntity = new EntityInsertionAdapter<DefaultRoomIdEntity>(__db) {
      @Override
      public String createQuery() {
        // Since id is the table's primary key, inserting an entity whose id already exists
        // replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `DefaultRoomId`(`roomId`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DefaultRoomIdEntity value) {
        // The indices follow the column list of the insert: 1 is roomId and 2 is id.
        stmt.bindLong(1, value.getRoomId());
        stmt.bindLong(2, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDefaultRoomIdEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DefaultRoomId";
        return _query;
      }
    };
  }

  @Override
  public void upsert(DefaultRoomIdEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDefaultRoomIdEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDefaultRoomIdEntity() {
    // The shared statement is acquired on each call and released after the transaction ends, even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDefaultRoomIdEntity.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDefaultRoomIdEntity.release(_stmt);
    }
  }

  @Override
  public Flowable<List<DefaultRoomIdEntity>> activeHomeEntities() {
    // LIMIT 1 makes each emission a list of zero or one rows; an empty table gives an empty list.
    final String _sql = "SELECT * FROM DefaultRoomId LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing the DefaultRoomId table name registers the query with the invalidation tracker, so
    // any committed write to that table causes a fresh emission.
    return RxRoom.createFlowable(__db, new String[]{"DefaultRoomId"}, new Callable<List<DefaultRoomIdEntity>>() {
      @Override
      public List<DefaultRoomIdEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final List<DefaultRoomIdEntity> _result = new ArrayList<DefaultRoomIdEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DefaultRoomIdEntity _item;
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            // roomId goes in through the constructor, and id is set afterwards through setId.
            _item = new DefaultRoomIdEntity(_tmpRoomId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every rerun of call reuses the acquired query, which is released only when this callable
        // is finalized.
        _statement.release();
      }
    });
  }
}
