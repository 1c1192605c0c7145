/*
 * Stores Device objects in the SQLite table `device` through the Room library and rebuilds them
 * from its rows. The constructor builds four statement adapters over one shared RoomDatabase: a
 * replacing insert, an aborting insert, a delete matched on deviceNo and an aborting update
 * matched on deviceNo. Each write method runs one adapter inside its own transaction, so a
 * multi-row call either commits every row or none. Each read method binds at most one string, runs
 * a SELECT * query, finds the columns by name and copies every row into a new Device. The nine
 * structured value columns go out through each converter's converter method and come back through
 * its revert, so a value read back is whatever revert makes of the string that converter wrote.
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

import com.selvilio.networkmodule.bean.ACDeviceValueConverter;
import com.selvilio.networkmodule.bean.CombineDeviceConverter;
import com.selvilio.networkmodule.bean.CurtainDeviceValueConverter;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DimmerDeviceValueConverter;
import com.selvilio.networkmodule.bean.FHDeviceValueConverter;
import com.selvilio.networkmodule.bean.MusicDeviceValueConverter;
import com.selvilio.networkmodule.bean.RelayDeviceValueConverter;
import com.selvilio.networkmodule.bean.SensorDeviceValueConverter;
import com.selvilio.networkmodule.bean.TYLightDeviceValueConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses unchecked and deprecation warnings across the whole class, so warnings raised by any
 * method below will not show up when this class is built.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Single database handle shared by everything here: it opens and ends the transactions for the
  // write methods, runs the cursors for the read methods, and each of the four adapters compiles
  // its statement against it.
  private final RoomDatabase __db;

  // Insert adapter behind addDevice. With OR REPLACE, a row that clashes with an existing row on a
  // unique or primary key is removed and the new one written instead. For example, two addDevice
  // calls with deviceNo "A1" leave one row holding the second call's values rather than throwing.
  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  // Insert adapter behind addDevices. It uses the same columns and bindings as the one above, but
  // OR ABORT makes a clashing row fail the statement and throw instead of overwriting, which is
  // why addDevices is all-or-nothing.
  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice_1;

  // Delete adapter behind delete and deleteDevices. Only deviceNo is read from the Device passed
  // in, so any object carrying the right deviceNo removes the row, whatever its other fields hold.
  private final EntityDeletionOrUpdateAdapter<Device> __deletionAdapterOfDevice;

  // Update adapter behind updateDevice and updateDevices. It rewrites all 27 columns of the row
  // whose deviceNo equals the object's deviceNo, and OR ABORT makes a constraint clash throw
  // rather than skip the row.
  private final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice;

  // Creates the four adapters once per DAO instance. Each adapter compiles its SQL against __db
  // and reuses that compiled statement on later calls, rebinding every placeholder each time, so
  // the adapters must be built before any method below runs.
  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the bind positions in bind below: deviceNo is
        // placeholder 1, routeNum is 4, isOnline is 11 and icon is 27. Adding, removing or
        // reordering a column means changing this list, the placeholder count and every bind index
        // together, in all three statements that list columns.
        return "INSERT OR REPLACE INTO `device` (`deviceNo`,`deviceName`,`terminalSequence`,`routeNum`,`houseNo`,`floorName`,`floorNo`,`roomName`,`roomNo`,`isUse`,`isOnline`,`createTime`,`seq`,`isFavorite`,`favoriteTime`,`deviceTypeNo`,`deviceSubTypeNo`,`relayDeviceValue`,`curtainDeviceValue`,`acDeviceValue`,`fhDeviceValue`,`dimmerDeviceValue`,`sensorDeviceValue`,`musicDeviceValue`,`tyLightDeviceValue`,`combineDeviceInfos`,`icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        // deviceNo and deviceName are read as public fields, while every later value goes through
        // a getter. The read methods mirror this by assigning those two fields directly and
        // calling setters for the rest.
        if (value.deviceNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceNo);
        }
        if (value.deviceName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deviceName);
        }
        if (value.getTerminalSequence() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTerminalSequence());
        }
        // routeNum is a primitive int, so it needs no null branch. It is widened to long for
        // bindLong, and any int value, negative ones included, is stored unchanged.
        stmt.bindLong(4, value.getRouteNum());
        if (value.getHouseNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHouseNo());
        }
        if (value.getFloorName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFloorName());
        }
        if (value.getFloorNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFloorNo());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoomName());
        }
        if (value.getRoomNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRoomNo());
        }
        // isUse is stored as whatever int the Device holds. Nothing here checks its range, so
        // values other than 0 and 1 reach the table as they are.
        stmt.bindLong(10, value.getIsUse());
        final int _tmp;
        // The boolean online flag becomes 1 for true and 0 for false. The read methods turn it
        // back with a non-zero test, so this pair makes true and false round-trip exactly.
        _tmp = value.getIsOnline() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getCreateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreateTime());
        }
        // seq goes in as a plain int. No ordering in this class uses it; the read methods that
        // sort do so by deviceNo only.
        stmt.bindLong(13, value.getSeq());
        // isFavorite is stored as the raw int. getFavoriteDevices selects only rows where it
        // equals exactly 1, so a device saved with 2 or -1 is stored but never returned as a
        // favorite.
        stmt.bindLong(14, value.getIsFavorite());
        if (value.getFavoriteTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFavoriteTime());
        }
        if (value.getDeviceTypeNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeviceTypeNo());
        }
        if (value.getDeviceSubTypeNo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDeviceSubTypeNo());
        }
        // Each structured value is turned into one String by its own converter, and a null result
        // is stored as SQL NULL. The same two steps repeat for the curtain, AC, FH, dimmer,
        // sensor, music, TY light and combine columns, each pairing a getter with the converter
        // class of the same kind.
        final String _tmp_1;
        _tmp_1 = RelayDeviceValueConverter.converter(value.getRelayDeviceValue());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = CurtainDeviceValueConverter.converter(value.getCurtainDeviceValue());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = ACDeviceValueConverter.converter(value.getAcDeviceValue());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = FHDeviceValueConverter.converter(value.getFhDeviceValue());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = DimmerDeviceValueConverter.converter(value.getDimmerDeviceValue());
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = SensorDeviceValueConverter.converter(value.getSensorDeviceValue());
        if (_tmp_6 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = MusicDeviceValueConverter.converter(value.getMusicDeviceValue());
        if (_tmp_7 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = TYLightDeviceValueConverter.converter(value.getTyLightDeviceValue());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final String _tmp_9;
        // The combine list is flattened into a single string column through
        // CombineDeviceConverter, so the table keeps one text value per device rather than
        // separate rows for each entry.
        _tmp_9 = CombineDeviceConverter.converter(value.getCombineDeviceInfos());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
        // icon is the last column, so it takes placeholder 27, matching the last name in the
        // column list of createQuery.
        if (value.getIcon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getIcon());
        }
      }
    };
    this.__insertionAdapterOfDevice_1 = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // Identical to the replacing insert except for OR ABORT. When a row clashes on a key,
        // SQLite aborts the statement and the insert call throws, so the caller's transaction
        // never reaches setTransactionSuccessful.
        return "INSERT OR ABORT INTO `device` (`deviceNo`,`deviceName`,`terminalSequence`,`routeNum`,`houseNo`,`floorName`,`floorNo`,`roomName`,`roomNo`,`isUse`,`isOnline`,`createTime`,`seq`,`isFavorite`,`favoriteTime`,`deviceTypeNo`,`deviceSubTypeNo`,`relayDeviceValue`,`curtainDeviceValue`,`acDeviceValue`,`fhDeviceValue`,`dimmerDeviceValue`,`sensorDeviceValue`,`musicDeviceValue`,`tyLightDeviceValue`,`combineDeviceInfos`,`icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        if (value.deviceNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceNo);
        }
        if (value.deviceName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deviceName);
        }
        if (value.getTerminalSequence() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTerminalSequence());
        }
        stmt.bindLong(4, value.getRouteNum());
        if (value.getHouseNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHouseNo());
        }
        if (value.getFloorName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFloorName());
        }
        if (value.getFloorNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFloorNo());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoomName());
        }
        if (value.getRoomNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRoomNo());
        }
        stmt.bindLong(10, value.getIsUse());
        final int _tmp;
        // As in the other insert, the boolean is written as 1 or 0 into placeholder 11; the read
        // paths treat any non-zero value as true.
        _tmp = value.getIsOnline() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getCreateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreateTime());
        }
        stmt.bindLong(13, value.getSeq());
        stmt.bindLong(14, value.getIsFavorite());
        if (value.getFavoriteTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFavoriteTime());
        }
        if (value.getDeviceTypeNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeviceTypeNo());
        }
        if (value.getDeviceSubTypeNo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDeviceSubTypeNo());
        }
        final String _tmp_1;
        _tmp_1 = RelayDeviceValueConverter.converter(value.getRelayDeviceValue());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = CurtainDeviceValueConverter.converter(value.getCurtainDeviceValue());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = ACDeviceValueConverter.converter(value.getAcDeviceValue());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = FHDeviceValueConverter.converter(value.getFhDeviceValue());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = DimmerDeviceValueConverter.converter(value.getDimmerDeviceValue());
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = SensorDeviceValueConverter.converter(value.getSensorDeviceValue());
        if (_tmp_6 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = MusicDeviceValueConverter.converter(value.getMusicDeviceValue());
        if (_tmp_7 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = TYLightDeviceValueConverter.converter(value.getTyLightDeviceValue());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final String _tmp_9;
        // The combine infos go to placeholder 26 through the same converter the replacing insert
        // uses, so rows written by either add method hold the same string for the same list.
        _tmp_9 = CombineDeviceConverter.converter(value.getCombineDeviceInfos());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
        if (value.getIcon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getIcon());
        }
      }
    };
    this.__deletionAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // The delete matches only on deviceNo. Zero rows match when no device has that number, and
        // that is not treated as an error.
        return "DELETE FROM `device` WHERE `deviceNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        if (value.deviceNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceNo);
        }
      }
    };
    this.__updateAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // There are 28 placeholders: 27 for the SET list, in the same order as the insert column
        // list, plus one for the WHERE clause. Changing a column means editing both the SET list
        // and the extra WHERE index in bind.
        return "UPDATE OR ABORT `device` SET `deviceNo` = ?,`deviceName` = ?,`terminalSequence` = ?,`routeNum` = ?,`houseNo` = ?,`floorName` = ?,`floorNo` = ?,`roomName` = ?,`roomNo` = ?,`isUse` = ?,`isOnline` = ?,`createTime` = ?,`seq` = ?,`isFavorite` = ?,`favoriteTime` = ?,`deviceTypeNo` = ?,`deviceSubTypeNo` = ?,`relayDeviceValue` = ?,`curtainDeviceValue` = ?,`acDeviceValue` = ?,`fhDeviceValue` = ?,`dimmerDeviceValue` = ?,`sensorDeviceValue` = ?,`musicDeviceValue` = ?,`tyLightDeviceValue` = ?,`combineDeviceInfos` = ?,`icon` = ? WHERE `deviceNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        // deviceNo is written into the SET list from the same field that feeds WHERE, so an update
        // can never change a device's number. Renumbering takes a delete followed by an add.
        if (value.deviceNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceNo);
        }
        if (value.deviceName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deviceName);
        }
        if (value.getTerminalSequence() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTerminalSequence());
        }
        stmt.bindLong(4, value.getRouteNum());
        if (value.getHouseNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHouseNo());
        }
        if (value.getFloorName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFloorName());
        }
        if (value.getFloorNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFloorNo());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoomName());
        }
        if (value.getRoomNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRoomNo());
        }
        // isUse is copied unchanged, the same as on insert; the update never derives or clamps it.
        stmt.bindLong(10, value.getIsUse());
        final int _tmp;
        _tmp = value.getIsOnline() ? 1 : 0;
        // The online flag is written as 1 or 0 here too, so a row keeps the same encoding
        // whichever write path touched it last.
        stmt.bindLong(11, _tmp);
        if (value.getCreateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreateTime());
        }
        stmt.bindLong(13, value.getSeq());
        stmt.bindLong(14, value.getIsFavorite());
        if (value.getFavoriteTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFavoriteTime());
        }
        if (value.getDeviceTypeNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeviceTypeNo());
        }
        if (value.getDeviceSubTypeNo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDeviceSubTypeNo());
        }
        final String _tmp_1;
        _tmp_1 = RelayDeviceValueConverter.converter(value.getRelayDeviceValue());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = CurtainDeviceValueConverter.converter(value.getCurtainDeviceValue());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = ACDeviceValueConverter.converter(value.getAcDeviceValue());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = FHDeviceValueConverter.converter(value.getFhDeviceValue());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = DimmerDeviceValueConverter.converter(value.getDimmerDeviceValue());
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = SensorDeviceValueConverter.converter(value.getSensorDeviceValue());
        if (_tmp_6 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = MusicDeviceValueConverter.converter(value.getMusicDeviceValue());
        if (_tmp_7 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = TYLightDeviceValueConverter.converter(value.getTyLightDeviceValue());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = CombineDeviceConverter.converter(value.getCombineDeviceInfos());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
        if (value.getIcon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getIcon());
        }
        // Placeholder 28 is the WHERE key. If deviceNo is null, NULL never compares equal in SQL,
        // so the update touches no row and throws nothing.
        if (value.deviceNo == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.deviceNo);
        }
      }
    };
  }

  @Override
  public void addDevice(final Device device) {
    // Throws if the caller is already inside a suspending transaction, before any transaction is
    // opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR REPLACE adapter, so a clashing key overwrites instead of throwing; this
      // single-row add differs from addDevices on exactly this point.
      __insertionAdapterOfDevice.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran first; otherwise it rolls
      // back. Keeping it in finally closes the transaction even when insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void addDevices(final List<Device> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert(List) binds and runs the shared statement once per element in list order, all
      // inside the transaction opened just above.
      __insertionAdapterOfDevice_1.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Device device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this Device into the shared delete statement and runs it once; a deviceNo
      // with no matching row is a silent no-op.
      __deletionAdapterOfDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevices(final List<Device> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element. A duplicate deviceNo in the list is
      // harmless, since the second delete just affects zero rows.
      __deletionAdapterOfDevice.handleMultiple(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDevice(final Device device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows from handle is discarded here, so a missing row and a successful
      // update look the same to the caller.
      __updateAdapterOfDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDevices(final List<Device> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per Device in list order; rows whose
      // deviceNo is absent are skipped without error.
      __updateAdapterOfDevice.handleMultiple(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Device> getAllDevices() {
    final String _sql = "SELECT * FROM device ORDER BY deviceNo ASC";
    // Takes a pooled query object sized for zero arguments. It must be handed back with release
    // once the cursor is done, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the caller's thread. The false argument returns the cursor without copying
    // it, and the null cancellation signal means the query cannot be cancelled part-way.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. A missing column throws here, before any Device is built.
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfTerminalSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSequence");
      final int _cursorIndexOfRouteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "routeNum");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfIsUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isUse");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfDeviceTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNo");
      final int _cursorIndexOfDeviceSubTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSubTypeNo");
      final int _cursorIndexOfRelayDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "relayDeviceValue");
      final int _cursorIndexOfCurtainDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "curtainDeviceValue");
      final int _cursorIndexOfAcDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "acDeviceValue");
      final int _cursorIndexOfFhDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fhDeviceValue");
      final int _cursorIndexOfDimmerDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmerDeviceValue");
      final int _cursorIndexOfSensorDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorDeviceValue");
      final int _cursorIndexOfMusicDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "musicDeviceValue");
      final int _cursorIndexOfTyLightDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tyLightDeviceValue");
      final int _cursorIndexOfCombineDeviceInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "combineDeviceInfos");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      // The list is sized from the row count to avoid regrowth; zero rows gives an empty list.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and ends the loop once
      // the rows run out.
      while(_cursor.moveToNext()) {
        final Device _item;
        _item = new Device();
        // A new Device is filled field by field: deviceNo and deviceName as public fields,
        // everything else through setters, mirroring how the insert adapters read them.
        _item.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        final String _tmpTerminalSequence;
        _tmpTerminalSequence = _cursor.getString(_cursorIndexOfTerminalSequence);
        _item.setTerminalSequence(_tmpTerminalSequence);
        final int _tmpRouteNum;
        _tmpRouteNum = _cursor.getInt(_cursorIndexOfRouteNum);
        _item.setRouteNum(_tmpRouteNum);
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.setHouseNo(_tmpHouseNo);
        final String _tmpFloorName;
        _tmpFloorName = _cursor.getString(_cursorIndexOfFloorName);
        _item.setFloorName(_tmpFloorName);
        final String _tmpFloorNo;
        _tmpFloorNo = _cursor.getString(_cursorIndexOfFloorNo);
        _item.setFloorNo(_tmpFloorNo);
        final String _tmpRoomName;
        _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        _item.setRoomName(_tmpRoomName);
        final String _tmpRoomNo;
        _tmpRoomNo = _cursor.getString(_cursorIndexOfRoomNo);
        _item.setRoomNo(_tmpRoomNo);
        final int _tmpIsUse;
        _tmpIsUse = _cursor.getInt(_cursorIndexOfIsUse);
        _item.setIsUse(_tmpIsUse);
        final boolean _tmpIsOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
        // Any non-zero stored value counts as online. For example, a row holding 5 reads back as
        // true; the write path only ever stores 0 or 1.
        _tmpIsOnline = _tmp != 0;
        _item.setIsOnline(_tmpIsOnline);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmpIsFavorite);
        final String _tmpFavoriteTime;
        _tmpFavoriteTime = _cursor.getString(_cursorIndexOfFavoriteTime);
        _item.setFavoriteTime(_tmpFavoriteTime);
        final String _tmpDeviceTypeNo;
        _tmpDeviceTypeNo = _cursor.getString(_cursorIndexOfDeviceTypeNo);
        _item.setDeviceTypeNo(_tmpDeviceTypeNo);
        final String _tmpDeviceSubTypeNo;
        _tmpDeviceSubTypeNo = _cursor.getString(_cursorIndexOfDeviceSubTypeNo);
        _item.setDeviceSubTypeNo(_tmpDeviceSubTypeNo);
        // The raw column string, which is null for a NULL column, is passed straight to revert
        // with no null check here. How an empty or null value becomes an object is left to each
        // converter, and the same holds for the eight revert calls that follow.
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRelayDeviceValue);
        _item.setRelayDeviceValue(RelayDeviceValueConverter.revert(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurtainDeviceValue);
        _item.setCurtainDeviceValue(CurtainDeviceValueConverter.revert(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAcDeviceValue);
        _item.setAcDeviceValue(ACDeviceValueConverter.revert(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFhDeviceValue);
        _item.setFhDeviceValue(FHDeviceValueConverter.revert(_tmp_4));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDimmerDeviceValue);
        _item.setDimmerDeviceValue(DimmerDeviceValueConverter.revert(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfSensorDeviceValue);
        _item.setSensorDeviceValue(SensorDeviceValueConverter.revert(_tmp_6));
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMusicDeviceValue);
        _item.setMusicDeviceValue(MusicDeviceValueConverter.revert(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTyLightDeviceValue);
        _item.setTyLightDeviceValue(TYLightDeviceValueConverter.revert(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfCombineDeviceInfos);
        _item.setCombineDeviceInfos(CombineDeviceConverter.revert(_tmp_9));
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        // Each row becomes its own Device, and rows are added in cursor order, which here follows
        // the deviceNo sort.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both steps run even
      // when a column lookup or a converter throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Device> getFavoriteDevices() {
    // The literal 1 means a favorite stored with any other number is left out, even a positive one
    // such as 2.
    final String _sql = "select * from device where isFavorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same blocking, uncopied and uncancellable query as getAllDevices, with no arguments bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are found by name exactly as in getAllDevices; the row mapping below repeats
      // that method field for field.
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfTerminalSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSequence");
      final int _cursorIndexOfRouteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "routeNum");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfIsUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isUse");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfDeviceTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNo");
      final int _cursorIndexOfDeviceSubTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSubTypeNo");
      final int _cursorIndexOfRelayDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "relayDeviceValue");
      final int _cursorIndexOfCurtainDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "curtainDeviceValue");
      final int _cursorIndexOfAcDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "acDeviceValue");
      final int _cursorIndexOfFhDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fhDeviceValue");
      final int _cursorIndexOfDimmerDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmerDeviceValue");
      final int _cursorIndexOfSensorDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorDeviceValue");
      final int _cursorIndexOfMusicDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "musicDeviceValue");
      final int _cursorIndexOfTyLightDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tyLightDeviceValue");
      final int _cursorIndexOfCombineDeviceInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "combineDeviceInfos");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      // An empty result, meaning no favorites, gives an empty list rather than null.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Device _item;
        _item = new Device();
        _item.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        final String _tmpTerminalSequence;
        _tmpTerminalSequence = _cursor.getString(_cursorIndexOfTerminalSequence);
        _item.setTerminalSequence(_tmpTerminalSequence);
        final int _tmpRouteNum;
        _tmpRouteNum = _cursor.getInt(_cursorIndexOfRouteNum);
        _item.setRouteNum(_tmpRouteNum);
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.setHouseNo(_tmpHouseNo);
        final String _tmpFloorName;
        _tmpFloorName = _cursor.getString(_cursorIndexOfFloorName);
        _item.setFloorName(_tmpFloorName);
        final String _tmpFloorNo;
        _tmpFloorNo = _cursor.getString(_cursorIndexOfFloorNo);
        _item.setFloorNo(_tmpFloorNo);
        final String _tmpRoomName;
        _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        _item.setRoomName(_tmpRoomName);
        final String _tmpRoomNo;
        _tmpRoomNo = _cursor.getString(_cursorIndexOfRoomNo);
        _item.setRoomNo(_tmpRoomNo);
        final int _tmpIsUse;
        _tmpIsUse = _cursor.getInt(_cursorIndexOfIsUse);
        _item.setIsUse(_tmpIsUse);
        final boolean _tmpIsOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
        // Online flag decoded with the same non-zero test as every other read path.
        _tmpIsOnline = _tmp != 0;
        _item.setIsOnline(_tmpIsOnline);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmpIsFavorite);
        final String _tmpFavoriteTime;
        _tmpFavoriteTime = _cursor.getString(_cursorIndexOfFavoriteTime);
        _item.setFavoriteTime(_tmpFavoriteTime);
        final String _tmpDeviceTypeNo;
        _tmpDeviceTypeNo = _cursor.getString(_cursorIndexOfDeviceTypeNo);
        _item.setDeviceTypeNo(_tmpDeviceTypeNo);
        final String _tmpDeviceSubTypeNo;
        _tmpDeviceSubTypeNo = _cursor.getString(_cursorIndexOfDeviceSubTypeNo);
        _item.setDeviceSubTypeNo(_tmpDeviceSubTypeNo);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRelayDeviceValue);
        // Structured columns are restored through the same revert methods used by getAllDevices,
        // so favorites come back in the same shape as any other device.
        _item.setRelayDeviceValue(RelayDeviceValueConverter.revert(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurtainDeviceValue);
        _item.setCurtainDeviceValue(CurtainDeviceValueConverter.revert(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAcDeviceValue);
        _item.setAcDeviceValue(ACDeviceValueConverter.revert(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFhDeviceValue);
        _item.setFhDeviceValue(FHDeviceValueConverter.revert(_tmp_4));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDimmerDeviceValue);
        _item.setDimmerDeviceValue(DimmerDeviceValueConverter.revert(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfSensorDeviceValue);
        _item.setSensorDeviceValue(SensorDeviceValueConverter.revert(_tmp_6));
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMusicDeviceValue);
        _item.setMusicDeviceValue(MusicDeviceValueConverter.revert(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTyLightDeviceValue);
        _item.setTyLightDeviceValue(TYLightDeviceValueConverter.revert(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfCombineDeviceInfos);
        _item.setCombineDeviceInfos(CombineDeviceConverter.revert(_tmp_9));
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the cursor and the pooled query in the same order as the other read methods, also
      // on failure.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Device getDeviceByNo(final String deviceNo) {
    final String _sql = "SELECT * FROM device where deviceNo = ?";
    // Acquired with room for one argument, filled at index 1 below; Room arguments are numbered
    // from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceNo binds SQL NULL, and `deviceNo = NULL` matches no row, so a null argument
    // always ends in the null return below.
    if (deviceNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceNo);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the single-argument query on the caller's thread, uncopied and with no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column is still looked up, even though at most one row is read, because the whole
      // Device is filled.
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfTerminalSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSequence");
      final int _cursorIndexOfRouteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "routeNum");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfIsUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isUse");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfDeviceTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNo");
      final int _cursorIndexOfDeviceSubTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSubTypeNo");
      final int _cursorIndexOfRelayDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "relayDeviceValue");
      final int _cursorIndexOfCurtainDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "curtainDeviceValue");
      final int _cursorIndexOfAcDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "acDeviceValue");
      final int _cursorIndexOfFhDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fhDeviceValue");
      final int _cursorIndexOfDimmerDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmerDeviceValue");
      final int _cursorIndexOfSensorDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorDeviceValue");
      final int _cursorIndexOfMusicDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "musicDeviceValue");
      final int _cursorIndexOfTyLightDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tyLightDeviceValue");
      final int _cursorIndexOfCombineDeviceInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "combineDeviceInfos");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final Device _result;
      // Only the first row is read. If several rows share the number, one of them is returned and
      // the rest are ignored, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new Device();
        _result.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        final String _tmpTerminalSequence;
        _tmpTerminalSequence = _cursor.getString(_cursorIndexOfTerminalSequence);
        _result.setTerminalSequence(_tmpTerminalSequence);
        final int _tmpRouteNum;
        _tmpRouteNum = _cursor.getInt(_cursorIndexOfRouteNum);
        _result.setRouteNum(_tmpRouteNum);
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _result.setHouseNo(_tmpHouseNo);
        final String _tmpFloorName;
        _tmpFloorName = _cursor.getString(_cursorIndexOfFloorName);
        _result.setFloorName(_tmpFloorName);
        final String _tmpFloorNo;
        _tmpFloorNo = _cursor.getString(_cursorIndexOfFloorNo);
        _result.setFloorNo(_tmpFloorNo);
        final String _tmpRoomName;
        _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        _result.setRoomName(_tmpRoomName);
        final String _tmpRoomNo;
        _tmpRoomNo = _cursor.getString(_cursorIndexOfRoomNo);
        _result.setRoomNo(_tmpRoomNo);
        final int _tmpIsUse;
        _tmpIsUse = _cursor.getInt(_cursorIndexOfIsUse);
        _result.setIsUse(_tmpIsUse);
        final boolean _tmpIsOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
        // The same non-zero test as the list queries gives the online flag.
        _tmpIsOnline = _tmp != 0;
        _result.setIsOnline(_tmpIsOnline);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _result.setIsFavorite(_tmpIsFavorite);
        final String _tmpFavoriteTime;
        _tmpFavoriteTime = _cursor.getString(_cursorIndexOfFavoriteTime);
        _result.setFavoriteTime(_tmpFavoriteTime);
        final String _tmpDeviceTypeNo;
        _tmpDeviceTypeNo = _cursor.getString(_cursorIndexOfDeviceTypeNo);
        _result.setDeviceTypeNo(_tmpDeviceTypeNo);
        final String _tmpDeviceSubTypeNo;
        _tmpDeviceSubTypeNo = _cursor.getString(_cursorIndexOfDeviceSubTypeNo);
        _result.setDeviceSubTypeNo(_tmpDeviceSubTypeNo);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRelayDeviceValue);
        // The single row's structured columns go through revert just as in the list queries, null
        // strings included.
        _result.setRelayDeviceValue(RelayDeviceValueConverter.revert(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurtainDeviceValue);
        _result.setCurtainDeviceValue(CurtainDeviceValueConverter.revert(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAcDeviceValue);
        _result.setAcDeviceValue(ACDeviceValueConverter.revert(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFhDeviceValue);
        _result.setFhDeviceValue(FHDeviceValueConverter.revert(_tmp_4));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDimmerDeviceValue);
        _result.setDimmerDeviceValue(DimmerDeviceValueConverter.revert(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfSensorDeviceValue);
        _result.setSensorDeviceValue(SensorDeviceValueConverter.revert(_tmp_6));
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMusicDeviceValue);
        _result.setMusicDeviceValue(MusicDeviceValueConverter.revert(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTyLightDeviceValue);
        _result.setTyLightDeviceValue(TYLightDeviceValueConverter.revert(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfCombineDeviceInfos);
        _result.setCombineDeviceInfos(CombineDeviceConverter.revert(_tmp_9));
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _result.setIcon(_tmpIcon);
      } else {
        // No matching row leaves the result null, so callers must check for null before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object is returned to Room only after the cursor is closed, on both the
      // found and not-found paths.
      _statement.release();
    }
  }

  @Override
  public List<Device> getDevicesByFloorNo(final String floorNo) {
    final String _sql = "SELECT * FROM device where floorNo = ? ORDER BY deviceNo ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null floorNo binds NULL, which matches no row, so the method returns an empty list rather
    // than the devices with no floor set.
    if (floorNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, floorNo);
    }
    __db.assertNotSuspendingTransaction();
    // Same blocking query pattern as getDeviceByNo, but every matching row is collected.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfTerminalSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSequence");
      final int _cursorIndexOfRouteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "routeNum");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfIsUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isUse");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfDeviceTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNo");
      final int _cursorIndexOfDeviceSubTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSubTypeNo");
      final int _cursorIndexOfRelayDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "relayDeviceValue");
      final int _cursorIndexOfCurtainDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "curtainDeviceValue");
      final int _cursorIndexOfAcDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "acDeviceValue");
      final int _cursorIndexOfFhDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fhDeviceValue");
      final int _cursorIndexOfDimmerDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmerDeviceValue");
      final int _cursorIndexOfSensorDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorDeviceValue");
      final int _cursorIndexOfMusicDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "musicDeviceValue");
      final int _cursorIndexOfTyLightDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tyLightDeviceValue");
      final int _cursorIndexOfCombineDeviceInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "combineDeviceInfos");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      // The list is sized from the count of matching rows; no match leaves it empty.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Device _item;
        _item = new Device();
        _item.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        final String _tmpTerminalSequence;
        _tmpTerminalSequence = _cursor.getString(_cursorIndexOfTerminalSequence);
        _item.setTerminalSequence(_tmpTerminalSequence);
        final int _tmpRouteNum;
        _tmpRouteNum = _cursor.getInt(_cursorIndexOfRouteNum);
        _item.setRouteNum(_tmpRouteNum);
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.setHouseNo(_tmpHouseNo);
        final String _tmpFloorName;
        _tmpFloorName = _cursor.getString(_cursorIndexOfFloorName);
        _item.setFloorName(_tmpFloorName);
        final String _tmpFloorNo;
        _tmpFloorNo = _cursor.getString(_cursorIndexOfFloorNo);
        _item.setFloorNo(_tmpFloorNo);
        final String _tmpRoomName;
        _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        _item.setRoomName(_tmpRoomName);
        final String _tmpRoomNo;
        _tmpRoomNo = _cursor.getString(_cursorIndexOfRoomNo);
        _item.setRoomNo(_tmpRoomNo);
        final int _tmpIsUse;
        _tmpIsUse = _cursor.getInt(_cursorIndexOfIsUse);
        _item.setIsUse(_tmpIsUse);
        final boolean _tmpIsOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
        // The online flag is decoded with the same non-zero test used throughout.
        _tmpIsOnline = _tmp != 0;
        _item.setIsOnline(_tmpIsOnline);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmpIsFavorite);
        final String _tmpFavoriteTime;
        _tmpFavoriteTime = _cursor.getString(_cursorIndexOfFavoriteTime);
        _item.setFavoriteTime(_tmpFavoriteTime);
        final String _tmpDeviceTypeNo;
        _tmpDeviceTypeNo = _cursor.getString(_cursorIndexOfDeviceTypeNo);
        _item.setDeviceTypeNo(_tmpDeviceTypeNo);
        final String _tmpDeviceSubTypeNo;
        _tmpDeviceSubTypeNo = _cursor.getString(_cursorIndexOfDeviceSubTypeNo);
        _item.setDeviceSubTypeNo(_tmpDeviceSubTypeNo);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRelayDeviceValue);
        // Structured columns are rebuilt through the shared converters, so the floor listing
        // yields the same Device shape as getAllDevices.
        _item.setRelayDeviceValue(RelayDeviceValueConverter.revert(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurtainDeviceValue);
        _item.setCurtainDeviceValue(CurtainDeviceValueConverter.revert(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAcDeviceValue);
        _item.setAcDeviceValue(ACDeviceValueConverter.revert(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFhDeviceValue);
        _item.setFhDeviceValue(FHDeviceValueConverter.revert(_tmp_4));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDimmerDeviceValue);
        _item.setDimmerDeviceValue(DimmerDeviceValueConverter.revert(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfSensorDeviceValue);
        _item.setSensorDeviceValue(SensorDeviceValueConverter.revert(_tmp_6));
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMusicDeviceValue);
        _item.setMusicDeviceValue(MusicDeviceValueConverter.revert(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTyLightDeviceValue);
        _item.setTyLightDeviceValue(TYLightDeviceValueConverter.revert(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfCombineDeviceInfos);
        _item.setCombineDeviceInfos(CombineDeviceConverter.revert(_tmp_9));
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is released after the cursor is closed, whether the loop finished or
      // threw.
      _statement.release();
    }
  }

  @Override
  public List<Device> getDevicesByRoomNo(final String roomNo) {
    final String _sql = "SELECT * FROM device where roomNo = ? ORDER BY deviceNo ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null roomNo binds NULL; because NULL never compares equal in SQL, the result is an empty
    // list.
    if (roomNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomNo);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the room filter on the caller's thread without copying the cursor or allowing
    // cancellation.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNo");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfTerminalSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSequence");
      final int _cursorIndexOfRouteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "routeNum");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfIsUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isUse");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfDeviceTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeNo");
      final int _cursorIndexOfDeviceSubTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSubTypeNo");
      final int _cursorIndexOfRelayDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "relayDeviceValue");
      final int _cursorIndexOfCurtainDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "curtainDeviceValue");
      final int _cursorIndexOfAcDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "acDeviceValue");
      final int _cursorIndexOfFhDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fhDeviceValue");
      final int _cursorIndexOfDimmerDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmerDeviceValue");
      final int _cursorIndexOfSensorDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorDeviceValue");
      final int _cursorIndexOfMusicDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "musicDeviceValue");
      final int _cursorIndexOfTyLightDeviceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tyLightDeviceValue");
      final int _cursorIndexOfCombineDeviceInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "combineDeviceInfos");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      // An empty list comes back when no device is in the room; null is never returned.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Device _item;
        _item = new Device();
        _item.deviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
        _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        final String _tmpTerminalSequence;
        _tmpTerminalSequence = _cursor.getString(_cursorIndexOfTerminalSequence);
        _item.setTerminalSequence(_tmpTerminalSequence);
        final int _tmpRouteNum;
        _tmpRouteNum = _cursor.getInt(_cursorIndexOfRouteNum);
        _item.setRouteNum(_tmpRouteNum);
        final String _tmpHouseNo;
        _tmpHouseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.setHouseNo(_tmpHouseNo);
        final String _tmpFloorName;
        _tmpFloorName = _cursor.getString(_cursorIndexOfFloorName);
        _item.setFloorName(_tmpFloorName);
        final String _tmpFloorNo;
        _tmpFloorNo = _cursor.getString(_cursorIndexOfFloorNo);
        _item.setFloorNo(_tmpFloorNo);
        final String _tmpRoomName;
        _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        _item.setRoomName(_tmpRoomName);
        final String _tmpRoomNo;
        _tmpRoomNo = _cursor.getString(_cursorIndexOfRoomNo);
        _item.setRoomNo(_tmpRoomNo);
        final int _tmpIsUse;
        _tmpIsUse = _cursor.getInt(_cursorIndexOfIsUse);
        _item.setIsUse(_tmpIsUse);
        final boolean _tmpIsOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
        // Stored 0 reads as offline and any other value as online.
        _tmpIsOnline = _tmp != 0;
        _item.setIsOnline(_tmpIsOnline);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmpIsFavorite);
        final String _tmpFavoriteTime;
        _tmpFavoriteTime = _cursor.getString(_cursorIndexOfFavoriteTime);
        _item.setFavoriteTime(_tmpFavoriteTime);
        final String _tmpDeviceTypeNo;
        _tmpDeviceTypeNo = _cursor.getString(_cursorIndexOfDeviceTypeNo);
        _item.setDeviceTypeNo(_tmpDeviceTypeNo);
        final String _tmpDeviceSubTypeNo;
        _tmpDeviceSubTypeNo = _cursor.getString(_cursorIndexOfDeviceSubTypeNo);
        _item.setDeviceSubTypeNo(_tmpDeviceSubTypeNo);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRelayDeviceValue);
        // The relay value and the eight columns after it pass through revert exactly as in the
        // other read methods.
        _item.setRelayDeviceValue(RelayDeviceValueConverter.revert(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurtainDeviceValue);
        _item.setCurtainDeviceValue(CurtainDeviceValueConverter.revert(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAcDeviceValue);
        _item.setAcDeviceValue(ACDeviceValueConverter.revert(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFhDeviceValue);
        _item.setFhDeviceValue(FHDeviceValueConverter.revert(_tmp_4));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDimmerDeviceValue);
        _item.setDimmerDeviceValue(DimmerDeviceValueConverter.revert(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfSensorDeviceValue);
        _item.setSensorDeviceValue(SensorDeviceValueConverter.revert(_tmp_6));
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMusicDeviceValue);
        _item.setMusicDeviceValue(MusicDeviceValueConverter.revert(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTyLightDeviceValue);
        _item.setTyLightDeviceValue(TYLightDeviceValueConverter.revert(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfCombineDeviceInfos);
        _item.setCombineDeviceInfos(CombineDeviceConverter.revert(_tmp_9));
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        // Rows are appended in cursor order, which follows the deviceNo sort in the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit path, including
      // exceptions thrown by a converter.
      _cursor.close();
      _statement.release();
    }
  }
}
