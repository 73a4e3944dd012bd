/*
 * Opens the SQLite store that holds the CDS sessions and configurations, hands out one DAO of each
 * kind, and empties both tables on request. createOpenHelper gives Room a delegate that creates
 * the tables at schema version 2 and records an identity string that Room checks on every open.
 * createInvalidationTracker names the same two tables so observers hear of writes to them. Each
 * DAO getter builds its DAO once, on first use, and returns that instance from then on.
 */
package uy.com.tordevel.cds.persistance;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Room database of the CDS client: the session and configurations tables, one row per
 * service id each.
 */
@SuppressWarnings("unchecked")
public final class CdsDatabase_Impl extends CdsDatabase {
  /**
   * volatile lets the getter's unlocked first check see a DAO that another thread has fully built.
   */
  private volatile SessionDataDAO _sessionDataDAO;

  private volatile ConfigurationDataDao _configurationDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The version 2 and the identity string go to RoomOpenHelper. It writes them to
    // room_master_table on create and compares them with the stored row on later opens, so a
    // schema change must change both.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`serviceId` INTEGER NOT NULL, `jsonSession` TEXT NOT NULL, PRIMARY KEY(`serviceId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `configurations` (`serviceId` INTEGER NOT NULL, `configuration` TEXT NOT NULL, PRIMARY KEY(`serviceId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, however often this
        // runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cds_data_2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two data tables are dropped. room_master_table stays and is rewritten when
        // createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `session`");
        db.execSQL("DROP TABLE IF EXISTS `configurations`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the tracker is set up, so the tracker and the callbacks
        // both work on this open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, "cds_data_2", "cds_data_2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    // No shadow tables or views are mapped, so only writes to session and configurations notify
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "session", "configurations");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `session`");
      _db.execSQL("DELETE FROM `configurations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the deletions reach the main database
      // file. VACUUM runs only when no outer transaction is still open, because SQLite refuses
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs type converters: both report an empty list, since their columns are plain
    // integers and text.
    _typeConvertersMap.put(SessionDataDAO.class, SessionDataDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfigurationDataDao.class, ConfigurationDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SessionDataDAO getSessionDao() {
    if (_sessionDataDAO != null) {
      return _sessionDataDAO;
    }
    // Double-checked locking: two threads that both find the field null still end up sharing the
    // single DAO that the first one through the lock creates.
    synchronized (this) {
      if (_sessionDataDAO == null) {
        _sessionDataDAO = new SessionDataDAO_Impl(this);
      }
      return _sessionDataDAO;
    }
  }

  @Override
  public ConfigurationDataDao getConfigurationDataDao() {
    if (_configurationDataDao != null) {
      return _configurationDataDao;
    }
    synchronized (this) {
      if (_configurationDataDao == null) {
        _configurationDataDao = new ConfigurationDataDao_Impl(this);
      }
      return _configurationDataDao;
    }
  }
}
