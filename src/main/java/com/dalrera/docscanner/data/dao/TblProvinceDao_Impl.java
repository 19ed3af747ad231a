/*
 * Stores and reads province rows in the tblProvince table, converting between rows and TblProvince
 * objects. insert replaces any row that clashes on a uniqueness constraint, and deleteAll clears
 * the table; each runs in its own transaction. getAllData returns a Flow that emits every province
 * ordered by state_code and emits again whenever tblProvince is written through this database.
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

import com.dalrera.docscanner.domain.dbmodel.TblProvince;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds only the database and two reusable statements built once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TblProvinceDao_Impl extends TblProvinceDao {
  private final RoomDatabase db;

  // Fills four placeholders by position, so the column order in createQuery must match bind.
  private final EntityInsertionAdapter<TblProvince> __insertionAdapterOfTblProvince;

  // A single DELETE reused across calls and returned to the pool after each one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TblProvinceDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfTblProvince = new EntityInsertionAdapter<TblProvince>(db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tblProvince` (`id`,`state_code`,`state_name`,`state_n_name`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final TblProvince entity) {
        statement.bindLong(1, entity.getId());
        // state_code has no null check, so it must be non-null; the name columns bind NULL when
        // absent.
        statement.bindString(2, entity.getState_code());
        if (entity.getState_name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getState_name());
        }
        if (entity.getState_n_name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getState_n_name());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblProvince";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TblProvince table) {
    // This blocking write refuses to run inside a suspending Room transaction; a throw before
    // setTransactionSuccessful rolls the insert back.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfTblProvince.insert(table);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it goes back to the pool even if the
    // transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      db.beginTransaction();
      try {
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
  public Flow<List<TblProvince>> getAllData() {
    // Sorting uses SQLite's comparison of the stored state_code values, so the order depends on
    // how those values are stored.
    final String _sql = "SELECT * FROM tblProvince ORDER BY state_code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only writes to tblProvince retrigger the query, so clearing and refilling the table emits an
    // empty list and then the new rows.
    return CoroutinesRoom.createFlow(db, false, new String[] {"tblProvince"}, new Callable<List<TblProvince>>() {
      @Override
      public List<TblProvince> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
          final int _cursorIndexOfStateNName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_n_name");
          // An empty table emits an empty list, not null.
          final List<TblProvince> _result = new ArrayList<TblProvince>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TblProvince _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpState_code;
            _tmpState_code = _cursor.getString(_cursorIndexOfStateCode);
            final String _tmpState_name;
            if (_cursor.isNull(_cursorIndexOfStateName)) {
              _tmpState_name = null;
            } else {
              _tmpState_name = _cursor.getString(_cursorIndexOfStateName);
            }
            final String _tmpState_n_name;
            if (_cursor.isNull(_cursorIndexOfStateNName)) {
              _tmpState_n_name = null;
            } else {
              _tmpState_n_name = _cursor.getString(_cursorIndexOfStateNName);
            }
            _item = new TblProvince(_tmpId,_tmpState_code,_tmpState_name,_tmpState_n_name);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query outlives a single run because each emission reuses it, so it is released only
        // when the callable is collected.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every column maps to int or String, so no type converters are required.
    return Collections.emptyList();
  }
}
