/*
 * Stores and reads local-level rows in the tblLocalLevel table, converting between rows and
 * TblLocalLevel objects with eight columns. Writes work as in the other table helpers: a replacing
 * insert and a shared DELETE, each in its own transaction. Reads come in two forms. getAllData
 * runs once, blocks the calling thread and frees its query immediately. getLocalLevelsInDistrict
 * returns a Flow that reruns whenever tblLocalLevel changes, so its query is kept until the
 * callable is collected.
 */
package com.dalrera.docscanner.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrera.docscanner.domain.dbmodel.TblLocalLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Everything here runs against the one RoomDatabase supplied at construction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TblLocalLevelDao_Impl extends TblLocalLevelDao {
  // Supplies the transactions and the invalidation tracking that the Flow query depends on.
  private final RoomDatabase db;

  // Binds the eight placeholders by position, so the column list and the bind indexes 1 to 8 must
  // stay in step.
  private final EntityInsertionAdapter<TblLocalLevel> __insertionAdapterOfTblLocalLevel;

  // A single DELETE statement reused across calls; each acquire is paired with a release in
  // deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TblLocalLevelDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfTblLocalLevel = new EntityInsertionAdapter<TblLocalLevel>(db) {
      @Override
      protected String createQuery() {
        // A row that breaks a uniqueness constraint replaces the stored one, so re-inserting an
        // existing local level overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `tblLocalLevel` (`id`,`level_code`,`level_name`,`level_n_name`,`category_type`,`district_code`,`ward_count`,`level_discription`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final TblLocalLevel entity) {
        // id and level_code are bound with no null check, so both must be present; every later
        // column binds SQL NULL when its getter returns null.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getLevel_code());
        if (entity.getLevel_name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLevel_name());
        }
        if (entity.getLevel_n_name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLevel_n_name());
        }
        if (entity.getCategory_type() == null) {
          statement.bindNull(5);
        } else {
          // category_type, district_code and ward_count are nullable integers, bound as longs when
          // present; a null ward count is stored as NULL, not 0.
          statement.bindLong(5, entity.getCategory_type());
        }
        if (entity.getDistrict_code() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDistrict_code());
        }
        if (entity.getWard_count() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getWard_count());
        }
        if (entity.getLevel_discription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLevel_discription());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblLocalLevel";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TblLocalLevel table) {
    // This blocking write refuses to run inside a suspending Room transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A throw here skips setTransactionSuccessful, so the finally block rolls the insert back.
      __insertionAdapterOfTblLocalLevel.insert(table);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // returns to the pool even when the delete or the commit fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      db.beginTransaction();
      try {
        // Removes every local level. Any Flow from getLocalLevelsInDistrict then re-emits, with an
        // empty list if nothing is inserted afterwards.
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TblLocalLevel> getAllData() {
    final String _sql = "SELECT * FROM tblLocalLevel";
    // Unlike the Flow query, this query is used exactly once and is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read runs synchronously on the caller's thread, so it is also kept out of suspending
    // Room transactions.
    db.assertNotSuspendingTransaction();
    // The false flag means no cancellation signal is passed and the query is not wrapped in a
    // transaction.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLevelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "level_code");
      final int _cursorIndexOfLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name");
      final int _cursorIndexOfLevelNName = CursorUtil.getColumnIndexOrThrow(_cursor, "level_n_name");
      final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfWardCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ward_count");
      final int _cursorIndexOfLevelDiscription = CursorUtil.getColumnIndexOrThrow(_cursor, "level_discription");
      // An empty table returns an empty list, not null.
      final List<TblLocalLevel> _result = new ArrayList<TblLocalLevel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TblLocalLevel _item;
        final int _tmpId;
        // id is read without a null check because it is always bound as a long on insert.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLevel_code;
        _tmpLevel_code = _cursor.getString(_cursorIndexOfLevelCode);
        final String _tmpLevel_name;
        if (_cursor.isNull(_cursorIndexOfLevelName)) {
          _tmpLevel_name = null;
        } else {
          _tmpLevel_name = _cursor.getString(_cursorIndexOfLevelName);
        }
        final String _tmpLevel_n_name;
        if (_cursor.isNull(_cursorIndexOfLevelNName)) {
          _tmpLevel_n_name = null;
        } else {
          _tmpLevel_n_name = _cursor.getString(_cursorIndexOfLevelNName);
        }
        final Integer _tmpCategory_type;
        // The isNull check comes before getInt so that a stored NULL becomes a null Integer
        // instead of whatever getInt would return for it.
        if (_cursor.isNull(_cursorIndexOfCategoryType)) {
          _tmpCategory_type = null;
        } else {
          _tmpCategory_type = _cursor.getInt(_cursorIndexOfCategoryType);
        }
        final Integer _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getInt(_cursorIndexOfDistrictCode);
        }
        final Integer _tmpWard_count;
        if (_cursor.isNull(_cursorIndexOfWardCount)) {
          _tmpWard_count = null;
        } else {
          _tmpWard_count = _cursor.getInt(_cursorIndexOfWardCount);
        }
        final String _tmpLevel_discription;
        if (_cursor.isNull(_cursorIndexOfLevelDiscription)) {
          _tmpLevel_discription = null;
        } else {
          _tmpLevel_discription = _cursor.getString(_cursorIndexOfLevelDiscription);
        }
        // Constructor arguments follow the column order of the insert, from id to
        // level_discription.
        _item = new TblLocalLevel(_tmpId,_tmpLevel_code,_tmpLevel_name,_tmpLevel_n_name,_tmpCategory_type,_tmpDistrict_code,_tmpWard_count,_tmpLevel_discription);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<TblLocalLevel>> getLocalLevelsInDistrict(final int districtCode) {
    // The single IN placeholder acts as an equality test on district_code. Rows come back ordered
    // by level_code, using SQLite's comparison of the stored values.
    final String _sql = "SELECT * FROM tblLocalLevel WHERE district_code IN (?) ORDER BY level_code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is bound once, so every re-emission filters on this districtCode. Rows whose
    // district_code is NULL never match.
    _statement.bindLong(_argIndex, districtCode);
    // Only writes to tblLocalLevel retrigger this query, and the callable runs outside a
    // transaction.
    return CoroutinesRoom.createFlow(db, false, new String[] {"tblLocalLevel"}, new Callable<List<TblLocalLevel>>() {
      @Override
      public List<TblLocalLevel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLevelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "level_code");
          final int _cursorIndexOfLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name");
          final int _cursorIndexOfLevelNName = CursorUtil.getColumnIndexOrThrow(_cursor, "level_n_name");
          final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type");
          final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
          final int _cursorIndexOfWardCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ward_count");
          final int _cursorIndexOfLevelDiscription = CursorUtil.getColumnIndexOrThrow(_cursor, "level_discription");
          // Each emission builds a new list, so collectors never share a list with a previous
          // emission.
          final List<TblLocalLevel> _result = new ArrayList<TblLocalLevel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TblLocalLevel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLevel_code;
            _tmpLevel_code = _cursor.getString(_cursorIndexOfLevelCode);
            final String _tmpLevel_name;
            if (_cursor.isNull(_cursorIndexOfLevelName)) {
              _tmpLevel_name = null;
            } else {
              _tmpLevel_name = _cursor.getString(_cursorIndexOfLevelName);
            }
            final String _tmpLevel_n_name;
            if (_cursor.isNull(_cursorIndexOfLevelNName)) {
              _tmpLevel_n_name = null;
            } else {
              _tmpLevel_n_name = _cursor.getString(_cursorIndexOfLevelNName);
            }
            final Integer _tmpCategory_type;
            if (_cursor.isNull(_cursorIndexOfCategoryType)) {
              _tmpCategory_type = null;
            } else {
              _tmpCategory_type = _cursor.getInt(_cursorIndexOfCategoryType);
            }
            final Integer _tmpDistrict_code;
            // A NULL district_code would become a null Integer, but the WHERE clause already
            // excludes such rows here.
            if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
              _tmpDistrict_code = null;
            } else {
              _tmpDistrict_code = _cursor.getInt(_cursorIndexOfDistrictCode);
            }
            final Integer _tmpWard_count;
            if (_cursor.isNull(_cursorIndexOfWardCount)) {
              _tmpWard_count = null;
            } else {
              _tmpWard_count = _cursor.getInt(_cursorIndexOfWardCount);
            }
            final String _tmpLevel_discription;
            if (_cursor.isNull(_cursorIndexOfLevelDiscription)) {
              _tmpLevel_discription = null;
            } else {
              _tmpLevel_discription = _cursor.getString(_cursorIndexOfLevelDiscription);
            }
            _item = new TblLocalLevel(_tmpId,_tmpLevel_code,_tmpLevel_name,_tmpLevel_n_name,_tmpCategory_type,_tmpDistrict_code,_tmpWard_count,_tmpLevel_discription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the query only when the callable is garbage-collected, because the Flow may run it
        // again at any time before then.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to int, Integer or String.
    return Collections.emptyList();
  }
}
