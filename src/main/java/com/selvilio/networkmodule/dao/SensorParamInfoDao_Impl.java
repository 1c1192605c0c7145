/*
 * Stores and reads SensorParamInfo rows in the sensorParamInfo table through one Room database
 * handle. The constructor prepares three statement adapters, for insert-or-replace, delete and
 * update, and each binds an object's fields to numbered parameters. The write methods wrap a
 * single adapter call in a transaction. The four readers select on isDefault (0 or 1), optionally
 * narrowed by settingType, and copy each cursor row column by column into a new object. Deletes
 * and updates find a row only by its settingType and settingSubType pair, so that pair acts as the
 * row's identity for every write except insert.
 */
package com.selvilio.networkmodule.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvilio.networkmodule.bean.SensorParamInfo;

import java.util.ArrayList;
import java.util.List;

public final class SensorParamInfoDao_Impl implements SensorParamInfoDao {
  /**
   * Database that all three adapters and every query run against; the write methods also begin and
   * end their transactions on it.
   */
  private final RoomDatabase db;

  /**
   * Insert statement used by addSensorParamInfo; it is built once in the constructor and used for
   * each call.
   */
  private final EntityInsertionAdapter<SensorParamInfo> __insertionAdapterOfSensorParamInfo;

  /**
   * Delete statement used by deleteSensorParamInfos, matching rows by the settingType and
   * settingSubType pair.
   */
  private final EntityDeletionOrUpdateAdapter<SensorParamInfo> __deletionAdapterOfSensorParamInfo;

  /**
   * Update statement used by updateSensorParamInfo; it rewrites all nine columns of the row
   * matched by the pair.
   */
  private final EntityDeletionOrUpdateAdapter<SensorParamInfo> __updateAdapterOfSensorParamInfo;

  public SensorParamInfoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfSensorParamInfo = new EntityInsertionAdapter<SensorParamInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list and the bind indices below must stay in the same order: parameter 1 is
        // houseNo and parameter 9 is unit, so reordering either side puts values into the wrong
        // columns. OR REPLACE means a row that collides on a unique constraint is deleted and the
        // new row is stored, so the insert does not fail.
        return "INSERT OR REPLACE INTO `sensorParamInfo` (`houseNo`,`isDefault`,`settingType`,`settingTypeDesc`,`settingSubType`,`settingSubTypeDesc`,`minValue`,`maxValue`,`unit`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorParamInfo value) {
        // String fields may be null and go through bindNull, because Android's bindString rejects
        // a null argument; the int fields always use bindLong, which widens them without loss.
        if (value.getHouseNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHouseNo());
        }
        // isDefault is stored as a plain integer; the readers split rows into two groups by
        // whether it is 0 or 1.
        stmt.bindLong(2, value.getIsDefault());
        stmt.bindLong(3, value.getSettingType());
        if (value.getSettingTypeDesc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSettingTypeDesc());
        }
        stmt.bindLong(5, value.getSettingSubType());
        if (value.getSettingSubTypeDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSettingSubTypeDesc());
        }
        stmt.bindLong(7, value.getMinValue());
        stmt.bindLong(8, value.getMaxValue());
        if (value.getUnit() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUnit());
        }
      }
    };
    this.__deletionAdapterOfSensorParamInfo = new EntityDeletionOrUpdateAdapter<SensorParamInfo>(__db) {
      @Override
      public String createQuery() {
        // The row is matched only by settingType and settingSubType, so every row with that pair
        // is removed whatever its other columns hold. For example, an object with type 3 and
        // subtype 1 deletes all rows with 3 and 1.
        return "DELETE FROM `sensorParamInfo` WHERE `settingType` = ? AND `settingSubType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorParamInfo value) {
        stmt.bindLong(1, value.getSettingType());
        stmt.bindLong(2, value.getSettingSubType());
      }
    };
    this.__updateAdapterOfSensorParamInfo = new EntityDeletionOrUpdateAdapter<SensorParamInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes, which
        // shows up as an exception. The nine SET parameters come first, and the two WHERE
        // parameters take positions 10 and 11.
        return "UPDATE OR ABORT `sensorParamInfo` SET `houseNo` = ?,`isDefault` = ?,`settingType` = ?,`settingTypeDesc` = ?,`settingSubType` = ?,`settingSubTypeDesc` = ?,`minValue` = ?,`maxValue` = ?,`unit` = ? WHERE `settingType` = ? AND `settingSubType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorParamInfo value) {
        if (value.getHouseNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHouseNo());
        }
        stmt.bindLong(2, value.getIsDefault());
        stmt.bindLong(3, value.getSettingType());
        if (value.getSettingTypeDesc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSettingTypeDesc());
        }
        stmt.bindLong(5, value.getSettingSubType());
        if (value.getSettingSubTypeDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSettingSubTypeDesc());
        }
        stmt.bindLong(7, value.getMinValue());
        stmt.bindLong(8, value.getMaxValue());
        if (value.getUnit() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUnit());
        }
        // The WHERE pair is read from the same object as the SET values, so the matched row is the
        // one whose pair already equals the object's new pair. If the caller changed the type or
        // subtype, a different row is matched, or none is and nothing changes.
        stmt.bindLong(10, value.getSettingType());
        stmt.bindLong(11, value.getSettingSubType());
      }
    };
  }

  @Override
  public void addSensorParamInfo(SensorParamInfo device) {
    // Room's guard against running this blocking write inside a suspending Room transaction on
    // another thread.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfSensorParamInfo.insert(device);
      // Marking the transaction successful before endTransaction makes it commit. If insert
      // throws, this line is skipped and endTransaction rolls the insert back.
      db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is always closed, even when the insert throws.
      db.endTransaction();
    }
  }

  @Override
  public void deleteSensorParamInfos(List<SensorParamInfo> devices) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs one DELETE per list element, all in one transaction, so if any deletion throws, none
      // of them are kept. An empty list runs no statement and commits an empty transaction.
      __deletionAdapterOfSensorParamInfo.handleMultiple(devices);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<SensorParamInfo> getDefaultSensorParamInfos() {
    // Selects rows whose isDefault is 0, the opposite group from getSensorParamInfos, which
    // selects 1.
    final String _sql = "select * from sensorParamInfo where isDefault = 0";
    // Borrows a pooled query object sized for zero arguments; it must be released after the cursor
    // is closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop; a column missing from the result
      // throws here instead of letting the loop read the wrong field.
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfSettingType = CursorUtil.getColumnIndexOrThrow(_cursor, "settingType");
      final int _cursorIndexOfSettingTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "settingTypeDesc");
      final int _cursorIndexOfSettingSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "settingSubType");
      final int _cursorIndexOfSettingSubTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "settingSubTypeDesc");
      final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minValue");
      final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      // The list is sized to the row count, and an empty result gives an empty list, never null.
      final List<SensorParamInfo> _result = new ArrayList<SensorParamInfo>(_cursor.getCount());
      // Each row becomes a fresh object filled through its setters; text columns holding NULL come
      // back as null strings.
      while (_cursor.moveToNext()) {
        final SensorParamInfo _item;
        _item = new SensorParamInfo();
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.setHouseNo(_tmpHouseNo);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.setIsDefault(_tmpIsDefault);
        final int _tmpSettingType;
        _tmpSettingType = _cursor.getInt(_cursorIndexOfSettingType);
        _item.setSettingType(_tmpSettingType);
        final String _tmpSettingTypeDesc;
        _tmpSettingTypeDesc = _cursor.getString(_cursorIndexOfSettingTypeDesc);
        _item.setSettingTypeDesc(_tmpSettingTypeDesc);
        final int _tmpSettingSubType;
        _tmpSettingSubType = _cursor.getInt(_cursorIndexOfSettingSubType);
        _item.setSettingSubType(_tmpSettingSubType);
        final String _tmpSettingSubTypeDesc;
        _tmpSettingSubTypeDesc = _cursor.getString(_cursorIndexOfSettingSubTypeDesc);
        _item.setSettingSubTypeDesc(_tmpSettingSubTypeDesc);
        final int _tmpMinValue;
        _tmpMinValue = _cursor.getInt(_cursorIndexOfMinValue);
        _item.setMinValue(_tmpMinValue);
        final int _tmpMaxValue;
        _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
        _item.setMaxValue(_tmpMaxValue);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled query goes back to
      // the pool only once nothing reads it; both steps run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SensorParamInfo> getDefaultSensorParamInfosByType(int settingType) {
    // Same mapping as getDefaultSensorParamInfos, narrowed to one settingType. For example,
    // settingType 2 returns only rows with isDefault 0 and type 2.
    final String _sql = "select * from sensorParamInfo where isDefault = 0 and settingType = ?";
    // One argument slot, filled at index 1 just below; Room's SQL parameters count from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding, with no change in value.
    _statement.bindLong(_argIndex, settingType);
    db.assertNotSuspendingTransaction();
    // The cursor is opened only after the argument is bound, so the query sees the requested
    // settingType.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfSettingType = CursorUtil.getColumnIndexOrThrow(_cursor, "settingType");
      final int _cursorIndexOfSettingTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "settingTypeDesc");
      final int _cursorIndexOfSettingSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "settingSubType");
      final int _cursorIndexOfSettingSubTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "settingSubTypeDesc");
      final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minValue");
      final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final List<SensorParamInfo> _result = new ArrayList<SensorParamInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SensorParamInfo _item;
        _item = new SensorParamInfo();
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.setHouseNo(_tmpHouseNo);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.setIsDefault(_tmpIsDefault);
        final int _tmpSettingType;
        _tmpSettingType = _cursor.getInt(_cursorIndexOfSettingType);
        _item.setSettingType(_tmpSettingType);
        final String _tmpSettingTypeDesc;
        _tmpSettingTypeDesc = _cursor.getString(_cursorIndexOfSettingTypeDesc);
        _item.setSettingTypeDesc(_tmpSettingTypeDesc);
        final int _tmpSettingSubType;
        _tmpSettingSubType = _cursor.getInt(_cursorIndexOfSettingSubType);
        _item.setSettingSubType(_tmpSettingSubType);
        final String _tmpSettingSubTypeDesc;
        _tmpSettingSubTypeDesc = _cursor.getString(_cursorIndexOfSettingSubTypeDesc);
        _item.setSettingSubTypeDesc(_tmpSettingSubTypeDesc);
        final int _tmpMinValue;
        _tmpMinValue = _cursor.getInt(_cursorIndexOfMinValue);
        _item.setMinValue(_tmpMinValue);
        final int _tmpMaxValue;
        _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
        _item.setMaxValue(_tmpMaxValue);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        _result.add(_item);
      }
      // An unmatched settingType returns an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SensorParamInfo> getSensorParamInfos() {
    // Selects rows whose isDefault is 1, the counterpart of getDefaultSensorParamInfos.
    final String _sql = "select * from sensorParamInfo where isDefault = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfSettingType = CursorUtil.getColumnIndexOrThrow(_cursor, "settingType");
      final int _cursorIndexOfSettingTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "settingTypeDesc");
      final int _cursorIndexOfSettingSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "settingSubType");
      final int _cursorIndexOfSettingSubTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "settingSubTypeDesc");
      final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minValue");
      final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      // Same per-row mapping as the other readers; any change to the columns must be made in all
      // four methods.
      final List<SensorParamInfo> _result = new ArrayList<SensorParamInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SensorParamInfo _item;
        _item = new SensorParamInfo();
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.setHouseNo(_tmpHouseNo);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.setIsDefault(_tmpIsDefault);
        final int _tmpSettingType;
        _tmpSettingType = _cursor.getInt(_cursorIndexOfSettingType);
        _item.setSettingType(_tmpSettingType);
        final String _tmpSettingTypeDesc;
        _tmpSettingTypeDesc = _cursor.getString(_cursorIndexOfSettingTypeDesc);
        _item.setSettingTypeDesc(_tmpSettingTypeDesc);
        final int _tmpSettingSubType;
        _tmpSettingSubType = _cursor.getInt(_cursorIndexOfSettingSubType);
        _item.setSettingSubType(_tmpSettingSubType);
        final String _tmpSettingSubTypeDesc;
        _tmpSettingSubTypeDesc = _cursor.getString(_cursorIndexOfSettingSubTypeDesc);
        _item.setSettingSubTypeDesc(_tmpSettingSubTypeDesc);
        final int _tmpMinValue;
        _tmpMinValue = _cursor.getInt(_cursorIndexOfMinValue);
        _item.setMinValue(_tmpMinValue);
        final int _tmpMaxValue;
        _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
        _item.setMaxValue(_tmpMaxValue);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SensorParamInfo> getSensorParamInfosByType(int settingType) {
    // Rows with isDefault 1 and the given settingType bound at parameter 1. For example, type 5
    // returns only rows with 1 and 5.
    final String _sql = "select * from sensorParamInfo where isDefault = 1 and settingType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens before the query runs; an unbound slot would be treated as NULL and match
    // nothing.
    _statement.bindLong(_argIndex, settingType);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfSettingType = CursorUtil.getColumnIndexOrThrow(_cursor, "settingType");
      final int _cursorIndexOfSettingTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "settingTypeDesc");
      final int _cursorIndexOfSettingSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "settingSubType");
      final int _cursorIndexOfSettingSubTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "settingSubTypeDesc");
      final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minValue");
      final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final List<SensorParamInfo> _result = new ArrayList<SensorParamInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SensorParamInfo _item;
        _item = new SensorParamInfo();
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.setHouseNo(_tmpHouseNo);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.setIsDefault(_tmpIsDefault);
        final int _tmpSettingType;
        _tmpSettingType = _cursor.getInt(_cursorIndexOfSettingType);
        _item.setSettingType(_tmpSettingType);
        final String _tmpSettingTypeDesc;
        _tmpSettingTypeDesc = _cursor.getString(_cursorIndexOfSettingTypeDesc);
        _item.setSettingTypeDesc(_tmpSettingTypeDesc);
        final int _tmpSettingSubType;
        _tmpSettingSubType = _cursor.getInt(_cursorIndexOfSettingSubType);
        _item.setSettingSubType(_tmpSettingSubType);
        final String _tmpSettingSubTypeDesc;
        _tmpSettingSubTypeDesc = _cursor.getString(_cursorIndexOfSettingSubTypeDesc);
        _item.setSettingSubTypeDesc(_tmpSettingSubTypeDesc);
        final int _tmpMinValue;
        _tmpMinValue = _cursor.getInt(_cursorIndexOfMinValue);
        _item.setMinValue(_tmpMinValue);
        final int _tmpMaxValue;
        _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
        _item.setMaxValue(_tmpMaxValue);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        _result.add(_item);
      }
      // Returns an empty list when no row has both isDefault 1 and this type.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateSensorParamInfo(SensorParamInfo sensorParamInfo) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle runs the single UPDATE; a pair that no row holds simply changes nothing, and the
      // transaction still commits.
      __updateAdapterOfSensorParamInfo.handle(sensorParamInfo);
      db.setTransactionSuccessful();
    } finally {
      // Sits in finally so a failed update, such as an OR ABORT violation, still ends the
      // transaction, which then rolls back.
      db.endTransaction();
    }
  }
}
