/*
 * Implements DeviceCommandDao over a RoomDatabase by running SQL against the deviceCommand table.
 * The constructor builds an insertion adapter, delete and update adapters keyed by id, and a
 * shared statement for the delete by sub type and code. The write methods reuse these, while each
 * read borrows a pooled query and maps every cursor row into a new DeviceCommand. Every write runs
 * in its own transaction that is marked successful only after the statement returns, so a thrown
 * error rolls it back.
 */
package com.selvilio.networkmodule.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvilio.networkmodule.bean.DeviceCommand;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DeviceCommandDao_Impl implements DeviceCommandDao {
  /**
   * All adapters and statements below are bound to this database, and every transaction here is
   * opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Used by both add methods, for a single command or a list.
   */
  private final EntityInsertionAdapter<DeviceCommand> __insertionAdapterOfDeviceCommand;

  /**
   * Deletes by id only; the other fields of the passed command are never read.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceCommand> __deletionAdapterOfDeviceCommand;

  private final EntityDeletionOrUpdateAdapter<DeviceCommand> __updateAdapterOfDeviceCommand;

  /**
   * Compiled once and reused through acquire and release, so deleteByCode must release it after
   * every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCode;

  public DeviceCommandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceCommand = new EntityInsertionAdapter<DeviceCommand>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a command that was never stored gets a new key
        // from the database. A nonzero id replaces the row already holding that id. Example: id 0
        // inserts a fresh row, while id 7 removes the stored row with id 7 and writes this one in
        // its place.
        return "INSERT OR REPLACE INTO `deviceCommand` (`id`,`timespan`,`code`,`name`,`deviceSubTypeNo`,`dataType`,`value`,`desc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceCommand value) {
        // Placeholder positions follow the column list in createQuery. The primitive id and
        // timespan bind directly, and each string field is stored as SQL NULL when it is null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimespan());
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDeviceSubTypeNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceSubTypeNo());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDataType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getValue());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDesc());
        }
      }
    };
    this.__deletionAdapterOfDeviceCommand = new EntityDeletionOrUpdateAdapter<DeviceCommand>(__db) {
      @Override
      public String createQuery() {
        // A command whose id matches no row deletes nothing.
        return "DELETE FROM `deviceCommand` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceCommand value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDeviceCommand = new EntityDeletionOrUpdateAdapter<DeviceCommand>(__db) {
      @Override
      public String createQuery() {
        // The id is both the first SET value and the WHERE key, so the row is found by the
        // command's own id and the id never changes. UPDATE OR ABORT stops the statement if the
        // new values break a constraint.
        return "UPDATE OR ABORT `deviceCommand` SET `id` = ?,`timespan` = ?,`code` = ?,`name` = ?,`deviceSubTypeNo` = ?,`dataType` = ?,`value` = ?,`desc` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceCommand value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimespan());
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDeviceSubTypeNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceSubTypeNo());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDataType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getValue());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDesc());
        }
        // The ninth placeholder is the WHERE id, bound from the same getter as the first.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A bound NULL never equals anything in SQL, so a null sub type or a null code deletes no
        // rows.
        final String _query = "delete from deviceCommand where deviceSubTypeNo=? and code=?";
        return _query;
      }
    };
  }

  @Override
  public void addDeviceCommand(DeviceCommand deviceCommand) {
    // Throws if the caller is inside a suspending transaction, where this blocking call must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceCommand.insert(deviceCommand);
      // Success is marked only after the insert returns; if it throws, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addDeviceCommands(List<DeviceCommand> deviceCommands) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any element leaves none of
      // them stored.
      __insertionAdapterOfDeviceCommand.insert(deviceCommands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DeviceCommand deviceCommand) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once for this command's id; the affected row count that handle returns is
      // ignored.
      __deletionAdapterOfDeviceCommand.handle(deviceCommand);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCode(String deviceSubTypeNo, String code) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before binding and must be handed back in the finally block,
    // even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCode.acquire();
    int _argIndex = 1;
    if (deviceSubTypeNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSubTypeNo);
    }
    // Placeholder 2 is code, matching the order in the SQL.
    _argIndex = 2;
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    __db.beginTransaction();
    try {
      // Runs inside a transaction, so the delete commits or rolls back as one unit.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is free for the next call, whether or not
      // the delete succeeded.
      __preparedStmtOfDeleteByCode.release(_stmt);
    }
  }

  @Override
  public void deleteDeviceCommands(List<DeviceCommand> deviceCommands) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each command is deleted by id within one transaction. Ids that are not stored are skipped,
      // and a thrown error undoes the deletes already done.
      __deletionAdapterOfDeviceCommand.handleMultiple(deviceCommands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceCommand> getAllDeviceCommands() {
    final String _sql = "SELECT * FROM deviceCommand";
    // Borrows a pooled query object with zero argument slots; release in the finally block returns
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimespan = CursorUtil.getColumnIndexOrThrow(_cursor, "timespan");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceSubTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSubTypeNo");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      // An empty table gives an empty list, never null.
      final List<DeviceCommand> _result = new ArrayList<DeviceCommand>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceCommand _item;
        _item = new DeviceCommand();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTimespan(_cursor.getLong(_cursorIndexOfTimespan));
        // String columns holding NULL come back as null fields.
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setDeviceSubTypeNo(_cursor.getString(_cursorIndexOfDeviceSubTypeNo));
        _item.setDataType(_cursor.getString(_cursorIndexOfDataType));
        _item.setValue(_cursor.getString(_cursorIndexOfValue));
        _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceCommand> getDeviceCommandByNo(String deviceSubTypeNo) {
    final String _sql = "SELECT * FROM deviceCommand where deviceSubTypeNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sub type binds NULL, which matches no row, so the result is an empty list.
    if (deviceSubTypeNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceSubTypeNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimespan = CursorUtil.getColumnIndexOrThrow(_cursor, "timespan");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceSubTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSubTypeNo");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      // Rows are mapped as in getAllDeviceCommands. Their order is whatever the database returns,
      // since the query has no ORDER BY.
      final List<DeviceCommand> _result = new ArrayList<DeviceCommand>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceCommand _item;
        _item = new DeviceCommand();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTimespan(_cursor.getLong(_cursorIndexOfTimespan));
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setDeviceSubTypeNo(_cursor.getString(_cursorIndexOfDeviceSubTypeNo));
        _item.setDataType(_cursor.getString(_cursorIndexOfDataType));
        _item.setValue(_cursor.getString(_cursorIndexOfValue));
        _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateCommand(DeviceCommand deviceCommand) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A command whose id matches no stored row leaves the table unchanged and raises no error.
      __updateAdapterOfDeviceCommand.handle(deviceCommand);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
