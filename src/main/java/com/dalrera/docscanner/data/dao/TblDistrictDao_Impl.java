/*
 * Stores and reads district rows in the tblDistrict table of a RoomDatabase, converting between
 * rows and TblDistrict objects. The constructor prepares an insert adapter and a shared delete
 * statement, and insert and deleteAll each run inside their own transaction. Both read methods
 * return Flows: each builds its query once, and Room reruns the query to emit a fresh list
 * whenever tblDistrict is written through this database. A deleteAll or insert here therefore
 * makes every open collector re-emit.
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

import com.dalrera.docscanner.domain.dbmodel.TblDistrict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds no state beyond the database and two reusable statements, so all reads and writes go
 * through the one RoomDatabase passed in.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TblDistrictDao_Impl extends TblDistrictDao {
  // Every statement and query below runs against this database, and its table invalidation is what
  // drives the Flows.
  private final RoomDatabase db;

  // Fills the four placeholders by position, so the column list in createQuery and the bind
  // indexes 1 to 4 must stay in the same order.
  private final EntityInsertionAdapter<TblDistrict> __insertionAdapterOfTblDistrict;

  // A single compiled DELETE that is reused across calls; each acquire must be paired with a
  // release so the next caller can use it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TblDistrictDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfTblDistrict = new EntityInsertionAdapter<TblDistrict>(db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint replaces the stored row
        // instead of failing, so inserting the same district twice leaves one row.
        return "INSERT OR REPLACE INTO `tblDistrict` (`DisCode`,`DistrictName`,`District_n_Name`,`StateCode`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final TblDistrict entity) {
        // DisCode and DistrictName are bound without a null check, so the entity must supply both;
        // the last two columns bind SQL NULL when their getters return null.
        statement.bindLong(1, entity.getDisCode());
        statement.bindString(2, entity.getDistrictName());
        if (entity.getDistrict_n_Name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDistrict_n_Name());
        }
        if (entity.getStateCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStateCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblDistrict";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TblDistrict table) {
    // This is a blocking write, and the check stops it from running inside a suspending Room
    // transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the write back.
      __insertionAdapterOfTblDistrict.insert(table);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and returned in the outer finally, so
    // it goes back to the pool even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      db.beginTransaction();
      try {
        // On an already empty table this changes nothing but still commits.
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
  public Flow<List<TblDistrict>> getAllData() {
    final String _sql = "SELECT * FROM tblDistrict";
    // There are no arguments to bind. The query object lives as long as the Flow and is released
    // only in finalize, because every emission reruns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the callable outside a transaction. Listing only tblDistrict means only
    // writes to that table trigger a new emission.
    return CoroutinesRoom.createFlow(db, false, new String[] {"tblDistrict"}, new Callable<List<TblDistrict>>() {
      @Override
      public List<TblDistrict> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name on each run, and a missing column throws instead of reading
          // the wrong field.
          final int _cursorIndexOfDisCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DisCode");
          final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "DistrictName");
          final int _cursorIndexOfDistrictNName = CursorUtil.getColumnIndexOrThrow(_cursor, "District_n_Name");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "StateCode");
          // The list is sized from the row count; an empty table emits an empty list, not null.
          final List<TblDistrict> _result = new ArrayList<TblDistrict>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TblDistrict _item;
            final int _tmpDisCode;
            _tmpDisCode = _cursor.getInt(_cursorIndexOfDisCode);
            final String _tmpDistrictName;
            _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
            final String _tmpDistrict_n_Name;
            // SQL NULL is kept as a Java null rather than being read as a string.
            if (_cursor.isNull(_cursorIndexOfDistrictNName)) {
              _tmpDistrict_n_Name = null;
            } else {
              _tmpDistrict_n_Name = _cursor.getString(_cursorIndexOfDistrictNName);
            }
            final String _tmpStateCode;
            if (_cursor.isNull(_cursorIndexOfStateCode)) {
              _tmpStateCode = null;
            } else {
              _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
            }
            _item = new TblDistrict(_tmpDisCode,_tmpDistrictName,_tmpDistrict_n_Name,_tmpStateCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the query back once the callable is garbage-collected, which happens only after
        // the Flow stops referencing it.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TblDistrict>> getDistrictInProvince(final String stateCode) {
    // IN with one placeholder matches rows whose StateCode equals the argument. Results are sorted
    // by DisCode, so stored codes 12, 3 and 7 emit as 3, 7, 12.
    final String _sql = "SELECT * FROM tblDistrict WHERE StateCode IN (?) ORDER BY DisCode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The value is bound once, so every re-emission filters on the same stateCode; a different
    // province needs a new call.
    _statement.bindString(_argIndex, stateCode);
    return CoroutinesRoom.createFlow(db, false, new String[] {"tblDistrict"}, new Callable<List<TblDistrict>>() {
      @Override
      public List<TblDistrict> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfDisCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DisCode");
          final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "DistrictName");
          final int _cursorIndexOfDistrictNName = CursorUtil.getColumnIndexOrThrow(_cursor, "District_n_Name");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "StateCode");
          final List<TblDistrict> _result = new ArrayList<TblDistrict>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TblDistrict _item;
            final int _tmpDisCode;
            _tmpDisCode = _cursor.getInt(_cursorIndexOfDisCode);
            final String _tmpDistrictName;
            _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
            final String _tmpDistrict_n_Name;
            if (_cursor.isNull(_cursorIndexOfDistrictNName)) {
              _tmpDistrict_n_Name = null;
            } else {
              _tmpDistrict_n_Name = _cursor.getString(_cursorIndexOfDistrictNName);
            }
            final String _tmpStateCode;
            if (_cursor.isNull(_cursorIndexOfStateCode)) {
              _tmpStateCode = null;
            } else {
              _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
            }
            _item = new TblDistrict(_tmpDisCode,_tmpDistrictName,_tmpDistrict_n_Name,_tmpStateCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column maps directly to an int or a String, so no type
    // converters are needed.
    return Collections.emptyList();
  }
}
