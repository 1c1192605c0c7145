/*
 * Maps House objects to and from rows of the house table through the Room runtime, implementing
 * HouseDao. The constructor builds three statement adapters once: insert, delete by houseNo, and a
 * full-row update keyed by houseNo. Each adapter pairs a fixed SQL string with a bind routine that
 * copies House getters into numbered placeholders, and every write method runs its adapter inside
 * its own transaction. The two read methods run SELECT * queries and copy each cursor column back
 * into a new House through its setters. Sensor settings and environment are stored as strings via
 * converter and read back via revert, so the two directions must round-trip.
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

import com.selvilio.networkmodule.bean.EnvironmentConverter;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.SensorSettingConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-call state besides the database and the three adapters, all set once in the
 * constructor and reused by every call.
 */
public final class HouseDao_Impl implements HouseDao {
  /**
   * Database that every adapter and query runs against; it also supplies the begin,
   * mark-successful and end calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose SQL uses OR ABORT, so a row that conflicts with an existing one makes the
   * statement fail instead of replacing that row.
   */
  private final EntityInsertionAdapter<House> __insertionAdapterOfHouse;

  /**
   * Delete adapter that matches rows only by houseNo, so every other field of the passed House is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<House> __deletionAdapterOfHouse;

  /**
   * Update adapter that rewrites all eighteen columns of the row whose houseNo equals the object's
   * houseNo.
   */
  private final EntityDeletionOrUpdateAdapter<House> __updateAdapterOfHouse;

  public HouseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHouse = new EntityInsertionAdapter<House>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indexes used in bind: houseNo is 1, seq 6,
        // sensorSettings 11, environment 12, elecValue 17 and role 18. Adding a column means
        // changing both this list and bind in step.
        return "INSERT OR ABORT INTO `house` (`houseNo`,`houseName`,`houseImageUrl`,`address`,`location`,`seq`,`createTime`,`deliverTime`,`hostCount`,`deviceCount`,`sensorSettings`,`environment`,`tuyaAccount`,`tuyaPassword`,`sunriseTime`,`sunsetTime`,`elecValue`,`role`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, House value) {
        // Each nullable getter is checked first so that a null value is stored as SQL NULL instead
        // of being passed to bindString. The primitive fields (seq, hostCount, deviceCount,
        // elecValue, role) are bound directly without a check.
        if (value.getHouseNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHouseNo());
        }
        if (value.getHouseName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHouseName());
        }
        if (value.getHouseImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHouseImageUrl());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocation());
        }
        stmt.bindLong(6, value.getSeq());
        if (value.getCreateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateTime());
        }
        if (value.getDeliverTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeliverTime());
        }
        stmt.bindLong(9, value.getHostCount());
        stmt.bindLong(10, value.getDeviceCount());
        final String _tmp;
        // Sensor settings are serialized to a string before binding, and if the converter returns
        // null the column stores NULL.
        _tmp = SensorSettingConverter.converter(value.getSensorSettings());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1;
        // Environment takes the same path as sensor settings, through its own converter, into
        // placeholder 12.
        _tmp_1 = EnvironmentConverter.converter(value.getEnvironment());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        if (value.getTuyaAccount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTuyaAccount());
        }
        if (value.getTuyaPassword() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTuyaPassword());
        }
        if (value.getSunriseTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSunriseTime());
        }
        if (value.getSunsetTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSunsetTime());
        }
        // elecValue is bound as a double but read back with getFloat in both queries, so a stored
        // value returns at float precision.
        stmt.bindDouble(17, value.getElecValue());
        stmt.bindLong(18, value.getRole());
      }
    };
    this.__deletionAdapterOfHouse = new EntityDeletionOrUpdateAdapter<House>(__db) {
      @Override
      public String createQuery() {
        // Only houseNo identifies the row. A null houseNo binds NULL, and in SQL "= NULL" matches
        // no row, so such a House deletes nothing.
        return "DELETE FROM `house` WHERE `houseNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, House value) {
        if (value.getHouseNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHouseNo());
        }
      }
    };
    this.__updateAdapterOfHouse = new EntityDeletionOrUpdateAdapter<House>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 18 carry the new values and 19 selects the row. Both are filled from
        // the same houseNo, so this update cannot rename a house: a changed houseNo would target a
        // different row, not the old one.
        return "UPDATE OR ABORT `house` SET `houseNo` = ?,`houseName` = ?,`houseImageUrl` = ?,`address` = ?,`location` = ?,`seq` = ?,`createTime` = ?,`deliverTime` = ?,`hostCount` = ?,`deviceCount` = ?,`sensorSettings` = ?,`environment` = ?,`tuyaAccount` = ?,`tuyaPassword` = ?,`sunriseTime` = ?,`sunsetTime` = ?,`elecValue` = ?,`role` = ? WHERE `houseNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, House value) {
        if (value.getHouseNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHouseNo());
        }
        if (value.getHouseName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHouseName());
        }
        if (value.getHouseImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHouseImageUrl());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocation());
        }
        stmt.bindLong(6, value.getSeq());
        if (value.getCreateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateTime());
        }
        if (value.getDeliverTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeliverTime());
        }
        stmt.bindLong(9, value.getHostCount());
        stmt.bindLong(10, value.getDeviceCount());
        final String _tmp;
        _tmp = SensorSettingConverter.converter(value.getSensorSettings());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = EnvironmentConverter.converter(value.getEnvironment());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        if (value.getTuyaAccount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTuyaAccount());
        }
        if (value.getTuyaPassword() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTuyaPassword());
        }
        if (value.getSunriseTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSunriseTime());
        }
        if (value.getSunsetTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSunsetTime());
        }
        stmt.bindDouble(17, value.getElecValue());
        stmt.bindLong(18, value.getRole());
        // Placeholder 19 is the WHERE key, bound from the same getter as placeholder 1.
        if (value.getHouseNo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getHouseNo());
        }
      }
    };
  }

  @Override
  public void addHouse(final House house) {
    // Guards against running this blocking call inside a suspending transaction. The insert then
    // runs in its own transaction, which is committed only if setTransactionSuccessful is reached
    // before endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHouse.insert(house);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally either commits or, when insert threw, rolls back, so a failed
      // write leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public void addHouses(final List<House> houses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so if any single row aborts on conflict,
      // none of the batch is kept.
      __insertionAdapterOfHouse.insert(houses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final House house) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is discarded here. Deleting a house that
      // is not stored is therefore not an error.
      __deletionAdapterOfHouse.handle(house);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHouses(final List<House> houses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each house is deleted by its houseNo within one transaction, and entries with no matching
      // row are skipped silently.
      __deletionAdapterOfHouse.handleMultiple(houses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<House> getAllHouses() {
    // Rows come back ordered by seq ascending, and rows with equal seq have no defined order among
    // themselves.
    final String _sql = "SELECT * FROM house ORDER BY seq ASC";
    // The second argument of acquire is the number of bind arguments, zero here. The pooled
    // statement is handed back by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments request no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of these columns, instead of returning -1.
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfHouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "houseName");
      final int _cursorIndexOfHouseImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "houseImageUrl");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfDeliverTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverTime");
      final int _cursorIndexOfHostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hostCount");
      final int _cursorIndexOfDeviceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCount");
      final int _cursorIndexOfSensorSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorSettings");
      final int _cursorIndexOfEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
      final int _cursorIndexOfTuyaAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "tuyaAccount");
      final int _cursorIndexOfTuyaPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "tuyaPassword");
      final int _cursorIndexOfSunriseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunriseTime");
      final int _cursorIndexOfSunsetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunsetTime");
      final int _cursorIndexOfElecValue = CursorUtil.getColumnIndexOrThrow(_cursor, "elecValue");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      // Pre-sized to the row count, so an empty table yields an empty list, never null.
      final List<House> _result = new ArrayList<House>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final House _item;
        // A fresh House is built per row with its no-argument constructor and filled by setters,
        // so House needs a no-argument constructor and a setter for every column.
        _item = new House();
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.setHouseNo(_tmpHouseNo);
        final String _tmpHouseName;
        _tmpHouseName = _cursor.getString(_cursorIndexOfHouseName);
        _item.setHouseName(_tmpHouseName);
        final String _tmpHouseImageUrl;
        _tmpHouseImageUrl = _cursor.getString(_cursorIndexOfHouseImageUrl);
        _item.setHouseImageUrl(_tmpHouseImageUrl);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpDeliverTime;
        _tmpDeliverTime = _cursor.getString(_cursorIndexOfDeliverTime);
        _item.setDeliverTime(_tmpDeliverTime);
        final int _tmpHostCount;
        _tmpHostCount = _cursor.getInt(_cursorIndexOfHostCount);
        _item.setHostCount(_tmpHostCount);
        final int _tmpDeviceCount;
        _tmpDeviceCount = _cursor.getInt(_cursorIndexOfDeviceCount);
        _item.setDeviceCount(_tmpDeviceCount);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSensorSettings);
        // The stored string is turned back into a sensor settings object by revert, and whatever
        // revert returns for a NULL column is set as is.
        _item.setSensorSettings(SensorSettingConverter.revert(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfEnvironment);
        _item.setEnvironment(EnvironmentConverter.revert(_tmp_1));
        final String _tmpTuyaAccount;
        _tmpTuyaAccount = _cursor.getString(_cursorIndexOfTuyaAccount);
        _item.setTuyaAccount(_tmpTuyaAccount);
        final String _tmpTuyaPassword;
        _tmpTuyaPassword = _cursor.getString(_cursorIndexOfTuyaPassword);
        _item.setTuyaPassword(_tmpTuyaPassword);
        final String _tmpSunriseTime;
        _tmpSunriseTime = _cursor.getString(_cursorIndexOfSunriseTime);
        _item.setSunriseTime(_tmpSunriseTime);
        final String _tmpSunsetTime;
        _tmpSunsetTime = _cursor.getString(_cursorIndexOfSunsetTime);
        _item.setSunsetTime(_tmpSunsetTime);
        final float _tmpElecValue;
        _tmpElecValue = _cursor.getFloat(_cursorIndexOfElecValue);
        _item.setElecValue(_tmpElecValue);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally happens even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public House getHouseByNo(final String houseNo) {
    // Only the first matching row is used, and any further rows with the same houseNo are ignored.
    final String _sql = "SELECT * FROM house where houseNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null houseNo binds NULL, and "houseNo = NULL" never matches, so the method then returns
    // null.
    if (houseNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, houseNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfHouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "houseName");
      final int _cursorIndexOfHouseImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "houseImageUrl");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfDeliverTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverTime");
      final int _cursorIndexOfHostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hostCount");
      final int _cursorIndexOfDeviceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCount");
      final int _cursorIndexOfSensorSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorSettings");
      final int _cursorIndexOfEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
      final int _cursorIndexOfTuyaAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "tuyaAccount");
      final int _cursorIndexOfTuyaPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "tuyaPassword");
      final int _cursorIndexOfSunriseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunriseTime");
      final int _cursorIndexOfSunsetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunsetTime");
      final int _cursorIndexOfElecValue = CursorUtil.getColumnIndexOrThrow(_cursor, "elecValue");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final House _result;
      // moveToFirst is false when no row matched, which gives a null return that callers must
      // check.
      if(_cursor.moveToFirst()) {
        _result = new House();
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _result.setHouseNo(_tmpHouseNo);
        final String _tmpHouseName;
        _tmpHouseName = _cursor.getString(_cursorIndexOfHouseName);
        _result.setHouseName(_tmpHouseName);
        final String _tmpHouseImageUrl;
        _tmpHouseImageUrl = _cursor.getString(_cursorIndexOfHouseImageUrl);
        _result.setHouseImageUrl(_tmpHouseImageUrl);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpDeliverTime;
        _tmpDeliverTime = _cursor.getString(_cursorIndexOfDeliverTime);
        _result.setDeliverTime(_tmpDeliverTime);
        final int _tmpHostCount;
        _tmpHostCount = _cursor.getInt(_cursorIndexOfHostCount);
        _result.setHostCount(_tmpHostCount);
        final int _tmpDeviceCount;
        _tmpDeviceCount = _cursor.getInt(_cursorIndexOfDeviceCount);
        _result.setDeviceCount(_tmpDeviceCount);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSensorSettings);
        _result.setSensorSettings(SensorSettingConverter.revert(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfEnvironment);
        _result.setEnvironment(EnvironmentConverter.revert(_tmp_1));
        final String _tmpTuyaAccount;
        _tmpTuyaAccount = _cursor.getString(_cursorIndexOfTuyaAccount);
        _result.setTuyaAccount(_tmpTuyaAccount);
        final String _tmpTuyaPassword;
        _tmpTuyaPassword = _cursor.getString(_cursorIndexOfTuyaPassword);
        _result.setTuyaPassword(_tmpTuyaPassword);
        final String _tmpSunriseTime;
        _tmpSunriseTime = _cursor.getString(_cursorIndexOfSunriseTime);
        _result.setSunriseTime(_tmpSunriseTime);
        final String _tmpSunsetTime;
        _tmpSunsetTime = _cursor.getString(_cursorIndexOfSunsetTime);
        _result.setSunsetTime(_tmpSunsetTime);
        final float _tmpElecValue;
        _tmpElecValue = _cursor.getFloat(_cursorIndexOfElecValue);
        _result.setElecValue(_tmpElecValue);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateHouse(final House house) {
    // Uses the same transaction pattern as addHouse. If no stored row has this houseNo, the update
    // changes nothing and does not throw; OR ABORT only takes effect when the new values break a
    // constraint.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHouse.handle(house);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
