/*
 * Implements FloorDao over a RoomDatabase, using floorNo as the row key. The constructor prepares
 * an INSERT OR REPLACE adapter and delete and update adapters that match on floorNo. Writes run
 * inside a transaction that is committed only after the adapter returns. Reads borrow a pooled
 * query and map rows into Floor objects by assigning fields directly, and they always close the
 * cursor and release the query afterward.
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

import com.selvilio.networkmodule.bean.Floor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FloorDao_Impl implements FloorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Floor> __insertionAdapterOfFloor;

  private final EntityDeletionOrUpdateAdapter<Floor> __deletionAdapterOfFloor;

  private final EntityDeletionOrUpdateAdapter<Floor> __updateAdapterOfFloor;

  public FloorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFloor = new EntityInsertionAdapter<Floor>(__db) {
      @Override
      public String createQuery() {
        // A floor whose floorNo is already stored replaces the stored row instead of failing.
        return "INSERT OR REPLACE INTO `floor` (`floorNo`,`houseNo`,`floorName`,`seq`,`createTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Floor value) {
        // Null strings are stored as SQL NULL; seq is a primitive and always binds as a number.
        if (value.floorNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.floorNo);
        }
        if (value.houseNo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.houseNo);
        }
        if (value.floorName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.floorName);
        }
        stmt.bindLong(4, value.seq);
        if (value.createTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.createTime);
        }
      }
    };
    this.__deletionAdapterOfFloor = new EntityDeletionOrUpdateAdapter<Floor>(__db) {
      @Override
      public String createQuery() {
        // Only floorNo selects the row; a null floorNo binds NULL and so deletes nothing.
        return "DELETE FROM `floor` WHERE `floorNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Floor value) {
        if (value.floorNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.floorNo);
        }
      }
    };
    this.__updateAdapterOfFloor = new EntityDeletionOrUpdateAdapter<Floor>(__db) {
      @Override
      public String createQuery() {
        // floorNo is both the first SET value and the WHERE key, so an update cannot change a
        // floor's number. For a floor "F2" it rewrites the row keyed "F2" and leaves floorNo as
        // "F2". A floor whose number is not stored changes nothing.
        return "UPDATE OR ABORT `floor` SET `floorNo` = ?,`houseNo` = ?,`floorName` = ?,`seq` = ?,`createTime` = ? WHERE `floorNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Floor value) {
        if (value.floorNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.floorNo);
        }
        if (value.houseNo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.houseNo);
        }
        if (value.floorName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.floorName);
        }
        stmt.bindLong(4, value.seq);
        if (value.createTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.createTime);
        }
        // The sixth placeholder is the WHERE key, bound from the same floorNo as the first.
        if (value.floorNo == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.floorNo);
        }
      }
    };
  }

  @Override
  public void addFloors(List<Floor> floors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All floors are inserted in one transaction, so a failure partway leaves none of the list
      // stored.
      __insertionAdapterOfFloor.insert(floors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFloors(List<Floor> floors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each floor is deleted by its floorNo as part of one unit; numbers that are not stored are
      // ignored.
      __deletionAdapterOfFloor.handleMultiple(floors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Floor> getAllFloors() {
    final String _sql = "SELECT * FROM floor ORDER BY seq ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // Rows arrive sorted by seq; floors with equal seq come in no defined order, and an empty
      // table gives an empty list.
      final List<Floor> _result = new ArrayList<Floor>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Floor _item;
        _item = new Floor();
        _item.floorNo = _cursor.getString(_cursorIndexOfFloorNo);
        _item.houseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.floorName = _cursor.getString(_cursorIndexOfFloorName);
        _item.seq = _cursor.getInt(_cursorIndexOfSeq);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Floor getFloorByFloorNo(String floorNo) {
    final String _sql = "SELECT * FROM floor where floorNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null floorNo binds NULL, which equals nothing, so the method returns null.
    if (floorNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, floorNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final Floor _result;
      // Only the first row is read; if no row matched, the result is null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = new Floor();
        _result.floorNo = _cursor.getString(_cursorIndexOfFloorNo);
        _result.houseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _result.floorName = _cursor.getString(_cursorIndexOfFloorName);
        _result.seq = _cursor.getInt(_cursorIndexOfSeq);
        _result.createTime = _cursor.getString(_cursorIndexOfCreateTime);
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
  public void updateFloor(Floor floor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFloor.handle(floor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFloors(List<Floor> floors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each floor is updated by its own floorNo inside one transaction. The statement is UPDATE
      // OR ABORT, so a constraint conflict throws and rolls back every floor already updated.
      __updateAdapterOfFloor.handleMultiple(floors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
