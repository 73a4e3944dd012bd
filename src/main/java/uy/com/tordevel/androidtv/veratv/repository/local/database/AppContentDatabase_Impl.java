/*
 * Room database for the app's single content table. createOpenHelper defines how the schema at
 * version 3 is created, dropped and opened. The invalidation tracker watches that table.
 * clearAllTables empties it off the main thread and then compacts the file. The DAO is created
 * lazily, once per database instance.
 */
package uy.com.tordevel.androidtv.veratv.repository.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uy.com.tordevel.androidtv.veratv.repository.local.database.dao.ContentDao;
import uy.com.tordevel.androidtv.veratv.repository.local.database.dao.ContentDao_Impl;

/**
 * The app's Room database: the content table that caches channels, events and cameras.
 */
@SuppressWarnings("unchecked")
public final class AppContentDatabase_Impl extends AppContentDatabase {
  /**
   * volatile makes the double-checked creation in getContentDao publish a fully built DAO to other
   * threads.
   */
  private volatile ContentDao _contentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 3. The same identity string is passed below as both the current hash and the
    // legacy hash, and the helper compares it with the one stored in room_master_table when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `content` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER, `name` TEXT, `description` TEXT, `type` TEXT, `access` TEXT, `visible` INTEGER, `featured` INTEGER, `position` INTEGER, `vertical_image` TEXT, `system` TEXT, `start` TEXT, `end` TEXT, `horizontal_image` TEXT, `public_id` TEXT, `provider` INTEGER, `monetization` TEXT, `rated` TEXT, `length` INTEGER, `year` TEXT, `season_index` INTEGER, `episode_index` INTEGER, `episode_id` TEXT, `playback_position` INTEGER, `is_live` INTEGER, `publication_startdate` TEXT, `genre` TEXT, `main_genre` TEXT, `subtype` TEXT, `seasons_quantity` INTEGER, `validity_start` TEXT, `validity_end` TEXT, `id_servicio` INTEGER, `billing_id` TEXT, `diplayedContent` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, so a later open can detect a schema mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'veratv_content_3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the content table is dropped.
        db.execSQL("DROP TABLE IF EXISTS `content`");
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
        // The database reference and invalidation tracker are set before user callbacks run, so
        // those callbacks can already use the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, "veratv_content_3", "veratv_content_3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    // Only the content table is tracked, and there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `content`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally, even if the delete failed, so the WAL content is written
      // into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        // SQLite refuses VACUUM inside a transaction, so it is skipped while one is still open,
        // for example an outer transaction held by the caller.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes ContentDao_Impl declares, which Room checks against the
    // converters it was configured with.
    _typeConvertersMap.put(ContentDao.class, ContentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ContentDao getContentDao() {
    // Fast path without locking once the DAO exists.
    if (_contentDao != null) {
      return _contentDao;
    }
    synchronized (this) {
      // Checked again under the lock, so two threads racing past the first check still create only
      // one ContentDao_Impl.
      if (_contentDao == null) {
        _contentDao = new ContentDao_Impl(this);
      }
      return _contentDao;
    }
  }
}
