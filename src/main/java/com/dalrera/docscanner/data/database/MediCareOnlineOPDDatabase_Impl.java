/*
 * Builds and opens the Room-backed SQLite database that holds the province, district and
 * local-level tables, and hands out one DAO object per table. createOpenHelper wires a
 * RoomOpenHelper delegate into the platform open helper. On a new file, createAllTables and then
 * onCreate run. On every open, onOpen records the connection and starts invalidation tracking, and
 * onValidateSchema checks the stored tables against the expected columns. The three DAO getters
 * share this instance's lock and create each implementation lazily, and clearAllTables empties all
 * three tables in one transaction before compacting the file.
 */
package com.dalrera.docscanner.data.database;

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

import com.dalrera.docscanner.data.dao.TblDistrictDao;
import com.dalrera.docscanner.data.dao.TblDistrictDao_Impl;
import com.dalrera.docscanner.data.dao.TblLocalLevelDao;
import com.dalrera.docscanner.data.dao.TblLocalLevelDao_Impl;
import com.dalrera.docscanner.data.dao.TblProvinceDao;
import com.dalrera.docscanner.data.dao.TblProvinceDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MediCareOnlineOPDDatabase_Impl extends MediCareOnlineOPDDatabase {
  /**
   * Cached DAO instances stay null until the first getter call. They are volatile so that a thread
   * reading a non-null value outside the lock sees a fully constructed object.
   */
  private volatile TblProvinceDao _tblProvinceDao;

  private volatile TblDistrictDao _tblDistrictDao;

  private volatile TblLocalLevelDao _tblLocalLevelDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate declares schema version 1. RoomOpenHelper uses it to create, validate and open
    // the database, and the two hash strings passed after it identify this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each table uses IF NOT EXISTS, so a table already in the file is left untouched. Column
        // types, NOT NULL flags and primary keys here must stay identical to the TableInfo
        // definitions in onValidateSchema, or validation of an existing file fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tblProvince` (`id` INTEGER NOT NULL, `state_code` TEXT NOT NULL, `state_name` TEXT, `state_n_name` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tblDistrict` (`DisCode` INTEGER NOT NULL, `DistrictName` TEXT NOT NULL, `District_n_Name` TEXT, `StateCode` TEXT, PRIMARY KEY(`DisCode`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tblLocalLevel` (`id` INTEGER NOT NULL, `level_code` TEXT NOT NULL, `level_name` TEXT, `level_n_name` TEXT, `category_type` INTEGER, `district_code` INTEGER, `ward_count` INTEGER, `level_discription` TEXT, PRIMARY KEY(`id`))");
        // room_master_table keeps a single row with id 42, whose identity_hash must equal the
        // first hash passed to RoomOpenHelper. INSERT OR REPLACE overwrites that row instead of
        // adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '622cf87a8752cc79f690b7e401bbfdae')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the three entity tables are dropped here. Registered callbacks are then told about
        // the destructive migration on the same connection.
        db.execSQL("DROP TABLE IF EXISTS `tblProvince`");
        db.execSQL("DROP TABLE IF EXISTS `tblDistrict`");
        db.execSQL("DROP TABLE IF EXISTS `tblLocalLevel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Callbacks are visited in list order after the tables exist in a newly created file. A
        // null list means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored before the invalidation tracker is initialized and before any
        // user callback runs, so the tracker setup and the callbacks see it as the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Before any migration runs, the full-text-search sync triggers that Room keeps in the
        // file are removed. Nothing is done after the migration.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // For each table, in the order province, district, local level, this builds the expected
      // TableInfo and reads the actual one from the file. It returns a failed result at the first
      // table that differs, with a message naming the table and its entity class and printing both
      // descriptions. For example, if tblDistrict lacked StateCode, tblProvince would pass, the
      // district message would be returned, and tblLocalLevel would never be checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTblProvince = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, declared type, NOT NULL flag, position in the primary
        // key, default value and origin. A position of 1 marks the single key column and 0 marks
        // every other column, so id is the whole primary key.
        _columnsTblProvince.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblProvince.put("state_code", new TableInfo.Column("state_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblProvince.put("state_name", new TableInfo.Column("state_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblProvince.put("state_n_name", new TableInfo.Column("state_n_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblProvince = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblProvince = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblProvince = new TableInfo("tblProvince", _columnsTblProvince, _foreignKeysTblProvince, _indicesTblProvince);
        // TableInfo.read takes the live schema from the open file. Equality then compares the
        // name, the column map and the foreign keys and indices, which are declared empty here.
        final TableInfo _existingTblProvince = TableInfo.read(db, "tblProvince");
        if (!_infoTblProvince.equals(_existingTblProvince)) {
          return new RoomOpenHelper.ValidationResult(false, "tblProvince(com.dalrera.docscanner.domain.dbmodel.TblProvince).\n"
                  + " Expected:\n" + _infoTblProvince + "\n"
                  + " Found:\n" + _existingTblProvince);
        }
        final HashMap<String, TableInfo.Column> _columnsTblDistrict = new HashMap<String, TableInfo.Column>(4);
        _columnsTblDistrict.put("DisCode", new TableInfo.Column("DisCode", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblDistrict.put("DistrictName", new TableInfo.Column("DistrictName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblDistrict.put("District_n_Name", new TableInfo.Column("District_n_Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblDistrict.put("StateCode", new TableInfo.Column("StateCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblDistrict = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblDistrict = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblDistrict = new TableInfo("tblDistrict", _columnsTblDistrict, _foreignKeysTblDistrict, _indicesTblDistrict);
        final TableInfo _existingTblDistrict = TableInfo.read(db, "tblDistrict");
        if (!_infoTblDistrict.equals(_existingTblDistrict)) {
          return new RoomOpenHelper.ValidationResult(false, "tblDistrict(com.dalrera.docscanner.domain.dbmodel.TblDistrict).\n"
                  + " Expected:\n" + _infoTblDistrict + "\n"
                  + " Found:\n" + _existingTblDistrict);
        }
        final HashMap<String, TableInfo.Column> _columnsTblLocalLevel = new HashMap<String, TableInfo.Column>(8);
        _columnsTblLocalLevel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLocalLevel.put("level_code", new TableInfo.Column("level_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLocalLevel.put("level_name", new TableInfo.Column("level_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLocalLevel.put("level_n_name", new TableInfo.Column("level_n_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLocalLevel.put("category_type", new TableInfo.Column("category_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLocalLevel.put("district_code", new TableInfo.Column("district_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLocalLevel.put("ward_count", new TableInfo.Column("ward_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblLocalLevel.put("level_discription", new TableInfo.Column("level_discription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblLocalLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblLocalLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblLocalLevel = new TableInfo("tblLocalLevel", _columnsTblLocalLevel, _foreignKeysTblLocalLevel, _indicesTblLocalLevel);
        final TableInfo _existingTblLocalLevel = TableInfo.read(db, "tblLocalLevel");
        if (!_infoTblLocalLevel.equals(_existingTblLocalLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "tblLocalLevel(com.dalrera.docscanner.domain.dbmodel.TblLocalLevel).\n"
                  + " Expected:\n" + _infoTblLocalLevel + "\n"
                  + " Found:\n" + _existingTblLocalLevel);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "622cf87a8752cc79f690b7e401bbfdae", "1b34ef95aa5fa2a55d38d3886a5b6651");
    // The platform open helper gets the app context, the database name from the Room configuration
    // and the callback above. The configured factory chooses the SQLite implementation behind it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so the tracker watches only the three entity tables
    // named after them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tblProvince","tblDistrict","tblLocalLevel");
  }

  @Override
  public void clearAllTables() {
    // The main-thread assertion rejects calls from the UI thread before any SQL runs.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All three DELETEs commit together or not at all. endTransaction sits in finally, so the
    // transaction is closed even when a DELETE throws, and in that case it rolls back because
    // setTransactionSuccessful was never reached.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tblProvince`");
      _db.execSQL("DELETE FROM `tblDistrict`");
      _db.execSQL("DELETE FROM `tblLocalLevel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file, and VACUUM then shrinks the
      // file. VACUUM is skipped while a transaction is still open on this connection, such as an
      // outer one begun by the caller, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation asks for, so Room can
    // check these against the converters supplied to the database builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TblProvinceDao.class, TblProvinceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TblDistrictDao.class, TblDistrictDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TblLocalLevelDao.class, TblLocalLevelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so this set is always empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are defined, and the list is empty whatever specs are passed in.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TblProvinceDao tblProvinceDao() {
    // The fast path returns the cached DAO without locking. The null check is repeated inside the
    // lock, so two threads that both saw null still create only one instance.
    if (_tblProvinceDao != null) {
      return _tblProvinceDao;
    } else {
      synchronized(this) {
        if(_tblProvinceDao == null) {
          _tblProvinceDao = new TblProvinceDao_Impl(this);
        }
        return _tblProvinceDao;
      }
    }
  }

  @Override
  public TblDistrictDao tblDistrictDao() {
    if (_tblDistrictDao != null) {
      return _tblDistrictDao;
    } else {
      synchronized(this) {
        if(_tblDistrictDao == null) {
          _tblDistrictDao = new TblDistrictDao_Impl(this);
        }
        return _tblDistrictDao;
      }
    }
  }

  @Override
  public TblLocalLevelDao tblLocalLevelDao() {
    // All three getters lock on this same object, so creating one DAO briefly blocks the slow path
    // of the others.
    if (_tblLocalLevelDao != null) {
      return _tblLocalLevelDao;
    } else {
      synchronized(this) {
        if(_tblLocalLevelDao == null) {
          _tblLocalLevelDao = new TblLocalLevelDao_Impl(this);
        }
        return _tblLocalLevelDao;
      }
    }
  }
}
