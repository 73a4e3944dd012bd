/*
 * Keeps one JSON session string per service id in the session table. insert adds a row or replaces
 * the one with the same serviceId, delete removes only the given service's row, and get and getAll
 * read rows back. Both reads share the private query, which builds SessionData objects from the
 * cursor and then closes the cursor and releases the statement. None of the calls may run inside a
 * suspending transaction.
 */
package uy.com.tordevel.cds.persistance;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access object for the session table: one JSON session per service id.
 */
@SuppressWarnings("unchecked")
public final class SessionDataDAO_Impl implements SessionDataDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SessionData> __insertionAdapterOfSessionData;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SessionDataDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSessionData = new EntityInsertionAdapter<SessionData>(__db) {
      @Override
      public String createQuery() {
        // Because serviceId is the primary key, a second session saved for the same service
        // replaces the first rather than adding a row.
        return "INSERT OR REPLACE INTO `session` (`serviceId`,`jsonSession`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionData value) {
        stmt.bindLong(1, value.getServiceId());
        // jsonSession is declared NOT NULL, so a session must carry a string to be stored.
        stmt.bindString(2, value.getJsonSession());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the configurations delete, this one binds a service id, so other services'
        // sessions stay.
        return "DELETE FROM session WHERE serviceId = ?";
      }
    };
  }

  @Override
  public void insert(final SessionData sessionData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSessionData.insert(sessionData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int serviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // The id is bound before the transaction opens. Deleting an id with no row changes nothing and
    // does not fail.
    _stmt.bindLong(1, serviceId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction in all cases, so the single shared statement is free for
      // the next delete.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public SessionData get(final int serviceId) {
    final String _sql = "SELECT * FROM session WHERE serviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, serviceId);
    final List<SessionData> _result = query(_statement);
    // null means no session is stored for that service. With serviceId as key there is never more
    // than one row.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<SessionData> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM session", 0));
  }

  private List<SessionData> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a column order different from the CREATE statement still
      // maps correctly.
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfJsonSession = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonSession");
      final List<SessionData> _result = new ArrayList<SessionData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SessionData(_cursor.getInt(_cursorIndexOfServiceId), _cursor.getString(_cursorIndexOfJsonSession)));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
