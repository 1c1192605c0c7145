/*
 * Stores and loads Scene records in the `scene` table of a Room database, keeping one object
 * column per table column across 19 columns. Three reusable statement adapters are built once in
 * the constructor, for insert, delete and update, and the write methods run them inside a
 * transaction on the shared database. Each read method binds at most one string argument, runs a
 * SELECT and turns every row into a new Scene, using the same column-to-property mapping the
 * adapters use for writing. Boolean properties go to the table as 1 or 0 and come back as true for
 * any nonzero value.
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

import com.selvilio.networkmodule.bean.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method runs on the calling thread and blocks until the database work is done; none of them
 * hands work to another thread.
 */
public final class SceneDao_Impl implements SceneDao {
  /**
   * The one database that owns all three adapters, every transaction and every query cursor in
   * this class.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and its binding; Room's adapter reuses the compiled statement
   * across calls instead of preparing it each time.
   */
  private final EntityInsertionAdapter<Scene> __insertionAdapterOfScene;

  /**
   * Deletes by matching only the sceneNo column, so every other property of the Scene passed in is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Scene> __deletionAdapterOfScene;

  /**
   * Rewrites all 19 columns of the row whose sceneNo matches the object's sceneNo.
   */
  private final EntityDeletionOrUpdateAdapter<Scene> __updateAdapterOfScene;

  /**
   * The adapters only keep the database reference here; nothing is read or written until one of
   * the DAO methods uses them.
   */
  public SceneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScene = new EntityInsertionAdapter<Scene>(__db) {
      @Override
      public String createQuery() {
        // The column list sets the placeholder numbers that bind() must follow: sceneNo is ?1,
        // isFavorite is ?10, isLoading is ?19. OR ABORT makes a constraint conflict, such as
        // inserting a sceneNo that the table already requires to be unique, throw instead of
        // replacing the row.
        return "INSERT OR ABORT INTO `scene` (`sceneNo`,`sceneName`,`houseNo`,`roomNo`,`roomName`,`floorNo`,`floorName`,`icon`,`isManualExecute`,`isFavorite`,`favoriteTime`,`seq`,`createTime`,`updateTime`,`isUse`,`timeZone`,`showExecuteState`,`success`,`isLoading`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scene value) {
        if (value.sceneNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sceneNo);
        }
        if (value.sceneName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sceneName);
        }
        if (value.getHouseNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHouseNo());
        }
        if (value.getRoomNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoomNo());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRoomName());
        }
        if (value.getFloorNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFloorNo());
        }
        if (value.getFloorName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFloorName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        final int _tmp;
        // SQLite has no boolean type, so each boolean becomes a number: a manually executed scene
        // binds 1 at position 9, any other binds 0. The read methods turn the number back with a
        // != 0 test.
        _tmp = value.getIsManualExecute() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getIsFavorite() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getFavoriteTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFavoriteTime());
        }
        // seq is bound as a plain number with no null branch, and the read methods load it back
        // with getInt.
        stmt.bindLong(12, value.getSeq());
        if (value.getCreateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdateTime());
        }
        final int _tmp_2;
        // The isUse column is written from isUse() and read back through setUse, not through
        // getter and setter names that follow the column name.
        _tmp_2 = value.isUse() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.getTimeZone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTimeZone());
        }
        final int _tmp_3;
        _tmp_3 = value.isShowExecuteState() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSuccess() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isLoading() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
      }
    };
    // Deletion needs only the key, so its single placeholder takes the sceneNo value.
    this.__deletionAdapterOfScene = new EntityDeletionOrUpdateAdapter<Scene>(__db) {
      @Override
      public String createQuery() {
        // In SQL, NULL = NULL is not true, so a Scene whose sceneNo is null deletes no row at all.
        return "DELETE FROM `scene` WHERE `sceneNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scene value) {
        if (value.sceneNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sceneNo);
        }
      }
    };
    // Uses the same bind order as the insert adapter for positions 1 to 19, followed by one extra
    // key placeholder.
    this.__updateAdapterOfScene = new EntityDeletionOrUpdateAdapter<Scene>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 19 feed the SET list and placeholder 20 feeds the WHERE clause; a row
        // that matches no sceneNo is simply left out, with no error.
        return "UPDATE OR ABORT `scene` SET `sceneNo` = ?,`sceneName` = ?,`houseNo` = ?,`roomNo` = ?,`roomName` = ?,`floorNo` = ?,`floorName` = ?,`icon` = ?,`isManualExecute` = ?,`isFavorite` = ?,`favoriteTime` = ?,`seq` = ?,`createTime` = ?,`updateTime` = ?,`isUse` = ?,`timeZone` = ?,`showExecuteState` = ?,`success` = ?,`isLoading` = ? WHERE `sceneNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scene value) {
        // Positions 1 to 19 must stay in step with the SET list above; shifting one binding would
        // write every later value into the wrong column.
        if (value.sceneNo == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sceneNo);
        }
        if (value.sceneName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sceneName);
        }
        if (value.getHouseNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHouseNo());
        }
        if (value.getRoomNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoomNo());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRoomName());
        }
        if (value.getFloorNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFloorNo());
        }
        if (value.getFloorName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFloorName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        final int _tmp;
        _tmp = value.getIsManualExecute() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getIsFavorite() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getFavoriteTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFavoriteTime());
        }
        // Same numeric binding as the insert: getSeq goes straight to position 12.
        stmt.bindLong(12, value.getSeq());
        if (value.getCreateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdateTime());
        }
        final int _tmp_2;
        _tmp_2 = value.isUse() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.getTimeZone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTimeZone());
        }
        final int _tmp_3;
        _tmp_3 = value.isShowExecuteState() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSuccess() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isLoading() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        // The WHERE key comes from the same field as the new sceneNo at position 1, so this update
        // can never change a row's sceneNo. If the object's sceneNo has been changed, the update
        // looks for a row that already holds the new value and leaves the old row untouched.
        if (value.sceneNo == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.sceneNo);
        }
      }
    };
  }

  /**
   * Inserts one scene; if the insert throws, the transaction is not marked successful and nothing
   * is written.
   */
  @Override
  public void addScene(final Scene scene) {
    // Room throws here when this blocking call runs inside a coroutine-based transaction on a
    // thread that does not hold that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflicting row makes the OR ABORT insert throw, which skips the next line and leaves
      // the transaction unmarked.
      __insertionAdapterOfScene.insert(scene);
      // Only this mark makes endTransaction commit; reaching endTransaction without it rolls the
      // transaction back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, even after an exception, so the database is not left with an
      // open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Inserts the list inside one transaction, so it is all or nothing: if the third of five scenes
   * conflicts, the first two are rolled back as well. An empty list commits without writing
   * anything.
   */
  @Override
  public void addScenes(final List<Scene> scenes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScene.insert(scenes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose sceneNo equals scene.sceneNo; when no row matches, the delete changes
   * nothing and throws nothing.
   */
  @Override
  public void delete(final Scene scene) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but this method does not use it, so callers
      // cannot tell whether a row was removed.
      __deletionAdapterOfScene.handle(scene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every scene in the list by its sceneNo within one transaction, so a failure part way
   * through restores the rows already deleted in that call.
   */
  @Override
  public void deleteScenes(final List<Scene> scenes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the shared DELETE statement once for each element, binding a new sceneNo each time.
      __deletionAdapterOfScene.handleMultiple(scenes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row of the table; an empty table gives an empty list, never null.
   */
  @Override
  public List<Scene> getAllScenes() {
    // There is no ORDER BY, so SQL leaves the row order open and callers should not depend on it,
    // for example on seq order.
    final String _sql = "SELECT * FROM scene";
    // Room pools query objects; the 0 is the number of bound arguments, and the object goes back
    // to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument reads the live cursor instead of copying the rows first, and the null
    // means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop rather than once per row; if a column
      // is missing from the result, this throws before any row is read.
      final int _cursorIndexOfSceneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneNo");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsManualExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualExecute");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isUse");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfShowExecuteState = CursorUtil.getColumnIndexOrThrow(_cursor, "showExecuteState");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfIsLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
      // The list is created with room for the cursor's row count so that adding rows does not make
      // it grow again.
      final List<Scene> _result = new ArrayList<Scene>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Scene _item;
        _item = new Scene();
        // sceneNo and sceneName are set directly as fields while the other columns go through
        // setters, so those two fields have to stay accessible from this package.
        _item.sceneNo = _cursor.getString(_cursorIndexOfSceneNo);
        _item.sceneName = _cursor.getString(_cursorIndexOfSceneName);
        _item.setHouseNo(_cursor.getString(_cursorIndexOfHouseNo));
        _item.setRoomNo(_cursor.getString(_cursorIndexOfRoomNo));
        _item.setRoomName(_cursor.getString(_cursorIndexOfRoomName));
        _item.setFloorNo(_cursor.getString(_cursorIndexOfFloorNo));
        _item.setFloorName(_cursor.getString(_cursorIndexOfFloorName));
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        final int _tmp;
        // Any nonzero stored value reads as true: a row holding 1 gives true and a row holding 0
        // gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsManualExecute);
        _item.setIsManualExecute(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmp_1 != 0);
        _item.setFavoriteTime(_cursor.getString(_cursorIndexOfFavoriteTime));
        // seq is read as a 32-bit int even though it is bound with bindLong when written.
        _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUse);
        _item.setUse(_tmp_2 != 0);
        _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowExecuteState);
        _item.setShowExecuteState(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.setSuccess(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsLoading);
        _item.setLoading(_tmp_5 != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool; neither of them can be
      // used once this method returns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the favorite scenes in the same row-to-Scene mapping as getAllScenes, with no
   * ordering.
   */
  @Override
  public List<Scene> getFavoriteScenes() {
    // The WHERE clause uses the isFavorite column itself as the condition: SQLite keeps rows where
    // it is nonzero and drops rows holding 0 or NULL. Since writes store 1 or 0, this selects
    // exactly the scenes saved with getIsFavorite() true.
    final String _sql = "select * from scene where isFavorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSceneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneNo");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsManualExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualExecute");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isUse");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfShowExecuteState = CursorUtil.getColumnIndexOrThrow(_cursor, "showExecuteState");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfIsLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
      final List<Scene> _result = new ArrayList<Scene>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Scene _item;
        _item = new Scene();
        _item.sceneNo = _cursor.getString(_cursorIndexOfSceneNo);
        _item.sceneName = _cursor.getString(_cursorIndexOfSceneName);
        _item.setHouseNo(_cursor.getString(_cursorIndexOfHouseNo));
        _item.setRoomNo(_cursor.getString(_cursorIndexOfRoomNo));
        _item.setRoomName(_cursor.getString(_cursorIndexOfRoomName));
        _item.setFloorNo(_cursor.getString(_cursorIndexOfFloorNo));
        _item.setFloorName(_cursor.getString(_cursorIndexOfFloorName));
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsManualExecute);
        _item.setIsManualExecute(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Each returned scene should read back true here, because the query only returns rows with
        // a nonzero isFavorite.
        _item.setIsFavorite(_tmp_1 != 0);
        _item.setFavoriteTime(_cursor.getString(_cursorIndexOfFavoriteTime));
        _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUse);
        _item.setUse(_tmp_2 != 0);
        _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowExecuteState);
        _item.setShowExecuteState(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.setSuccess(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsLoading);
        _item.setLoading(_tmp_5 != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single scene by its sceneNo and returns null when no row matches.
   */
  @Override
  public Scene getSceneByNo(final String sceneNo) {
    final String _sql = "SELECT * FROM scene where sceneNo = ?";
    // The 1 reserves one argument slot, which is filled just below at index 1 (SQLite argument
    // indexes start at 1).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sceneNo is bound as SQL NULL; because the = test never matches NULL, such a lookup
    // always returns null.
    if (sceneNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sceneNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSceneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneNo");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsManualExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualExecute");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isUse");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfShowExecuteState = CursorUtil.getColumnIndexOrThrow(_cursor, "showExecuteState");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfIsLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
      final Scene _result;
      // Only the first row is used; if several rows shared a sceneNo, which one came first would
      // be up to SQLite, since there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new Scene();
        _result.sceneNo = _cursor.getString(_cursorIndexOfSceneNo);
        _result.sceneName = _cursor.getString(_cursorIndexOfSceneName);
        _result.setHouseNo(_cursor.getString(_cursorIndexOfHouseNo));
        _result.setRoomNo(_cursor.getString(_cursorIndexOfRoomNo));
        _result.setRoomName(_cursor.getString(_cursorIndexOfRoomName));
        _result.setFloorNo(_cursor.getString(_cursorIndexOfFloorNo));
        _result.setFloorName(_cursor.getString(_cursorIndexOfFloorName));
        _result.setIcon(_cursor.getString(_cursorIndexOfIcon));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsManualExecute);
        _result.setIsManualExecute(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _result.setIsFavorite(_tmp_1 != 0);
        _result.setFavoriteTime(_cursor.getString(_cursorIndexOfFavoriteTime));
        _result.setSeq(_cursor.getInt(_cursorIndexOfSeq));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUse);
        _result.setUse(_tmp_2 != 0);
        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowExecuteState);
        _result.setShowExecuteState(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
        _result.setSuccess(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsLoading);
        _result.setLoading(_tmp_5 != 0);
      } else {
        // Callers must handle this null when the key is absent.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the scenes whose floorNo equals the argument, possibly an empty list but never null.
   */
  @Override
  public List<Scene> getScenesByFloorNo(final String floorNo) {
    final String _sql = "select * from scene where floorNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes floorNo = ? match no row, so a null floorNo gives an empty list, not the
    // scenes that have no floor.
    if (floorNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, floorNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSceneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneNo");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsManualExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualExecute");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isUse");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfShowExecuteState = CursorUtil.getColumnIndexOrThrow(_cursor, "showExecuteState");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfIsLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
      // The capacity is the number of matching rows, which may be zero.
      final List<Scene> _result = new ArrayList<Scene>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Scene _item;
        _item = new Scene();
        _item.sceneNo = _cursor.getString(_cursorIndexOfSceneNo);
        _item.sceneName = _cursor.getString(_cursorIndexOfSceneName);
        _item.setHouseNo(_cursor.getString(_cursorIndexOfHouseNo));
        _item.setRoomNo(_cursor.getString(_cursorIndexOfRoomNo));
        _item.setRoomName(_cursor.getString(_cursorIndexOfRoomName));
        _item.setFloorNo(_cursor.getString(_cursorIndexOfFloorNo));
        _item.setFloorName(_cursor.getString(_cursorIndexOfFloorName));
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsManualExecute);
        _item.setIsManualExecute(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmp_1 != 0);
        _item.setFavoriteTime(_cursor.getString(_cursorIndexOfFavoriteTime));
        _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUse);
        _item.setUse(_tmp_2 != 0);
        _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowExecuteState);
        _item.setShowExecuteState(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.setSuccess(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsLoading);
        _item.setLoading(_tmp_5 != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the scenes whose roomNo equals the argument, built row by row with the same mapping as
   * the other list queries.
   */
  @Override
  public List<Scene> getScenesByRoomNo(final String roomNo) {
    final String _sql = "select * from scene where roomNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null roomNo matches nothing, as with floorNo, so scenes stored with a null roomNo cannot
    // be fetched through this method.
    if (roomNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSceneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneNo");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfHouseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNo");
      final int _cursorIndexOfRoomNo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNo");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfFloorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNo");
      final int _cursorIndexOfFloorName = CursorUtil.getColumnIndexOrThrow(_cursor, "floorName");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsManualExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualExecute");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTime");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUse = CursorUtil.getColumnIndexOrThrow(_cursor, "isUse");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfShowExecuteState = CursorUtil.getColumnIndexOrThrow(_cursor, "showExecuteState");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfIsLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
      // Scenes are added in the order the cursor returns them, which is not fixed because the
      // query has no ORDER BY.
      final List<Scene> _result = new ArrayList<Scene>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Scene _item;
        _item = new Scene();
        _item.sceneNo = _cursor.getString(_cursorIndexOfSceneNo);
        _item.sceneName = _cursor.getString(_cursorIndexOfSceneName);
        _item.setHouseNo(_cursor.getString(_cursorIndexOfHouseNo));
        _item.setRoomNo(_cursor.getString(_cursorIndexOfRoomNo));
        _item.setRoomName(_cursor.getString(_cursorIndexOfRoomName));
        _item.setFloorNo(_cursor.getString(_cursorIndexOfFloorNo));
        _item.setFloorName(_cursor.getString(_cursorIndexOfFloorName));
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsManualExecute);
        _item.setIsManualExecute(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmp_1 != 0);
        _item.setFavoriteTime(_cursor.getString(_cursorIndexOfFavoriteTime));
        _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUse);
        _item.setUse(_tmp_2 != 0);
        _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowExecuteState);
        _item.setShowExecuteState(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.setSuccess(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsLoading);
        _item.setLoading(_tmp_5 != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Overwrites every column of the stored row that matches scene.sceneNo; when no row matches,
   * nothing is written and no error is raised, so this never inserts.
   */
  @Override
  public void updateScene(final Scene scene) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update runs under OR ABORT, so a constraint violation throws and the transaction is
      // rolled back.
      __updateAdapterOfScene.handle(scene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each scene in the list within one transaction, so either all matched rows change or,
   * on an exception, none do.
   */
  @Override
  public void updateScenes(final List<Scene> scenes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the shared UPDATE statement once per element, and the row counts it returns are not
      // used here.
      __updateAdapterOfScene.handleMultiple(scenes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
