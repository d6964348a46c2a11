/*
 * Stores and reads home records in the HomeEntity table through Room on SQLite, mapping 21 columns
 * to and from the HomeEntity getters and constructor. Writes use two entity adapters (insert and
 * full-row update) and three shared single-column statements (UUID change, delete, primary image
 * key change), and each write runs in its own transaction on the one RoomDatabase. Reads are
 * RxJava Flowables that run a query, turn each cursor row into a HomeEntity, and run again
 * whenever a watched table is invalidated. The column order in the bind methods must match the
 * column lists in the SQL text. The read loops must pass values in HomeEntity constructor order.
 */
package com.gardatix.phoenix.homelibskeleton.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardatix.phoenix.homelibskeleton.model.HomeEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The unchecked suppression covers the adapter fields, which are declared without type arguments
 * but hold HomeEntity adapters whose bind methods are typed.
 */
@SuppressWarnings("unchecked")
public final class HomeDao_Impl implements HomeDao {
  /**
   * All transactions, shared statements and Flowable queries in this class run against this
   * database, so they share its invalidation tracking.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and its binder. It is a shared statement, so it reuses one compiled
   * statement across calls.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHomeEntity;

  /**
   * Rewrites a whole row keyed by its id. It is used only by update.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHomeEntity;

  /**
   * Each shared statement hands out a cached compiled statement through acquire. The caller must
   * release it so that later calls can reuse it and do not compile a new one.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUUID;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHomePrimaryImageKey;

  /**
   * Only builds the adapters and statement holders; their SQL is compiled when it is first used.
   */
  public HomeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeEntity = new EntityInsertionAdapter<HomeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite can assign the key when id is the
        // integer primary key. For example, a HomeEntity built with id 0 gets the next rowid,
        // while id 5 is stored as 5. OR IGNORE makes a constraint clash, such as an id that
        // already exists, skip the row quietly instead of throwing.
        return "INSERT OR IGNORE INTO `HomeEntity`(`id`,`friendlyNameOrLocation`,`password`,`ipAddressOrHostname`,`systemName`,`dealerName`,`dealerPhone`,`dealerEmail`,`latitude`,`longitude`,`primaryImageKey`,`remoteIpAddressOrHostname`,`port`,`remotePort`,`localPort`,`pyngUUID`,`serialNumber`,`macAddress`,`cloudReachabilityStatus`,`cloudRemoteId`,`cloudPort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeEntity value) {
        // Placeholder 1 is bound as the raw id. The nullif in the SQL text, not this code, handles
        // the 0 case.
        stmt.bindLong(1, value.getId());
        // Every String column follows this pattern. A null getter result binds SQL NULL, because
        // bindString does not accept null.
        if (value.getFriendlyNameOrLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFriendlyNameOrLocation());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        if (value.getIpAddressOrHostname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIpAddressOrHostname());
        }
        if (value.getSystemName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSystemName());
        }
        if (value.getDealerName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDealerName());
        }
        if (value.getDealerPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDealerPhone());
        }
        if (value.getDealerEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDealerEmail());
        }
        // Latitude and longitude have no null branch and are bound as doubles. The read loops
        // rebuild them as float.
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        if (value.getPrimaryImageKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrimaryImageKey());
        }
        if (value.getRemoteIpAddressOrHostname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRemoteIpAddressOrHostname());
        }
        // The port columns are nullable Integers. Null leaves the column NULL; any other value is
        // unboxed and widened to long.
        if (value.getPort() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPort());
        }
        if (value.getRemotePort() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRemotePort());
        }
        if (value.getLocalPort() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getLocalPort());
        }
        if (value.getPyngUUID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPyngUUID());
        }
        if (value.getSerialNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSerialNumber());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMacAddress());
        }
        // SQLite has no boolean type, so reachability is stored as 1 for true and 0 for false. The
        // read loops treat any non-zero value as true.
        final int _tmp;
        _tmp = value.getCloudReachabilityStatus() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        if (value.getCloudRemoteId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCloudRemoteId());
        }
        if (value.getCloudPort() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getCloudPort());
        }
      }
    };
    // The binder fills 22 placeholders: the 21 SET values followed by the id used in the WHERE
    // clause.
    this.__updateAdapterOfHomeEntity = new EntityDeletionOrUpdateAdapter<HomeEntity>(__db) {
      @Override
      public String createQuery() {
        // Overwrites every column, id included, of the row whose id matches. OR ABORT makes a
        // constraint violation throw, and the surrounding transaction is then rolled back. If no
        // row has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `HomeEntity` SET `id` = ?,`friendlyNameOrLocation` = ?,`password` = ?,`ipAddressOrHostname` = ?,`systemName` = ?,`dealerName` = ?,`dealerPhone` = ?,`dealerEmail` = ?,`latitude` = ?,`longitude` = ?,`primaryImageKey` = ?,`remoteIpAddressOrHostname` = ?,`port` = ?,`remotePort` = ?,`localPort` = ?,`pyngUUID` = ?,`serialNumber` = ?,`macAddress` = ?,`cloudReachabilityStatus` = ?,`cloudRemoteId` = ?,`cloudPort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeEntity value) {
        // Placeholders 1 to 21 mirror the insert binder exactly. A column added to one binder must
        // be added to the other at the same position, and to the SQL text.
        stmt.bindLong(1, value.getId());
        if (value.getFriendlyNameOrLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFriendlyNameOrLocation());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        if (value.getIpAddressOrHostname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIpAddressOrHostname());
        }
        if (value.getSystemName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSystemName());
        }
        if (value.getDealerName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDealerName());
        }
        if (value.getDealerPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDealerPhone());
        }
        if (value.getDealerEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDealerEmail());
        }
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        if (value.getPrimaryImageKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrimaryImageKey());
        }
        if (value.getRemoteIpAddressOrHostname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRemoteIpAddressOrHostname());
        }
        if (value.getPort() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPort());
        }
        if (value.getRemotePort() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRemotePort());
        }
        if (value.getLocalPort() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getLocalPort());
        }
        if (value.getPyngUUID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPyngUUID());
        }
        if (value.getSerialNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSerialNumber());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMacAddress());
        }
        final int _tmp;
        _tmp = value.getCloudReachabilityStatus() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        if (value.getCloudRemoteId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCloudRemoteId());
        }
        if (value.getCloudPort() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getCloudPort());
        }
        // Placeholder 22 is the WHERE id. Binding the same id at 1 and at 22 keeps the key
        // unchanged; for example, an entity with id 7 rewrites row 7 and leaves its id as 7.
        stmt.bindLong(22, value.getId());
      }
    };
    // The update, delete and image-key statements bind their arguments at call time, in the DAO
    // methods below.
    this.__preparedStmtOfUpdateUUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only pyngUUID, so the other 20 columns keep their stored values.
        final String _query = "UPDATE HomeEntity SET pyngUUID = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose id matches; the caller sees how many were removed.
        final String _query = "DELETE FROM HomeEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHomePrimaryImageKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only primaryImageKey, leaving the rest of the row as stored.
        final String _query = "UPDATE HomeEntity SET primaryImageKey = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the rowid of the new row, or -1 when OR IGNORE skipped the row. If binding or
   * insertion throws, endTransaction runs without the success mark and rolls the insert back.
   */
  @Override
  public long insert(HomeEntity home) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHomeEntity.insertAndReturnId(home);
      // The success mark must come before endTransaction in the finally block; without it the
      // insert is rolled back even though the id was returned.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle binds the entity and runs the UPDATE. The number of changed rows is discarded, so an
   * unknown id goes unnoticed here.
   */
  @Override
  public void update(HomeEntity home) {
    __db.beginTransaction();
    try {
      __updateAdapterOfHomeEntity.handle(home);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUUID(int homeId, String uuid) {
    // The statement is acquired before the transaction starts and released in the finally block
    // after the transaction ends. This returns it to its holder even when binding or execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUUID.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null uuid clears the column to NULL rather than throwing.
      if (uuid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uuid);
      }
      // homeId goes into the WHERE placeholder and is widened from int to long.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, homeId);
      // The count of changed rows is discarded, so a homeId with no row does nothing and reports
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUUID.release(_stmt);
    }
  }

  /**
   * Returns the number of rows deleted, which is 0 when no row has that id. The delete commits
   * only if executeUpdateDelete returns normally.
   */
  @Override
  public int delete(int homeId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, homeId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before release, so the shared statement is never handed out while
      // this transaction is still open.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute and release sequence as updateUUID, applied to the image key
   * column.
   */
  @Override
  public void updateHomePrimaryImageKey(int homeId, String primaryKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHomePrimaryImageKey.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null key stores NULL in primaryImageKey rather than throwing.
      if (primaryKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, primaryKey);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, homeId);
      // The changed-row count is discarded, as in updateUUID.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHomePrimaryImageKey.release(_stmt);
    }
  }

  /**
   * Emits the homes that have a matching ActiveHomeEntity row. The list is empty when no home is
   * active and holds one entry per matching join row.
   */
  @Override
  public Flowable<List<HomeEntity>> activeHome() {
    // Selecting HomeEntity.* limits the result to the home table's columns. The name lookups below
    // therefore see only the HomeEntity columns, even if ActiveHomeEntity has its own columns with
    // the same names.
    final String _sql = "SELECT HomeEntity.* FROM HomeEntity INNER JOIN ActiveHomeEntity ON HomeEntity.id = ActiveHomeEntity.homeId";
    // Takes a pooled query object with zero arguments. It is held for the Flowable's lifetime and
    // released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both table names are watched, so a change to either one, such as choosing another active
    // home, reruns the query and emits a new list.
    return RxRoom.createFlowable(__db, new String[]{"HomeEntity","ActiveHomeEntity"}, new Callable<List<HomeEntity>>() {
      @Override
      public List<HomeEntity> call() throws Exception {
        // Runs on first subscription and again after each invalidation. Each run opens a new
        // cursor over the same query object.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run, before the loop.
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
          // result.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFriendlyNameOrLocation = _cursor.getColumnIndexOrThrow("friendlyNameOrLocation");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
          final int _cursorIndexOfIpAddressOrHostname = _cursor.getColumnIndexOrThrow("ipAddressOrHostname");
          final int _cursorIndexOfSystemName = _cursor.getColumnIndexOrThrow("systemName");
          final int _cursorIndexOfDealerName = _cursor.getColumnIndexOrThrow("dealerName");
          final int _cursorIndexOfDealerPhone = _cursor.getColumnIndexOrThrow("dealerPhone");
          final int _cursorIndexOfDealerEmail = _cursor.getColumnIndexOrThrow("dealerEmail");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfPrimaryImageKey = _cursor.getColumnIndexOrThrow("primaryImageKey");
          final int _cursorIndexOfRemoteIpAddressOrHostname = _cursor.getColumnIndexOrThrow("remoteIpAddressOrHostname");
          final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
          final int _cursorIndexOfRemotePort = _cursor.getColumnIndexOrThrow("remotePort");
          final int _cursorIndexOfLocalPort = _cursor.getColumnIndexOrThrow("localPort");
          final int _cursorIndexOfPyngUUID = _cursor.getColumnIndexOrThrow("pyngUUID");
          final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serialNumber");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("macAddress");
          final int _cursorIndexOfCloudReachabilityStatus = _cursor.getColumnIndexOrThrow("cloudReachabilityStatus");
          final int _cursorIndexOfCloudRemoteId = _cursor.getColumnIndexOrThrow("cloudRemoteId");
          final int _cursorIndexOfCloudPort = _cursor.getColumnIndexOrThrow("cloudPort");
          // Sized to the row count, so the list does not grow while it is filled. An empty result
          // gives an empty list, never null.
          final List<HomeEntity> _result = new ArrayList<HomeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HomeEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFriendlyNameOrLocation;
            // getString returns null for a NULL column, so the String columns need no isNull
            // check.
            _tmpFriendlyNameOrLocation = _cursor.getString(_cursorIndexOfFriendlyNameOrLocation);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpIpAddressOrHostname;
            _tmpIpAddressOrHostname = _cursor.getString(_cursorIndexOfIpAddressOrHostname);
            final String _tmpSystemName;
            _tmpSystemName = _cursor.getString(_cursorIndexOfSystemName);
            final String _tmpDealerName;
            _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
            final String _tmpDealerPhone;
            _tmpDealerPhone = _cursor.getString(_cursorIndexOfDealerPhone);
            final String _tmpDealerEmail;
            _tmpDealerEmail = _cursor.getString(_cursorIndexOfDealerEmail);
            final float _tmpLatitude;
            // Reads the stored value with getFloat to match the float parameters of the HomeEntity
            // constructor.
            _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            final float _tmpLongitude;
            _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
            final String _tmpPrimaryImageKey;
            _tmpPrimaryImageKey = _cursor.getString(_cursorIndexOfPrimaryImageKey);
            final String _tmpRemoteIpAddressOrHostname;
            _tmpRemoteIpAddressOrHostname = _cursor.getString(_cursorIndexOfRemoteIpAddressOrHostname);
            final Integer _tmpPort;
            // getInt alone cannot report NULL, so isNull is checked first to keep a missing port
            // as null rather than a number.
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _tmpPort = null;
            } else {
              _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            }
            final Integer _tmpRemotePort;
            if (_cursor.isNull(_cursorIndexOfRemotePort)) {
              _tmpRemotePort = null;
            } else {
              _tmpRemotePort = _cursor.getInt(_cursorIndexOfRemotePort);
            }
            final Integer _tmpLocalPort;
            if (_cursor.isNull(_cursorIndexOfLocalPort)) {
              _tmpLocalPort = null;
            } else {
              _tmpLocalPort = _cursor.getInt(_cursorIndexOfLocalPort);
            }
            final String _tmpPyngUUID;
            _tmpPyngUUID = _cursor.getString(_cursorIndexOfPyngUUID);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final String _tmpMacAddress;
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            final boolean _tmpCloudReachabilityStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCloudReachabilityStatus);
            // Any non-zero stored value means true; for example, 1 gives true and 0 gives false.
            _tmpCloudReachabilityStatus = _tmp != 0;
            final String _tmpCloudRemoteId;
            _tmpCloudRemoteId = _cursor.getString(_cursorIndexOfCloudRemoteId);
            final Integer _tmpCloudPort;
            if (_cursor.isNull(_cursorIndexOfCloudPort)) {
              _tmpCloudPort = null;
            } else {
              _tmpCloudPort = _cursor.getInt(_cursorIndexOfCloudPort);
            }
            // The arguments follow the constructor's parameter order. Reordering them would
            // silently swap values between fields of the same type.
            _item = new HomeEntity(_tmpId,_tmpFriendlyNameOrLocation,_tmpPassword,_tmpIpAddressOrHostname,_tmpSystemName,_tmpDealerName,_tmpDealerPhone,_tmpDealerEmail,_tmpLatitude,_tmpLongitude,_tmpPrimaryImageKey,_tmpRemoteIpAddressOrHostname,_tmpPort,_tmpRemotePort,_tmpLocalPort,_tmpPyngUUID,_tmpSerialNumber,_tmpMacAddress,_tmpCloudReachabilityStatus,_tmpCloudRemoteId,_tmpCloudPort);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in the finally block, so it is released even if a column lookup
          // or the mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is returned only when this callable is garbage collected,
        // because every rerun of the Flowable reuses it.
        _statement.release();
      }
    });
  }

  /**
   * Emits every home row, without ORDER BY, so the list is in whatever order SQLite returns.
   */
  @Override
  public Flowable<List<HomeEntity>> homes() {
    final String _sql = "SELECT * FROM HomeEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only HomeEntity is watched, so changes to ActiveHomeEntity alone do not cause a new emission
    // here.
    return RxRoom.createFlowable(__db, new String[]{"HomeEntity"}, new Callable<List<HomeEntity>>() {
      @Override
      public List<HomeEntity> call() throws Exception {
        // Each run rereads the whole table, so an emission reflects every insert, update or delete
        // made since the last one.
        final Cursor _cursor = __db.query(_statement);
        try {
          // The name lookups match the single-table SELECT *; adding a column to the table does
          // not break them, but a removed or renamed column throws here.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFriendlyNameOrLocation = _cursor.getColumnIndexOrThrow("friendlyNameOrLocation");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
          final int _cursorIndexOfIpAddressOrHostname = _cursor.getColumnIndexOrThrow("ipAddressOrHostname");
          final int _cursorIndexOfSystemName = _cursor.getColumnIndexOrThrow("systemName");
          final int _cursorIndexOfDealerName = _cursor.getColumnIndexOrThrow("dealerName");
          final int _cursorIndexOfDealerPhone = _cursor.getColumnIndexOrThrow("dealerPhone");
          final int _cursorIndexOfDealerEmail = _cursor.getColumnIndexOrThrow("dealerEmail");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfPrimaryImageKey = _cursor.getColumnIndexOrThrow("primaryImageKey");
          final int _cursorIndexOfRemoteIpAddressOrHostname = _cursor.getColumnIndexOrThrow("remoteIpAddressOrHostname");
          final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
          final int _cursorIndexOfRemotePort = _cursor.getColumnIndexOrThrow("remotePort");
          final int _cursorIndexOfLocalPort = _cursor.getColumnIndexOrThrow("localPort");
          final int _cursorIndexOfPyngUUID = _cursor.getColumnIndexOrThrow("pyngUUID");
          final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serialNumber");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("macAddress");
          final int _cursorIndexOfCloudReachabilityStatus = _cursor.getColumnIndexOrThrow("cloudReachabilityStatus");
          final int _cursorIndexOfCloudRemoteId = _cursor.getColumnIndexOrThrow("cloudRemoteId");
          final int _cursorIndexOfCloudPort = _cursor.getColumnIndexOrThrow("cloudPort");
          // An empty table yields an empty list, which subscribers receive as an emission rather
          // than no event.
          final List<HomeEntity> _result = new ArrayList<HomeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HomeEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFriendlyNameOrLocation;
            _tmpFriendlyNameOrLocation = _cursor.getString(_cursorIndexOfFriendlyNameOrLocation);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpIpAddressOrHostname;
            _tmpIpAddressOrHostname = _cursor.getString(_cursorIndexOfIpAddressOrHostname);
            final String _tmpSystemName;
            _tmpSystemName = _cursor.getString(_cursorIndexOfSystemName);
            final String _tmpDealerName;
            _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
            final String _tmpDealerPhone;
            _tmpDealerPhone = _cursor.getString(_cursorIndexOfDealerPhone);
            final String _tmpDealerEmail;
            _tmpDealerEmail = _cursor.getString(_cursorIndexOfDealerEmail);
            final float _tmpLatitude;
            // As in activeHome, the coordinates are narrowed to float when read.
            _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            final float _tmpLongitude;
            _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
            final String _tmpPrimaryImageKey;
            _tmpPrimaryImageKey = _cursor.getString(_cursorIndexOfPrimaryImageKey);
            final String _tmpRemoteIpAddressOrHostname;
            _tmpRemoteIpAddressOrHostname = _cursor.getString(_cursorIndexOfRemoteIpAddressOrHostname);
            final Integer _tmpPort;
            // Same isNull guard as in activeHome, so a NULL port stays null instead of becoming a
            // number.
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _tmpPort = null;
            } else {
              _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            }
            final Integer _tmpRemotePort;
            if (_cursor.isNull(_cursorIndexOfRemotePort)) {
              _tmpRemotePort = null;
            } else {
              _tmpRemotePort = _cursor.getInt(_cursorIndexOfRemotePort);
            }
            final Integer _tmpLocalPort;
            if (_cursor.isNull(_cursorIndexOfLocalPort)) {
              _tmpLocalPort = null;
            } else {
              _tmpLocalPort = _cursor.getInt(_cursorIndexOfLocalPort);
            }
            final String _tmpPyngUUID;
            _tmpPyngUUID = _cursor.getString(_cursorIndexOfPyngUUID);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final String _tmpMacAddress;
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            final boolean _tmpCloudReachabilityStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCloudReachabilityStatus);
            // Non-zero means reachable, matching the 1 and 0 written by both binders.
            _tmpCloudReachabilityStatus = _tmp != 0;
            final String _tmpCloudRemoteId;
            _tmpCloudRemoteId = _cursor.getString(_cursorIndexOfCloudRemoteId);
            final Integer _tmpCloudPort;
            if (_cursor.isNull(_cursorIndexOfCloudPort)) {
              _tmpCloudPort = null;
            } else {
              _tmpCloudPort = _cursor.getInt(_cursorIndexOfCloudPort);
            }
            // Same constructor order as activeHome; the three read loops must change together when
            // HomeEntity changes.
            _item = new HomeEntity(_tmpId,_tmpFriendlyNameOrLocation,_tmpPassword,_tmpIpAddressOrHostname,_tmpSystemName,_tmpDealerName,_tmpDealerPhone,_tmpDealerEmail,_tmpLatitude,_tmpLongitude,_tmpPrimaryImageKey,_tmpRemoteIpAddressOrHostname,_tmpPort,_tmpRemotePort,_tmpLocalPort,_tmpPyngUUID,_tmpSerialNumber,_tmpMacAddress,_tmpCloudReachabilityStatus,_tmpCloudRemoteId,_tmpCloudPort);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when the loop throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query object only once the callable is garbage collected, after the
        // last rerun.
        _statement.release();
      }
    });
  }

  /**
   * Returns a list rather than a single entity. It is empty when no row has homeId, and it emits
   * again after any change to HomeEntity, not only changes to that row.
   */
  @Override
  public Flowable<List<HomeEntity>> home(int homeId) {
    final String _sql = "SELECT * FROM HomeEntity WHERE id = ?";
    // Takes a pooled query object with one placeholder for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // homeId is bound once, outside the callable, so every rerun queries the same id for the life
    // of this Flowable.
    _statement.bindLong(_argIndex, homeId);
    // Watching the whole table means an update to another home also reruns this query and emits
    // the same single-row list again.
    return RxRoom.createFlowable(__db, new String[]{"HomeEntity"}, new Callable<List<HomeEntity>>() {
      @Override
      public List<HomeEntity> call() throws Exception {
        // Reuses the statement with its already-bound id on each invalidation.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFriendlyNameOrLocation = _cursor.getColumnIndexOrThrow("friendlyNameOrLocation");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
          final int _cursorIndexOfIpAddressOrHostname = _cursor.getColumnIndexOrThrow("ipAddressOrHostname");
          final int _cursorIndexOfSystemName = _cursor.getColumnIndexOrThrow("systemName");
          final int _cursorIndexOfDealerName = _cursor.getColumnIndexOrThrow("dealerName");
          final int _cursorIndexOfDealerPhone = _cursor.getColumnIndexOrThrow("dealerPhone");
          final int _cursorIndexOfDealerEmail = _cursor.getColumnIndexOrThrow("dealerEmail");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfPrimaryImageKey = _cursor.getColumnIndexOrThrow("primaryImageKey");
          final int _cursorIndexOfRemoteIpAddressOrHostname = _cursor.getColumnIndexOrThrow("remoteIpAddressOrHostname");
          final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
          final int _cursorIndexOfRemotePort = _cursor.getColumnIndexOrThrow("remotePort");
          final int _cursorIndexOfLocalPort = _cursor.getColumnIndexOrThrow("localPort");
          final int _cursorIndexOfPyngUUID = _cursor.getColumnIndexOrThrow("pyngUUID");
          final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serialNumber");
          final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("macAddress");
          final int _cursorIndexOfCloudReachabilityStatus = _cursor.getColumnIndexOrThrow("cloudReachabilityStatus");
          final int _cursorIndexOfCloudRemoteId = _cursor.getColumnIndexOrThrow("cloudRemoteId");
          final int _cursorIndexOfCloudPort = _cursor.getColumnIndexOrThrow("cloudPort");
          // For an id with no matching row, getCount is 0 and the loop body never runs, so an
          // empty list is emitted.
          final List<HomeEntity> _result = new ArrayList<HomeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HomeEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFriendlyNameOrLocation;
            _tmpFriendlyNameOrLocation = _cursor.getString(_cursorIndexOfFriendlyNameOrLocation);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpIpAddressOrHostname;
            _tmpIpAddressOrHostname = _cursor.getString(_cursorIndexOfIpAddressOrHostname);
            final String _tmpSystemName;
            _tmpSystemName = _cursor.getString(_cursorIndexOfSystemName);
            final String _tmpDealerName;
            _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
            final String _tmpDealerPhone;
            _tmpDealerPhone = _cursor.getString(_cursorIndexOfDealerPhone);
            final String _tmpDealerEmail;
            _tmpDealerEmail = _cursor.getString(_cursorIndexOfDealerEmail);
            final float _tmpLatitude;
            // The coordinates are read back as float, as in the other two read loops.
            _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            final float _tmpLongitude;
            _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
            final String _tmpPrimaryImageKey;
            _tmpPrimaryImageKey = _cursor.getString(_cursorIndexOfPrimaryImageKey);
            final String _tmpRemoteIpAddressOrHostname;
            _tmpRemoteIpAddressOrHostname = _cursor.getString(_cursorIndexOfRemoteIpAddressOrHostname);
            final Integer _tmpPort;
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _tmpPort = null;
            } else {
              _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            }
            final Integer _tmpRemotePort;
            if (_cursor.isNull(_cursorIndexOfRemotePort)) {
              _tmpRemotePort = null;
            } else {
              _tmpRemotePort = _cursor.getInt(_cursorIndexOfRemotePort);
            }
            final Integer _tmpLocalPort;
            if (_cursor.isNull(_cursorIndexOfLocalPort)) {
              // A NULL local port stays null here, so callers can tell an unset port from a stored
              // value.
              _tmpLocalPort = null;
            } else {
              _tmpLocalPort = _cursor.getInt(_cursorIndexOfLocalPort);
            }
            final String _tmpPyngUUID;
            _tmpPyngUUID = _cursor.getString(_cursorIndexOfPyngUUID);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final String _tmpMacAddress;
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            final boolean _tmpCloudReachabilityStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCloudReachabilityStatus);
            // Any non-zero value becomes true.
            _tmpCloudReachabilityStatus = _tmp != 0;
            final String _tmpCloudRemoteId;
            _tmpCloudRemoteId = _cursor.getString(_cursorIndexOfCloudRemoteId);
            final Integer _tmpCloudPort;
            if (_cursor.isNull(_cursorIndexOfCloudPort)) {
              _tmpCloudPort = null;
            } else {
              _tmpCloudPort = _cursor.getInt(_cursorIndexOfCloudPort);
            }
            // Same 21-argument constructor call as the other loops, in HomeEntity parameter order.
            _item = new HomeEntity(_tmpId,_tmpFriendlyNameOrLocation,_tmpPassword,_tmpIpAddressOrHostname,_tmpSystemName,_tmpDealerName,_tmpDealerPhone,_tmpDealerEmail,_tmpLatitude,_tmpLongitude,_tmpPrimaryImageKey,_tmpRemoteIpAddressOrHostname,_tmpPort,_tmpRemotePort,_tmpLocalPort,_tmpPyngUUID,_tmpSerialNumber,_tmpMacAddress,_tmpCloudReachabilityStatus,_tmpCloudRemoteId,_tmpCloudPort);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed here on every run, while the query object stays alive for the
          // next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the bound query object to the pool once the callable is garbage collected.
        _statement.release();
      }
    });
  }
}
