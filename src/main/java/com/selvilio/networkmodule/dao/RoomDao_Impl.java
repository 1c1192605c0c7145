/*
 * Maps Room objects to and from the `room` table through four prepared-statement adapters, which
 * the constructor builds once and the write methods share. Each write wraps one adapter call in a
 * transaction that commits only if that call returns, so a failing insert, update or delete of a
 * list leaves no partial change. Each read binds its argument and runs a pooled query. It copies
 * each cursor row into a new Room by column name, then closes the cursor and releases the
 * statement.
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

import com.selvilio.networkmodule.bean.Room;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RoomDao_Impl implements RoomDao {
  /**
   * Database that every adapter and query runs against; it is set once in the constructor and
   * never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Used only by addRoom; its ABORT clause makes a row that conflicts on a unique key fail the
   * insert instead of overwriting the existing row.
   */
  private final EntityInsertionAdapter<Room> __insertionAdapterOfRoom;

  /**
   * Used only by addRooms; REPLACE removes any row that conflicts on a unique key and writes the
   * new one, so re-adding rooms overwrites them rather than failing.
   */
  private final EntityInsertionAdapter<Room> __insertionAdapterOfRoom_1;

  /**
   * Matches on roomNo alone, so only that field of the passed Room affects which row is deleted;
   * its other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Room> __deletionAdapterOfRoom;

  /**
   * Rewrites every column of the row whose roomNo equals the passed Room's roomNo.
   */
  private final EntityDeletionOrUpdateAdapter<Room> __updateAdapterOfRoom;

  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoom = new EntityInsertionAdapter<Room>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `room` (`roomNo`,`houseNo`,`floorNo`,`floorName`,`roomName`,`createTime`,`seq`) VALUES (?,?,?,?,?,?,?)";
      }

      // Placeholder numbers follow the column order in createQuery. A null string field becomes
      // SQL NULL, while seq has no null check and is always bound as a number.
      @Override
      public void bind(SupportSQLiteStatement stmt, Room value) {
        if (value.roomNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.roomNo);
        }
        if (value.houseNo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.houseNo);
        }
        if (value.floorNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.floorNo);
        }
        if (value.floorName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.floorName);
        }
        if (value.roomName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.roomName);
        }
        if (value.createTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.createTime);
        }
        stmt.bindLong(7, value.seq);
      }
    };
    this.__insertionAdapterOfRoom_1 = new EntityInsertionAdapter<Room>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `room` (`roomNo`,`houseNo`,`floorNo`,`floorName`,`roomName`,`createTime`,`seq`) VALUES (?,?,?,?,?,?,?)";
      }

      // Same bindings as the ABORT adapter; only the conflict clause in the SQL differs.
      @Override
      public void bind(SupportSQLiteStatement stmt, Room value) {
        if (value.roomNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.roomNo);
        }
        if (value.houseNo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.houseNo);
        }
        if (value.floorNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.floorNo);
        }
        if (value.floorName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.floorName);
        }
        if (value.roomName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.roomName);
        }
        if (value.createTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.createTime);
        }
        stmt.bindLong(7, value.seq);
      }
    };
    this.__deletionAdapterOfRoom = new EntityDeletionOrUpdateAdapter<Room>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `room` WHERE `roomNo` = ?";
      }

      // Binds only placeholder 1. A null roomNo gives WHERE roomNo = NULL, which matches no row,
      // so nothing is deleted.
      @Override
      public void bind(SupportSQLiteStatement stmt, Room value) {
        if (value.roomNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.roomNo);
        }
      }
    };
    this.__updateAdapterOfRoom = new EntityDeletionOrUpdateAdapter<Room>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `room` SET `roomNo` = ?,`houseNo` = ?,`floorNo` = ?,`floorName` = ?,`roomName` = ?,`createTime` = ?,`seq` = ? WHERE `roomNo` = ?";
      }

      // Placeholders 1 to 7 fill SET and 8 fills WHERE, and both come from the same roomNo, so an
      // update never changes a room's number: roomNo "R1" gives SET roomNo = 'R1' ... WHERE roomNo
      // = 'R1'.
      @Override
      public void bind(SupportSQLiteStatement stmt, Room value) {
        if (value.roomNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.roomNo);
        }
        if (value.houseNo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.houseNo);
        }
        if (value.floorNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.floorNo);
        }
        if (value.floorName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.floorName);
        }
        if (value.roomName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.roomName);
        }
        if (value.createTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.createTime);
        }
        stmt.bindLong(7, value.seq);
        if (value.roomNo == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.roomNo);
        }
      }
    };
  }

  @Override
  public void addRoom(final Room room) {
    // Fails fast when a suspending transaction is active, because this blocking call would not
    // join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint conflict throws here and skips setTransactionSuccessful, so endTransaction
      // rolls the insert back and the exception reaches the caller.
      __insertionAdapterOfRoom.insert(room);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike; without it the transaction would stay open on this
      // thread.
      __db.endTransaction();
    }
  }

  @Override
  public void addRooms(final List<Room> rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so if any insert throws, the rows before it are rolled
      // back too; an empty list writes nothing.
      __insertionAdapterOfRoom_1.insert(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Room room) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A Room whose roomNo matches no row deletes nothing and raises no error.
      __deletionAdapterOfRoom.handle(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRooms(final List<Room> rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each element by its roomNo inside the one transaction, so a failure part-way
      // undoes the earlier deletes.
      __deletionAdapterOfRoom.handleMultiple(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Room> getAllRooms() {
    // No ORDER BY, so the list order is whatever order SQLite returns the rows in.
    final String _sql = "SELECT * FROM room";
    // Pooled statement with zero bind arguments; it must be released after use, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, before the loop, so a missing column throws at once
      // rather than on some row.
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      // Capacity is the row count, so the list never grows; an empty table yields an empty list,
      // not null.
      final List<Room> _result = new ArrayList<Room>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Room _item;
        _item = new Room();
        _item.roomNo = _cursor.getString(_cursorIndexOfRoomNo);
        _item.houseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.floorNo = _cursor.getString(_cursorIndexOfFloorNo);
        _item.floorName = _cursor.getString(_cursorIndexOfFloorName);
        _item.roomName = _cursor.getString(_cursorIndexOfRoomName);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.seq = _cursor.getInt(_cursorIndexOfSeq);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to the pool whether the loop finishes or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Room getRoomByNo(String roomNo) {
    final String _sql = "SELECT * FROM room where roomNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null roomNo is bound as NULL. Because NULL equals nothing in SQL, the query then returns
    // no rows and the method returns null.
    if (roomNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final Room _result;
      // Only the first row is read, so any further rows with the same roomNo are ignored. With no
      // row the result is null.
      if(_cursor.moveToFirst()) {
        _result = new Room();
        _result.roomNo = _cursor.getString(_cursorIndexOfRoomNo);
        _result.houseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _result.floorNo = _cursor.getString(_cursorIndexOfFloorNo);
        _result.floorName = _cursor.getString(_cursorIndexOfFloorName);
        _result.roomName = _cursor.getString(_cursorIndexOfRoomName);
        _result.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.seq = _cursor.getInt(_cursorIndexOfSeq);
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
  public List<Room> getRoomsByFloorNo(String floorNo) {
    final String _sql = "SELECT * FROM room where floorNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same flow as getAllRooms with one bound argument; a null floorNo matches no row and yields
    // an empty list.
    if (floorNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, floorNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final List<Room> _result = new ArrayList<Room>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Room _item;
        _item = new Room();
        _item.roomNo = _cursor.getString(_cursorIndexOfRoomNo);
        _item.houseNo = _cursor.getString(_cursorIndexOfHouseNo);
        _item.floorNo = _cursor.getString(_cursorIndexOfFloorNo);
        _item.floorName = _cursor.getString(_cursorIndexOfFloorName);
        _item.roomName = _cursor.getString(_cursorIndexOfRoomName);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.seq = _cursor.getInt(_cursorIndexOfSeq);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateRoom(final Room room) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row matched by roomNo; if none matches, nothing changes and no error is
      // thrown, while a constraint conflict throws and rolls back.
      __updateAdapterOfRoom.handle(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRooms(final List<Room> rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated by its own roomNo inside one transaction, so a conflict on any
      // element undoes the updates before it.
      __updateAdapterOfRoom.handleMultiple(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
