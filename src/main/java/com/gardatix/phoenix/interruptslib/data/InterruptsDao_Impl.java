/*
 * Keeps per-home interrupt switches in the Interrupts table; each row holds homeId, id and an
 * isEnabled flag stored as 1 or 0. Whole-entity writes go through insert-or-replace and update
 * adapters. Deletes of all rows, of one home, or of one home and id use reusable statements that
 * are acquired and released on each call. The bulk update and delete for a list of ids compile a
 * new statement sized to that list. Every write runs in a transaction on the shared RoomDatabase.
 * Both reads return Flowables that Room runs again whenever a commit touches Interrupts.
 */
package com.gardatix.phoenix.interruptslib.data;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardatix.phoenix.interruptslib.model.InterruptEntity;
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
public final class InterruptsDao_Impl implements InterruptsDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE overwrites a row that clashes with an existing key, so saving a known
   * interrupt again replaces its flag.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInterruptEntity;

  /**
   * Finds the row by homeId and id, bound at positions 4 and 5, and writes those same values back,
   * so only isEnabled actually changes.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInterruptEntity;

  /**
   * Deletes every row of every home, with no argument to bind.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * With a bound integer, "homeId IS ?" matches the same rows as "=". A home with no rows simply
   * deletes nothing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * The _1 suffix marks the statement for the two-argument overload delete(homeId, id).
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  public InterruptsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInterruptEntity = new EntityInsertionAdapter<InterruptEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Interrupts`(`homeId`,`id`,`isEnabled`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InterruptEntity value) {
        stmt.bindLong(1, value.getHomeId());
        stmt.bindLong(2, value.getId());
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        // true binds 1 and false binds 0. The reads turn any non-zero value back into true.
        stmt.bindLong(3, _tmp);
      }
    };
    this.__updateAdapterOfInterruptEntity = new EntityDeletionOrUpdateAdapter<InterruptEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Interrupts` SET `homeId` = ?,`id` = ?,`isEnabled` = ? WHERE `homeId` = ? AND `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InterruptEntity value) {
        stmt.bindLong(1, value.getHomeId());
        stmt.bindLong(2, value.getId());
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getHomeId());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Interrupts";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Interrupts WHERE homeId IS ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Interrupts WHERE homeId IS ? AND id IS ?";
        return _query;
      }
    };
  }

  @Override
  public void save(List<InterruptEntity> interrupts) {
    __db.beginTransaction();
    try {
      // The whole list is saved in one transaction, so a failure on any entity rolls back the
      // entire list.
      __insertionAdapterOfInterruptEntity.insert(interrupts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(InterruptEntity interrupt) {
    __db.beginTransaction();
    try {
      // If no row matches, zero rows change and nothing is inserted.
      __updateAdapterOfInterruptEntity.handle(interrupt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(int homeId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // For example, delete(3) removes every interrupt of home 3 and leaves other homes untouched.
      _stmt.bindLong(_argIndex, homeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void delete(int homeId, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, homeId);
      _argIndex = 2;
      // Binds homeId then id, in SQL order. For example, delete(3, 12) removes at most the rows of
      // home 3 whose id is 12.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  @Override
  public Flowable<List<InterruptEntity>> getAllInterrupts(int homeId) {
    final String _sql = "SELECT * FROM Interrupts WHERE homeId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here and reused by every later run of the callable.
    _statement.bindLong(_argIndex, homeId);
    // Runs again after each commit that touches Interrupts and emits the new list. A home with no
    // rows gives an empty list.
    return RxRoom.createFlowable(__db, new String[]{"Interrupts"}, new Callable<List<InterruptEntity>>() {
      @Override
      public List<InterruptEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfHomeId = _cursor.getColumnIndexOrThrow("homeId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("isEnabled");
          final List<InterruptEntity> _result = new ArrayList<InterruptEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InterruptEntity _item;
            final int _tmpHomeId;
            _tmpHomeId = _cursor.getInt(_cursorIndexOfHomeId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            // Any non-zero stored value reads as true.
            _tmpIsEnabled = _tmp != 0;
            _item = new InterruptEntity(_tmpHomeId,_tmpId,_tmpIsEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the query back to Room's pool only once this callable is finalized, because every
        // run reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<InterruptEntity> getInterruptsById(int homeId, int id) {
    final String _sql = "SELECT * FROM Interrupts WHERE homeId IS ? AND id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    // Runs again on each change to Interrupts, even when the change concerns other rows, and emits
    // this home's entity each time.
    return RxRoom.createFlowable(__db, new String[]{"Interrupts"}, new Callable<InterruptEntity>() {
      @Override
      public InterruptEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfHomeId = _cursor.getColumnIndexOrThrow("homeId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("isEnabled");
          final InterruptEntity _result;
          // Only the first row is read. When there is none, the result is null and the Flowable
          // emits nothing for that run.
          if(_cursor.moveToFirst()) {
            final int _tmpHomeId;
            _tmpHomeId = _cursor.getInt(_cursorIndexOfHomeId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _result = new InterruptEntity(_tmpHomeId,_tmpId,_tmpIsEnabled);
          } else {
            _result = null;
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
  public void updateInterrupts(int homeId, List<Integer> interruptIds, boolean isEnabled) {
    // The SQL is built on each call because the IN list grows with the number of ids. For example,
    // three ids give "... AND id IN (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Interrupts SET isEnabled = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE homeId IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN (");
    final int _inputSize = interruptIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because its text depends on the size of the list.
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isEnabled ? 1 : 0;
    // The flag takes position 1, homeId position 2, and ids start at 3. For example, (home 5, [8,
    // 9], true) binds 1, 5, 8, 9.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, homeId);
    _argIndex = 3;
    for (Integer _item : interruptIds) {
      // A null element binds NULL. "id IN (NULL)" is never true, so it matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Compiling and binding happen before the transaction, and only execution runs inside it.
    __db.beginTransaction();
    try {
      // Ids that have no row under this homeId are skipped without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int homeId, List<Integer> interruptIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same layout as the bulk update, but without the flag.
    _stringBuilder.append("DELETE FROM Interrupts WHERE homeId IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN (");
    final int _inputSize = interruptIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, homeId);
    // homeId takes position 1 and ids start at 2. For example, (home 5, [8, 9]) binds 5, 8, 9.
    _argIndex = 2;
    for (Integer _item : interruptIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Deletes only the listed ids of this home. Other homes' rows with the same ids are left in
      // place.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
