/*
 * Stores one JSON configuration string per service id in the configurations table. insert writes
 * or overwrites a row, delete empties the whole table, get reads one service's row and getAll
 * reads every row. Both reads go through the private query, which maps each cursor row to a
 * ConfigurationData and frees the cursor and the pooled statement. Each call blocks, so it must
 * run off a suspending transaction.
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
 * Room data access object for the configurations table: one JSON configuration per service id.
 */
@SuppressWarnings("unchecked")
public final class ConfigurationDataDao_Impl implements ConfigurationDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConfigurationData> __insertionAdapterOfConfigurationData;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ConfigurationDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigurationData = new EntityInsertionAdapter<ConfigurationData>(__db) {
      @Override
      public String createQuery() {
        // serviceId is the primary key, so inserting (3, "a") and then (3, "b") leaves one row for
        // service 3, holding "b".
        return "INSERT OR REPLACE INTO `configurations` (`serviceId`,`configuration`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigurationData value) {
        stmt.bindLong(1, value.getServiceId());
        // The configuration column is NOT NULL, so the value bound here must not be null.
        stmt.bindString(2, value.getConfiguration());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause: this removes the configurations of every service, not just
        // one.
        return "DELETE FROM configurations";
      }
    };
  }

  @Override
  public void insert(final ConfigurationData configurationData) {
    // Throws if called from inside a suspending Room transaction, since this call would block that
    // transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfigurationData.insert(configurationData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back in finally, so the next
    // delete can reuse it even if this one fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public ConfigurationData get(final int serviceId) {
    final String _sql = "SELECT * FROM configurations WHERE serviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, serviceId);
    final List<ConfigurationData> _result = query(_statement);
    // Returns null when the service has no row. The primary key allows at most one match, so
    // get(0) is the only one.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<ConfigurationData> getAll() {
    // With no arguments the statement needs zero bind slots. The rows come back in whatever order
    // SQLite returns them.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM configurations", 0));
  }

  private List<ConfigurationData> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking the columns up by name fails at once if the table lacks one, rather than reading
      // the wrong column.
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration");
      // Sized to the row count, so the list does not grow while it is filled.
      final List<ConfigurationData> _result = new ArrayList<ConfigurationData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ConfigurationData(_cursor.getInt(_cursorIndexOfServiceId), _cursor.getString(_cursorIndexOfConfiguration)));
      }
      return _result;
    } finally {
      // Runs even when mapping throws. The released statement goes back to Room's pool and must
      // not be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
