/*
 * Implements AppDatabase for Room: it builds the open helper that creates, drops and checks the
 * eight tables, sets up change tracking for them, empties them on request and hands out one DAO of
 * each kind. Room calls createOpenHelper while the database is being built. The anonymous
 * RoomOpenHelper.Delegate receives the open, create, migrate and validate callbacks, and it sets
 * the shared mDatabase field before any query runs. The schema is written in three places that
 * must agree: the CREATE statements in createAllTables, the expected TableInfo objects in
 * onValidateSchema, and the identity hash stored in room_master_table and passed to
 * RoomOpenHelper. The DAO getters all lock on this same object to create their instances lazily.
 */
package com.selvilio.networkmodule.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import com.selvilio.networkmodule.dao.DeviceDao;
import com.selvilio.networkmodule.dao.DeviceDao_Impl;
import com.selvilio.networkmodule.dao.DeviceCommandDao;
import com.selvilio.networkmodule.dao.DeviceCommandDao_Impl;
import com.selvilio.networkmodule.dao.FloorDao;
import com.selvilio.networkmodule.dao.FloorDao_Impl;
import com.selvilio.networkmodule.dao.HouseDao;
import com.selvilio.networkmodule.dao.HouseDao_Impl;
import com.selvilio.networkmodule.dao.RoomDao;
import com.selvilio.networkmodule.dao.RoomDao_Impl;
import com.selvilio.networkmodule.dao.SceneDao;
import com.selvilio.networkmodule.dao.SceneDao_Impl;
import com.selvilio.networkmodule.dao.SensorParamInfoDao;
import com.selvilio.networkmodule.dao.SensorParamInfoDao_Impl;
import com.selvilio.networkmodule.dao.UserDao;
import com.selvilio.networkmodule.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase, written in the form Room 2.6.1 generates it. The tables and
 * their columns follow the entities (@Entity, @ColumnInfo, primary keys, @NonNull and primitive
 * fields as NOT NULL, converter columns as TEXT) and the column lists of the *Dao_Impl classes.
 * Any change to an entity must be made here too, in createAllTables and onValidateSchema alike,
 * with a new identity hash and a higher database version.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // These eight volatile fields cache the DAOs, each filled by its getter on first use. Volatile
  // matters because the getters read the field without a lock first, so a thread must see either
  // null or a fully constructed DAO published under the lock, never a half-built one.
  private volatile DeviceDao _deviceDao;

  private volatile DeviceCommandDao _deviceCommandDao;

  private volatile FloorDao _floorDao;

  private volatile HouseDao _houseDao;

  private volatile RoomDao _roomDao;

  private volatile SceneDao _sceneDao;

  private volatile SensorParamInfoDao _sensorParamInfoDao;

  private volatile UserDao _userDao;

  // Room calls this once while opening the database. The returned helper owns the SQLite file, and
  // RoomOpenHelper, installed as its callback, routes file creation, upgrades and opens to the
  // delegate below. On every open it compares the hash stored in room_master_table with the two
  // hash strings given after the delegate. A database with the same version but a different stored
  // hash is refused with an exception, which is why a schema change needs both a new hash and a
  // higher version.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 given to Delegate is the schema version and must equal version = 1 in AppDatabase's
    // @Database. When the file on disk has an older version, Room looks for a migration. None is
    // defined, so the fallbackToDestructiveMigration setting in initDataBase applies: Room calls
    // dropAllTables and then createAllTables, and every stored row is lost.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // deviceNo is the only key column, so a device row with the same deviceNo collides with
        // the existing one. The Java primitives, including boolean flags such as isUse and
        // isOnline, are INTEGER NOT NULL, and Room stores a boolean as 0 or 1. The per-type value
        // columns and combineDeviceInfos are plain TEXT filled by the static converters listed on
        // AppDatabase.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`deviceNo` TEXT NOT NULL, `deviceName` TEXT, `terminalSequence` TEXT, `routeNum` INTEGER NOT NULL, `houseNo` TEXT, `floorName` TEXT, `floorNo` TEXT, `roomName` TEXT, `roomNo` TEXT, `isUse` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `createTime` TEXT, `seq` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `favoriteTime` TEXT, `deviceTypeNo` TEXT, `deviceSubTypeNo` TEXT, `relayDeviceValue` TEXT, `curtainDeviceValue` TEXT, `acDeviceValue` TEXT, `fhDeviceValue` TEXT, `dimmerDeviceValue` TEXT, `sensorDeviceValue` TEXT, `musicDeviceValue` TEXT, `tyLightDeviceValue` TEXT, `combineDeviceInfos` TEXT, `icon` TEXT, PRIMARY KEY(`deviceNo`))");
        // Because id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite never reuses the id of a deleted
        // row. code, deviceSubTypeNo and value are NOT NULL even though they are TEXT, so writing
        // a null in any of them fails the insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `deviceCommand` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timespan` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT, `deviceSubTypeNo` TEXT NOT NULL, `dataType` TEXT, `value` TEXT NOT NULL, `desc` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `floor` (`floorNo` TEXT NOT NULL, `houseNo` TEXT, `floorName` TEXT, `seq` INTEGER NOT NULL, `createTime` TEXT, PRIMARY KEY(`floorNo`))");
        // elecValue is the only REAL column in the schema. sensorSettings and environment hold
        // converter output as TEXT, and role, seq and the two counts are NOT NULL integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `house` (`houseNo` TEXT NOT NULL, `houseName` TEXT, `houseImageUrl` TEXT, `address` TEXT, `location` TEXT, `seq` INTEGER NOT NULL, `createTime` TEXT, `deliverTime` TEXT, `hostCount` INTEGER NOT NULL, `deviceCount` INTEGER NOT NULL, `sensorSettings` TEXT, `environment` TEXT, `tuyaAccount` TEXT, `tuyaPassword` TEXT, `sunriseTime` TEXT, `sunsetTime` TEXT, `elecValue` REAL NOT NULL, `role` INTEGER NOT NULL, PRIMARY KEY(`houseNo`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `room` (`roomNo` TEXT NOT NULL, `houseNo` TEXT, `floorNo` TEXT, `floorName` TEXT, `roomName` TEXT, `createTime` TEXT, `seq` INTEGER NOT NULL, PRIMARY KEY(`roomNo`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `scene` (`sceneNo` TEXT NOT NULL, `sceneName` TEXT, `houseNo` TEXT, `roomNo` TEXT, `roomName` TEXT, `floorNo` TEXT, `floorName` TEXT, `icon` TEXT, `isManualExecute` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `favoriteTime` TEXT, `seq` INTEGER NOT NULL, `createTime` TEXT, `updateTime` TEXT, `isUse` INTEGER NOT NULL, `timeZone` TEXT, `showExecuteState` INTEGER NOT NULL, `success` INTEGER NOT NULL, `isLoading` INTEGER NOT NULL, PRIMARY KEY(`sceneNo`))");
        // Rows are keyed by the pair of settingType and settingSubType, in that order. houseNo is
        // an ordinary nullable column and plays no part in uniqueness, so a row for pair (2, 1)
        // clashes with any other (2, 1) row whatever its houseNo.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sensorParamInfo` (`houseNo` TEXT, `isDefault` INTEGER NOT NULL, `settingType` INTEGER NOT NULL, `settingTypeDesc` TEXT, `settingSubType` INTEGER NOT NULL, `settingSubTypeDesc` TEXT, `minValue` INTEGER NOT NULL, `maxValue` INTEGER NOT NULL, `unit` TEXT, PRIMARY KEY(`settingType`, `settingSubType`))");
        // id is declared last here but is still the sole primary key. Every other user column
        // except isHaveUnRead may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`accessToken` TEXT, `accessTokenExpireTime` TEXT, `accountName` TEXT, `accountNo` TEXT, `headImgUrl` TEXT, `isHaveUnRead` INTEGER NOT NULL, `phone` TEXT, `refreshToken` TEXT, `refreshTokenExpireTime` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table is Room's bookkeeping table, not an entity. It is created in the same
        // pass so that a new file already carries its identity when the first open check reads it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id combined with INSERT OR REPLACE keeps the table at exactly one row. This
        // hash string must match the two strings passed to RoomOpenHelper; if only one of them
        // changes, every open fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd083996239a005fb84491773b4ae29c2')");
      }

      // Room calls this only for destructive migration, followed by createAllTables.
      // room_master_table is left alone, because the identity row is rewritten after the tables
      // are recreated.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `device`");
        db.execSQL("DROP TABLE IF EXISTS `deviceCommand`");
        db.execSQL("DROP TABLE IF EXISTS `floor`");
        db.execSQL("DROP TABLE IF EXISTS `house`");
        db.execSQL("DROP TABLE IF EXISTS `room`");
        db.execSQL("DROP TABLE IF EXISTS `scene`");
        db.execSQL("DROP TABLE IF EXISTS `sensorParamInfo`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder.
        // initDataBase adds none, so the null check guards the case where no list was ever set.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // This runs after createAllTables on a brand-new file and only forwards the event to any
      // registered callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // mDatabase is assigned first because RoomDatabase's query and transaction methods work
      // through it. The invalidation tracker must be set up on this connection before callbacks
      // run, so that writes made inside a callback are already seen as table changes.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // This removes the FTS content-sync triggers Room keeps for FTS tables before a migration
      // runs. None of the eight tables is an FTS table, so there are none to remove.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because there are no FTS triggers to recreate after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Room asks for this check after it has migrated a database, to confirm the file matches the
      // entities. The tables are checked in a fixed order, and the first mismatch ends the check
      // with a message naming the table and entity and showing the expected and found structure.
      // Room turns a false result into an exception that fails the open.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The initial capacity, 27, is the device column count. In each TableInfo.Column the
        // arguments after the name and type are: NOT NULL, position in the primary key (0 for a
        // non-key column), and default value. For example, deviceNo with true and 1 is a NOT NULL
        // column and the first and only key column.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(27);
        _columnsDevice.put("deviceNo", new TableInfo.Column("deviceNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("terminalSequence", new TableInfo.Column("terminalSequence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("routeNum", new TableInfo.Column("routeNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("houseNo", new TableInfo.Column("houseNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("floorName", new TableInfo.Column("floorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("floorNo", new TableInfo.Column("floorNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("roomName", new TableInfo.Column("roomName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("roomNo", new TableInfo.Column("roomNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("isUse", new TableInfo.Column("isUse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("favoriteTime", new TableInfo.Column("favoriteTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("deviceTypeNo", new TableInfo.Column("deviceTypeNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("deviceSubTypeNo", new TableInfo.Column("deviceSubTypeNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("relayDeviceValue", new TableInfo.Column("relayDeviceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("curtainDeviceValue", new TableInfo.Column("curtainDeviceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("acDeviceValue", new TableInfo.Column("acDeviceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fhDeviceValue", new TableInfo.Column("fhDeviceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("dimmerDeviceValue", new TableInfo.Column("dimmerDeviceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("sensorDeviceValue", new TableInfo.Column("sensorDeviceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("musicDeviceValue", new TableInfo.Column("musicDeviceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("tyLightDeviceValue", new TableInfo.Column("tyLightDeviceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("combineDeviceInfos", new TableInfo.Column("combineDeviceInfos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign key and index sets are empty. Because TableInfo.equals compares
        // them along with the columns, the existing table must not have foreign keys either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        // This reads what the file actually contains: its columns, primary key positions, foreign
        // keys and indices. The result is compared with the expected structure built above, so a
        // column that is missing, added, retyped or has a different nullability makes the device
        // check fail.
        final TableInfo _existingDevice = TableInfo.read(db, "device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.selvilio.networkmodule.bean.Device).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // deviceCommand has eight columns. The three marked true besides id match the NOT NULL
        // TEXT columns in its CREATE statement, and every such pair must agree or a freshly
        // created file would fail its own validation.
        final HashMap<String, TableInfo.Column> _columnsDeviceCommand = new HashMap<String, TableInfo.Column>(8);
        _columnsDeviceCommand.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceCommand.put("timespan", new TableInfo.Column("timespan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceCommand.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceCommand.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceCommand.put("deviceSubTypeNo", new TableInfo.Column("deviceSubTypeNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceCommand.put("dataType", new TableInfo.Column("dataType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceCommand.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceCommand.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceCommand = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceCommand = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceCommand = new TableInfo("deviceCommand", _columnsDeviceCommand, _foreignKeysDeviceCommand, _indicesDeviceCommand);
        final TableInfo _existingDeviceCommand = TableInfo.read(db, "deviceCommand");
        if (!_infoDeviceCommand.equals(_existingDeviceCommand)) {
          return new RoomOpenHelper.ValidationResult(false, "deviceCommand(com.selvilio.networkmodule.bean.DeviceCommand).\n"
                  + " Expected:\n" + _infoDeviceCommand + "\n"
                  + " Found:\n" + _existingDeviceCommand);
        }
        // floor has five columns, with floorNo as its single key column. seq is the only other NOT
        // NULL column.
        final HashMap<String, TableInfo.Column> _columnsFloor = new HashMap<String, TableInfo.Column>(5);
        _columnsFloor.put("floorNo", new TableInfo.Column("floorNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloor.put("houseNo", new TableInfo.Column("houseNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloor.put("floorName", new TableInfo.Column("floorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloor.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloor.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFloor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFloor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFloor = new TableInfo("floor", _columnsFloor, _foreignKeysFloor, _indicesFloor);
        final TableInfo _existingFloor = TableInfo.read(db, "floor");
        if (!_infoFloor.equals(_existingFloor)) {
          return new RoomOpenHelper.ValidationResult(false, "floor(com.selvilio.networkmodule.bean.Floor).\n"
                  + " Expected:\n" + _infoFloor + "\n"
                  + " Found:\n" + _existingFloor);
        }
        // house has eighteen columns. elecValue is expected as REAL, so storing that field as
        // INTEGER would be reported as a type mismatch.
        final HashMap<String, TableInfo.Column> _columnsHouse = new HashMap<String, TableInfo.Column>(18);
        _columnsHouse.put("houseNo", new TableInfo.Column("houseNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("houseName", new TableInfo.Column("houseName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("houseImageUrl", new TableInfo.Column("houseImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("deliverTime", new TableInfo.Column("deliverTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("hostCount", new TableInfo.Column("hostCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("deviceCount", new TableInfo.Column("deviceCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("sensorSettings", new TableInfo.Column("sensorSettings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("environment", new TableInfo.Column("environment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("tuyaAccount", new TableInfo.Column("tuyaAccount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("tuyaPassword", new TableInfo.Column("tuyaPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("sunriseTime", new TableInfo.Column("sunriseTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("sunsetTime", new TableInfo.Column("sunsetTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("elecValue", new TableInfo.Column("elecValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHouse.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHouse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHouse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHouse = new TableInfo("house", _columnsHouse, _foreignKeysHouse, _indicesHouse);
        final TableInfo _existingHouse = TableInfo.read(db, "house");
        if (!_infoHouse.equals(_existingHouse)) {
          return new RoomOpenHelper.ValidationResult(false, "house(com.selvilio.networkmodule.bean.House).\n"
                  + " Expected:\n" + _infoHouse + "\n"
                  + " Found:\n" + _existingHouse);
        }
        // room has seven columns, keyed by roomNo alone. It repeats floorName next to floorNo, as
        // device and scene do.
        final HashMap<String, TableInfo.Column> _columnsRoom = new HashMap<String, TableInfo.Column>(7);
        _columnsRoom.put("roomNo", new TableInfo.Column("roomNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("houseNo", new TableInfo.Column("houseNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("floorNo", new TableInfo.Column("floorNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("floorName", new TableInfo.Column("floorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("roomName", new TableInfo.Column("roomName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoom = new TableInfo("room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
        final TableInfo _existingRoom = TableInfo.read(db, "room");
        if (!_infoRoom.equals(_existingRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "room(com.selvilio.networkmodule.bean.Room).\n"
                  + " Expected:\n" + _infoRoom + "\n"
                  + " Found:\n" + _existingRoom);
        }
        // scene has nineteen columns. All six of its boolean-style fields are expected as NOT NULL
        // INTEGER: isManualExecute, isFavorite, isUse, showExecuteState, success and isLoading.
        final HashMap<String, TableInfo.Column> _columnsScene = new HashMap<String, TableInfo.Column>(19);
        _columnsScene.put("sceneNo", new TableInfo.Column("sceneNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("sceneName", new TableInfo.Column("sceneName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("houseNo", new TableInfo.Column("houseNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("roomNo", new TableInfo.Column("roomNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("roomName", new TableInfo.Column("roomName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("floorNo", new TableInfo.Column("floorNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("floorName", new TableInfo.Column("floorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("isManualExecute", new TableInfo.Column("isManualExecute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("favoriteTime", new TableInfo.Column("favoriteTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("isUse", new TableInfo.Column("isUse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("showExecuteState", new TableInfo.Column("showExecuteState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("isLoading", new TableInfo.Column("isLoading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScene = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScene = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScene = new TableInfo("scene", _columnsScene, _foreignKeysScene, _indicesScene);
        final TableInfo _existingScene = TableInfo.read(db, "scene");
        if (!_infoScene.equals(_existingScene)) {
          return new RoomOpenHelper.ValidationResult(false, "scene(com.selvilio.networkmodule.bean.Scene).\n"
                  + " Expected:\n" + _infoScene + "\n"
                  + " Found:\n" + _existingScene);
        }
        // The key positions, 1 for settingType and 2 for settingSubType, must follow the order in
        // PRIMARY KEY(...). A table declared with the two names swapped would hold the same
        // columns but still fail this comparison.
        final HashMap<String, TableInfo.Column> _columnsSensorParamInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsSensorParamInfo.put("houseNo", new TableInfo.Column("houseNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorParamInfo.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorParamInfo.put("settingType", new TableInfo.Column("settingType", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorParamInfo.put("settingTypeDesc", new TableInfo.Column("settingTypeDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorParamInfo.put("settingSubType", new TableInfo.Column("settingSubType", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorParamInfo.put("settingSubTypeDesc", new TableInfo.Column("settingSubTypeDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorParamInfo.put("minValue", new TableInfo.Column("minValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorParamInfo.put("maxValue", new TableInfo.Column("maxValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorParamInfo.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensorParamInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensorParamInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensorParamInfo = new TableInfo("sensorParamInfo", _columnsSensorParamInfo, _foreignKeysSensorParamInfo, _indicesSensorParamInfo);
        final TableInfo _existingSensorParamInfo = TableInfo.read(db, "sensorParamInfo");
        if (!_infoSensorParamInfo.equals(_existingSensorParamInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "sensorParamInfo(com.selvilio.networkmodule.bean.SensorParamInfo).\n"
                  + " Expected:\n" + _infoSensorParamInfo + "\n"
                  + " Found:\n" + _existingSensorParamInfo);
        }
        // For user, id is expected as key position 1 even though it is listed last. Map order does
        // not matter, because columns are matched by name.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(10);
        _columnsUser.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("accessTokenExpireTime", new TableInfo.Column("accessTokenExpireTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("accountNo", new TableInfo.Column("accountNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("headImgUrl", new TableInfo.Column("headImgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isHaveUnRead", new TableInfo.Column("isHaveUnRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("refreshTokenExpireTime", new TableInfo.Column("refreshTokenExpireTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.selvilio.networkmodule.bean.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Reached only when all eight tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d083996239a005fb84491773b4ae29c2", "d083996239a005fb84491773b4ae29c2");
    // The SQLite configuration takes the context and the file name passed in from initDataBase's
    // builder, which is duwi_home.db. The factory comes from the same configuration, so the
    // builder decides which SQLite implementation opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Only the eight tables named here are watched for changes, so observable queries on any table
  // missing from this list would never be refreshed. The two maps are empty because the schema has
  // no FTS shadow tables and no views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device","deviceCommand","floor","house","room","scene","sensorParamInfo","user");
  }

  // This deletes every row but keeps the tables and the identity row. DELETE does not reset the
  // AUTOINCREMENT counters, so the next deviceCommand or user row still gets an id above any id
  // used before.
  @Override
  public void clearAllTables() {
    // Because initDataBase enables allowMainThreadQueries, this check does not stop a call from
    // the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction in the finally block rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device`");
      _db.execSQL("DELETE FROM `deviceCommand`");
      _db.execSQL("DELETE FROM `floor`");
      _db.execSQL("DELETE FROM `house`");
      _db.execSQL("DELETE FROM `room`");
      _db.execSQL("DELETE FROM `scene`");
      _db.execSQL("DELETE FROM `sensorParamInfo`");
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint writes logged pages back into the main file before the file is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller has an outer transaction open, the
      // compaction is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The type converters are static methods, which Room calls directly, so no DAO needs a
   * converter instance.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO type is mapped to an empty list, so Room expects no converter instances to be
    // supplied through the builder. Every DAO getter's type must have an entry here.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DeviceCommandDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FloorDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HouseDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RoomDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SceneDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SensorParamInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs exist, so Room receives an empty set.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so Room has no migration to run automatically, and a version change falls
    // through to the destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // This is double-checked lazy creation, and the other seven getters follow the same pattern. The
  // unlocked read serves every call after the first.
  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      // The lock is this database object, shared by all eight getters. A first call to one getter
      // can therefore wait briefly while another getter builds its DAO.
      synchronized(this) {
        // The second check inside the lock stops two threads that both saw null from building two
        // DAOs. The later thread finds the field set and returns the same instance.
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        // The return happens inside the lock, so the value returned is exactly the one this block
        // saw or stored.
        return _deviceDao;
      }
    }
  }

  @Override
  public DeviceCommandDao deviceCommandDao() {
    if (_deviceCommandDao != null) {
      return _deviceCommandDao;
    } else {
      synchronized(this) {
        if(_deviceCommandDao == null) {
          _deviceCommandDao = new DeviceCommandDao_Impl(this);
        }
        return _deviceCommandDao;
      }
    }
  }

  @Override
  public FloorDao floorDao() {
    if (_floorDao != null) {
      return _floorDao;
    } else {
      synchronized(this) {
        if(_floorDao == null) {
          _floorDao = new FloorDao_Impl(this);
        }
        return _floorDao;
      }
    }
  }

  // houseDao and the other getters each hand the DAO this database, so every DAO shares this
  // database's connection and invalidation tracker.
  @Override
  public HouseDao houseDao() {
    if (_houseDao != null) {
      return _houseDao;
    } else {
      synchronized(this) {
        if(_houseDao == null) {
          _houseDao = new HouseDao_Impl(this);
        }
        return _houseDao;
      }
    }
  }

  @Override
  public RoomDao roomDao() {
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        if(_roomDao == null) {
          _roomDao = new RoomDao_Impl(this);
        }
        return _roomDao;
      }
    }
  }

  @Override
  public SceneDao sceneDao() {
    if (_sceneDao != null) {
      return _sceneDao;
    } else {
      synchronized(this) {
        if(_sceneDao == null) {
          _sceneDao = new SceneDao_Impl(this);
        }
        return _sceneDao;
      }
    }
  }

  @Override
  public SensorParamInfoDao sensorParamInfoDao() {
    if (_sensorParamInfoDao != null) {
      return _sensorParamInfoDao;
    } else {
      synchronized(this) {
        if(_sensorParamInfoDao == null) {
          _sensorParamInfoDao = new SensorParamInfoDao_Impl(this);
        }
        return _sensorParamInfoDao;
      }
    }
  }

  // This is the last of the eight getters. Once created, the same UserDao is returned for the life
  // of this database object, so callers may keep the reference.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
