/*
 * Stores Content objects as rows of the content table and turns rows back into Content objects.
 * Writes go through one prepared INSERT OR REPLACE statement and one shared DELETE statement, both
 * built in the constructor against the same database handle. Reads come in two kinds. Blocking
 * lookups run their query at once on the caller's thread, return a plain list and release the
 * statement. LiveData lookups keep their bound statement and re-run it whenever the invalidation
 * tracker reports a write to content. All six read paths use the same field-by-field mapping, so a
 * column change has to be made in the insert binding and in each of those six copies.
 */
package uy.com.tordevel.androidtv.veratv.repository.local.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

import uy.com.tordevel.androidtv.veratv.repository.models.Content;

/**
 * Room data access object for content. Every read maps all 35 columns onto a Content,
 * and every write goes through this database's transaction methods. Columns are looked up by name,
 * so the names here must match the table schema exactly.
 */
@SuppressWarnings("unchecked")
public final class ContentDao_Impl extends ContentDao {
  /**
   * Database handle shared by all methods. Transactions, the invalidation tracker and every query
   * go through this one instance, which is why writes made through insert, insertAll, updateData
   * and deleteAll are what wake the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert. It holds both the INSERT OR REPLACE text and the field
   * binding below, so insert and insertAll write a Content the same way.
   */
  private final EntityInsertionAdapter<Content> __insertionAdapterOfContent;

  /**
   * Reusable DELETE statement for deleteAll. acquire hands out the compiled statement, and each
   * use has to be followed by release so that later calls can get it back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentDao_Impl(RoomDatabase __db) {
    // The handle is stored before the two statement holders are built because both are tied to
    // this same database.
    this.__db = __db;
    // Only wraps the SQL text and the binding. The statement is compiled when it is first
    // acquired, not here in the constructor.
    this.__insertionAdapterOfContent = new EntityInsertionAdapter<Content>(__db) {
      // OR REPLACE means a row with the same _id is replaced rather than making the insert
      // throw.
      @Override
      public String createQuery() {
        // Placeholder numbers follow the column list, from 1 for _id to 35 for diplayedContent,
        // and bind fills them by those same numbers. Reordering or adding a column means
        // renumbering bind to match. nullif(?, 0) turns an id of 0 into NULL, so a Content built
        // with id 0 never stores a literal 0 key, while an id such as 42 is written as given.
        return "INSERT OR REPLACE INTO `content` (`_id`,`content_id`,`name`,`description`,`type`,`access`,`visible`,`featured`,`position`,`vertical_image`,`system`,`start`,`end`,`horizontal_image`,`public_id`,`provider`,`monetization`,`rated`,`length`,`year`,`season_index`,`episode_index`,`episode_id`,`playback_position`,`is_live`,`publication_startdate`,`genre`,`main_genre`,`subtype`,`seasons_quantity`,`validity_start`,`validity_end`,`id_servicio`,`billing_id`,`diplayedContent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        // The id is always bound as a number. Whether it ends up NULL is decided by nullif in the
        // SQL text, not here. Numeric getters pass straight into bindLong, which takes a long.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getContentId());
        // Each nullable text field binds SQL NULL when absent rather than an empty string, so
        // reads can hand back null. The same null-or-value pattern repeats for the other String
        // and Integer fields below.
        if (value.getFantasyName() == null) {
          stmt.bindNull(3);
        } else {
          // bindString stores the text as given. An empty string stays an empty string and is not
          // turned into NULL, so reads return "" for it, not null.
          stmt.bindString(3, value.getFantasyName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // type is the column that getAllChannelsForSearchCursor, getFindAllByType and
        // getFeaturedContent filter on. A Content with a null type is stored with NULL there, and
        // none of those queries will ever return it.
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getAccess() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccess());
        }
        // visible, featured and position are primitive ints and are always bound, never NULL.
        stmt.bindLong(7, value.getVisible());
        stmt.bindLong(8, value.getFeatured());
        stmt.bindLong(9, value.getPosition());
        // Image fields are plain text columns. No format or content check happens on the way in,
        // so whatever string the Content holds is what later reads return.
        if (value.getVerticalImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVerticalImage());
        }
        if (value.getSystem() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSystem());
        }
        // start and end are bound as text with no date parsing or validation, so any string, in
        // any format, is stored unchanged and comes back unchanged on read.
        if (value.getStart() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEnd());
        }
        if (value.getHorizontalImage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHorizontalImage());
        }
        if (value.getPublicId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPublicId());
        }
        // provider, length, seasons_quantity and id_servicio have no null branch, so they are
        // always written as numbers. The read side fetches them with getInt and no null check,
        // relying on that.
        stmt.bindLong(16, value.getProvider());
        if (value.getMonetization() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMonetization());
        }
        // rated, like monetization above it, is free text bound as it is. A null value becomes
        // NULL and is read back as null.
        if (value.getRated() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRated());
        }
        stmt.bindLong(19, value.getLength());
        // year is bound as text rather than a number, so it keeps whatever string form the Content
        // holds, leading zeros or extra characters included.
        if (value.getYear() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getYear());
        }
        // season_index, episode_index and playback_position are nullable numbers. A null binds
        // NULL, and reads map NULL back to a null Integer, so "not set" stays distinct from a
        // stored 0.
        if (value.getSeasonIndex() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getSeasonIndex());
        }
        if (value.getEpisodeIndex() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getEpisodeIndex());
        }
        // episode_id is text even though the index fields around it are numbers, so it is written
        // with bindString and read with getString.
        if (value.getEpisodeId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEpisodeId());
        }
        if (value.getPlaybackPosition() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getPlaybackPosition());
        }
        final int _tmp;
        // SQLite has no boolean type, so is_live is stored as 1 for true and 0 for false. Reads
        // turn any non-zero value back into true.
        _tmp = value.getIsLive() ? 1 : 0;
        stmt.bindLong(25, _tmp);
        // publication_startdate, like the validity columns further down, is stored as raw text
        // with no conversion in either direction.
        if (value.getPublicationStartDate() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPublicationStartDate());
        }
        if (value.getGenre() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGenre());
        }
        if (value.getMainGenre() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMainGenre());
        }
        if (value.getSubtype() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSubtype());
        }
        // seasons_quantity is always written, even for items that have no seasons, so reads never
        // see NULL here unless a row came from somewhere else.
        stmt.bindLong(30, value.getSeasonsQuantity());
        if (value.getValidityStart() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getValidityStart());
        }
        if (value.getValidityEnd() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getValidityEnd());
        }
        // The service id goes into the column named id_servicio at position 33. That name also
        // appears in every read's column lookup, and all of them must change together if it is
        // renamed.
        stmt.bindLong(33, value.getServiceId());
        // billing_id is nullable text. A null becomes NULL and reads return null for it.
        if (value.getBillingId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getBillingId());
        }
        final int _tmp_1;
        // diplayedContent is bound last, at 35, as 1 or 0. On the read side it is not a
        // constructor argument and is applied afterwards through setDiplayedContent.
        _tmp_1 = value.isDiplayedContent() ? 1 : 0;
        stmt.bindLong(35, _tmp_1);
      }
    };
    // A DELETE with no WHERE clause removes every row. Keeping it as a shared statement lets
    // repeated deleteAll calls reuse one compiled statement instead of preparing it each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content";
        return _query;
      }
    };
  }

  /**
   * Inserts one row in its own transaction. If the insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the transaction back.
   */
  @Override
  public void insert(final Content content) {
    // Room check that fails fast if this blocking write is made from inside a suspending
    // transaction on the same database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds content through bind above and executes the statement. An exception, for
      // instance from a constraint on a column, jumps past setTransactionSuccessful straight to
      // the finally block.
      __insertionAdapterOfContent.insert(content);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction: either every element lands, or, if one insert
   * throws, none of them is kept. An empty list begins and commits a transaction that changes
   * nothing. Because of OR REPLACE, two elements with the same non-zero id leave only the later
   * one, since it replaces the row the earlier one wrote moments before.
   */
  @Override
  public void insertAll(final List<? extends Content> contentList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter walks the list in iteration order, binding and executing the same compiled
      // statement once per element. Order only matters when elements collide on a key.
      __insertionAdapterOfContent.insert(contentList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the base class's updateData inside one transaction, so all writes it makes commit
   * together, or roll back together if it throws. If it calls this DAO's own write methods, their
   * transactions nest inside this one and only take effect when this outer transaction ends
   * successfully.
   */
  @Override
  public void updateData(final List<? extends Content> contentList) {
    __db.beginTransaction();
    try {
      // Whatever the base class does runs here. A throw skips setTransactionSuccessful, so
      // endTransaction discards every change made since beginTransaction.
      super.updateData(contentList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row of content in a single transaction. Observers of the table are
   * notified after it ends.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, in
    // the finally block, so it goes back to the holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed, and the count is not used. On an
      // already empty table nothing is removed and the transaction still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction. Both sit in the finally block, so the statement is
      // always returned, including when beginTransaction or the delete throws after acquire.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Observable list of every row. There is no ORDER BY, so row order is whatever SQLite returns
   * and is not guaranteed. The query runs when the LiveData becomes active and again after each
   * change to content.
   */
  @Override
  public LiveData<List<Content>> getAllContent() {
    // No placeholders appear in this query.
    final String _sql = "SELECT * from content";
    // The argument count of 0 matches the query having nothing to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction. The table name array is what
    // triggers a re-query after writes to content. A query that read another table would
    // need that table listed here too.
    return __db.getInvalidationTracker().createLiveData(new String[]{"content"}, false, new Callable<List<Content>>() {
      @Override
      public List<Content> call() throws Exception {
        // Runs on Room's query executor each time the LiveData refreshes, not on the thread that
        // called getAllContent. false asks for the cursor as it is, without first copying it into
        // memory, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a column is absent from the cursor. A table missing
          // any of these columns therefore fails on the first refresh instead of quietly reading
          // the wrong column or a default.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfFantasyName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfVerticalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_image");
          final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfHorizontalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontal_image");
          final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "public_id");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfMonetization = CursorUtil.getColumnIndexOrThrow(_cursor, "monetization");
          final int _cursorIndexOfRated = CursorUtil.getColumnIndexOrThrow(_cursor, "rated");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfSeasonIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "season_index");
          final int _cursorIndexOfEpisodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_index");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfPlaybackPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_position");
          final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_live");
          final int _cursorIndexOfPublicationStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_startdate");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfMainGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "main_genre");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfSeasonsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons_quantity");
          final int _cursorIndexOfValidityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start");
          final int _cursorIndexOfValidityEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_servicio");
          final int _cursorIndexOfBillingId = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_id");
          final int _cursorIndexOfDiplayedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "diplayedContent");
          // Presized to the cursor's row count. An empty table gives an empty list, never null, so
          // observers can iterate without a null check.
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Content _item;
            final int _tmpId;
            // _id and content_id are read with getInt and no null check, so the mapping assumes
            // every row holds a value in both.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpContentId;
            _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            final String _tmpFantasyName;
            // Text columns are checked with isNull first, so a stored NULL comes back as a Java
            // null, while stored text, including an empty string, goes through getString.
            if (_cursor.isNull(_cursorIndexOfFantasyName)) {
              _tmpFantasyName = null;
            } else {
              _tmpFantasyName = _cursor.getString(_cursorIndexOfFantasyName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpAccess;
            if (_cursor.isNull(_cursorIndexOfAccess)) {
              _tmpAccess = null;
            } else {
              _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
            }
            final int _tmpVisible;
            // visible, featured and position mirror the write side, where they are always bound as
            // numbers, so they are read without a null check.
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
            final int _tmpFeatured;
            _tmpFeatured = _cursor.getInt(_cursorIndexOfFeatured);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpVerticalImage;
            if (_cursor.isNull(_cursorIndexOfVerticalImage)) {
              _tmpVerticalImage = null;
            } else {
              _tmpVerticalImage = _cursor.getString(_cursorIndexOfVerticalImage);
            }
            final String _tmpSystem;
            if (_cursor.isNull(_cursorIndexOfSystem)) {
              _tmpSystem = null;
            } else {
              _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
            }
            final String _tmpStart;
            // start and end come back as the exact text that was stored. Nothing here parses or
            // checks them as dates.
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getString(_cursorIndexOfStart);
            }
            final String _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            }
            final String _tmpHorizontalImage;
            if (_cursor.isNull(_cursorIndexOfHorizontalImage)) {
              _tmpHorizontalImage = null;
            } else {
              _tmpHorizontalImage = _cursor.getString(_cursorIndexOfHorizontalImage);
            }
            final String _tmpPublicId;
            if (_cursor.isNull(_cursorIndexOfPublicId)) {
              _tmpPublicId = null;
            } else {
              _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
            }
            final int _tmpProvider;
            // provider is read as a plain int, matching the write side where it is never NULL.
            _tmpProvider = _cursor.getInt(_cursorIndexOfProvider);
            final String _tmpMonetization;
            if (_cursor.isNull(_cursorIndexOfMonetization)) {
              _tmpMonetization = null;
            } else {
              _tmpMonetization = _cursor.getString(_cursorIndexOfMonetization);
            }
            final String _tmpRated;
            if (_cursor.isNull(_cursorIndexOfRated)) {
              _tmpRated = null;
            } else {
              _tmpRated = _cursor.getString(_cursorIndexOfRated);
            }
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final Integer _tmpSeasonIndex;
            // Nullable numbers are boxed to Integer. NULL gives null, and a stored 3 gives Integer
            // 3, so callers must check for null before unboxing or doing arithmetic.
            if (_cursor.isNull(_cursorIndexOfSeasonIndex)) {
              _tmpSeasonIndex = null;
            } else {
              _tmpSeasonIndex = _cursor.getInt(_cursorIndexOfSeasonIndex);
            }
            final Integer _tmpEpisodeIndex;
            if (_cursor.isNull(_cursorIndexOfEpisodeIndex)) {
              _tmpEpisodeIndex = null;
            } else {
              _tmpEpisodeIndex = _cursor.getInt(_cursorIndexOfEpisodeIndex);
            }
            final String _tmpEpisodeId;
            if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
              _tmpEpisodeId = null;
            } else {
              _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            }
            final Integer _tmpPlaybackPosition;
            if (_cursor.isNull(_cursorIndexOfPlaybackPosition)) {
              _tmpPlaybackPosition = null;
            } else {
              _tmpPlaybackPosition = _cursor.getInt(_cursorIndexOfPlaybackPosition);
            }
            final boolean _tmpIsLive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLive);
            // Any non-zero stored value counts as live. For example, 1 and 2 both give true, and
            // only 0 gives false.
            _tmpIsLive = _tmp != 0;
            final String _tmpPublicationStartDate;
            if (_cursor.isNull(_cursorIndexOfPublicationStartDate)) {
              _tmpPublicationStartDate = null;
            } else {
              _tmpPublicationStartDate = _cursor.getString(_cursorIndexOfPublicationStartDate);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpMainGenre;
            if (_cursor.isNull(_cursorIndexOfMainGenre)) {
              _tmpMainGenre = null;
            } else {
              _tmpMainGenre = _cursor.getString(_cursorIndexOfMainGenre);
            }
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final int _tmpSeasonsQuantity;
            _tmpSeasonsQuantity = _cursor.getInt(_cursorIndexOfSeasonsQuantity);
            final String _tmpValidityStart;
            if (_cursor.isNull(_cursorIndexOfValidityStart)) {
              _tmpValidityStart = null;
            } else {
              _tmpValidityStart = _cursor.getString(_cursorIndexOfValidityStart);
            }
            final String _tmpValidityEnd;
            if (_cursor.isNull(_cursorIndexOfValidityEnd)) {
              _tmpValidityEnd = null;
            } else {
              _tmpValidityEnd = _cursor.getString(_cursorIndexOfValidityEnd);
            }
            final int _tmpServiceId;
            _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
            final String _tmpBillingId;
            if (_cursor.isNull(_cursorIndexOfBillingId)) {
              _tmpBillingId = null;
            } else {
              _tmpBillingId = _cursor.getString(_cursorIndexOfBillingId);
            }
            // The constructor takes 34 values in this fixed order, and diplayedContent is not one
            // of them. Changing Content's constructor means updating this call and the five
            // identical calls in the other read paths.
            _item = new Content(_tmpId,_tmpContentId,_tmpFantasyName,_tmpDescription,_tmpType,_tmpAccess,_tmpVisible,_tmpFeatured,_tmpPosition,_tmpVerticalImage,_tmpSystem,_tmpStart,_tmpEnd,_tmpHorizontalImage,_tmpPublicId,_tmpProvider,_tmpMonetization,_tmpRated,_tmpLength,_tmpYear,_tmpSeasonIndex,_tmpEpisodeIndex,_tmpEpisodeId,_tmpPlaybackPosition,_tmpIsLive,_tmpPublicationStartDate,_tmpGenre,_tmpMainGenre,_tmpSubtype,_tmpSeasonsQuantity,_tmpValidityStart,_tmpValidityEnd,_tmpServiceId,_tmpBillingId);
            final boolean _tmpDiplayedContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDiplayedContent);
            _tmpDiplayedContent = _tmp_1 != 0;
            // Setting the flag after construction means the stored 0 or 1 overrides whatever value
            // the constructor left in place.
            _item.setDiplayedContent(_tmpDiplayedContent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including a mapping exception. The statement is
          // not released here because the LiveData runs it again after later writes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query lives as long as this Callable, since each refresh reuses it. It goes
        // back to the shared query pool only when the garbage collector finalizes the Callable.
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup of every row whose type equals the argument, sorted by name descending. The
   * result is a snapshot taken at the time of the call and does not change after later writes.
   */
  @Override
  public List<Content> getAllChannelsForSearchCursor(final String type) {
    // With names Alpha, Beta and Zeta this returns Zeta, Beta, Alpha. SQLite treats NULL as
    // smaller than any text, so rows with a NULL name come after all named rows in this descending
    // order.
    final String _sql = "SELECT * FROM content WHERE type = ? ORDER BY name DESC";
    // One placeholder, for type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null type binds NULL, and type = NULL is never true in SQL, so this call then returns an
    // empty list rather than failing.
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    // Runs immediately on the calling thread. Room rejects it on the main thread unless
    // main-thread queries are enabled for the database, and this assert also rejects calls made
    // from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The same query path as the LiveData reads, with no cursor copy and no cancellation signal,
    // but run once, directly, for this call.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once per query rather than once per row, and the loop below
      // reuses them for each row it visits.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfFantasyName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfVerticalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_image");
      final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfHorizontalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontal_image");
      final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "public_id");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfMonetization = CursorUtil.getColumnIndexOrThrow(_cursor, "monetization");
      final int _cursorIndexOfRated = CursorUtil.getColumnIndexOrThrow(_cursor, "rated");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfSeasonIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "season_index");
      final int _cursorIndexOfEpisodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_index");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfPlaybackPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_position");
      final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_live");
      final int _cursorIndexOfPublicationStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_startdate");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfMainGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "main_genre");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfSeasonsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons_quantity");
      final int _cursorIndexOfValidityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start");
      final int _cursorIndexOfValidityEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_servicio");
      final int _cursorIndexOfBillingId = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_id");
      final int _cursorIndexOfDiplayedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "diplayedContent");
      // Presized to the number of matching rows. No match gives an empty list, never null.
      final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
      // moveToNext starts just before the first row, so the loop visits each row exactly once, in
      // the ORDER BY order set in the SQL.
      while (_cursor.moveToNext()) {
        final Content _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpContentId;
        _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
        final String _tmpFantasyName;
        if (_cursor.isNull(_cursorIndexOfFantasyName)) {
          _tmpFantasyName = null;
        } else {
          _tmpFantasyName = _cursor.getString(_cursorIndexOfFantasyName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpAccess;
        if (_cursor.isNull(_cursorIndexOfAccess)) {
          _tmpAccess = null;
        } else {
          _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
        }
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        final int _tmpFeatured;
        _tmpFeatured = _cursor.getInt(_cursorIndexOfFeatured);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpVerticalImage;
        if (_cursor.isNull(_cursorIndexOfVerticalImage)) {
          _tmpVerticalImage = null;
        } else {
          _tmpVerticalImage = _cursor.getString(_cursorIndexOfVerticalImage);
        }
        final String _tmpSystem;
        if (_cursor.isNull(_cursorIndexOfSystem)) {
          _tmpSystem = null;
        } else {
          _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
        }
        final String _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getString(_cursorIndexOfStart);
        }
        final String _tmpEnd;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
        }
        final String _tmpHorizontalImage;
        if (_cursor.isNull(_cursorIndexOfHorizontalImage)) {
          _tmpHorizontalImage = null;
        } else {
          _tmpHorizontalImage = _cursor.getString(_cursorIndexOfHorizontalImage);
        }
        final String _tmpPublicId;
        if (_cursor.isNull(_cursorIndexOfPublicId)) {
          _tmpPublicId = null;
        } else {
          _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
        }
        final int _tmpProvider;
        _tmpProvider = _cursor.getInt(_cursorIndexOfProvider);
        final String _tmpMonetization;
        if (_cursor.isNull(_cursorIndexOfMonetization)) {
          _tmpMonetization = null;
        } else {
          _tmpMonetization = _cursor.getString(_cursorIndexOfMonetization);
        }
        final String _tmpRated;
        if (_cursor.isNull(_cursorIndexOfRated)) {
          _tmpRated = null;
        } else {
          _tmpRated = _cursor.getString(_cursorIndexOfRated);
        }
        final int _tmpLength;
        _tmpLength = _cursor.getInt(_cursorIndexOfLength);
        final String _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getString(_cursorIndexOfYear);
        }
        final Integer _tmpSeasonIndex;
        if (_cursor.isNull(_cursorIndexOfSeasonIndex)) {
          _tmpSeasonIndex = null;
        } else {
          _tmpSeasonIndex = _cursor.getInt(_cursorIndexOfSeasonIndex);
        }
        final Integer _tmpEpisodeIndex;
        if (_cursor.isNull(_cursorIndexOfEpisodeIndex)) {
          _tmpEpisodeIndex = null;
        } else {
          _tmpEpisodeIndex = _cursor.getInt(_cursorIndexOfEpisodeIndex);
        }
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        final Integer _tmpPlaybackPosition;
        if (_cursor.isNull(_cursorIndexOfPlaybackPosition)) {
          _tmpPlaybackPosition = null;
        } else {
          _tmpPlaybackPosition = _cursor.getInt(_cursorIndexOfPlaybackPosition);
        }
        final boolean _tmpIsLive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLive);
        // Same mapping as the write side, where a live item is stored as 1 and any non-zero value
        // reads back as true.
        _tmpIsLive = _tmp != 0;
        final String _tmpPublicationStartDate;
        if (_cursor.isNull(_cursorIndexOfPublicationStartDate)) {
          _tmpPublicationStartDate = null;
        } else {
          _tmpPublicationStartDate = _cursor.getString(_cursorIndexOfPublicationStartDate);
        }
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        final String _tmpMainGenre;
        if (_cursor.isNull(_cursorIndexOfMainGenre)) {
          _tmpMainGenre = null;
        } else {
          _tmpMainGenre = _cursor.getString(_cursorIndexOfMainGenre);
        }
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        final int _tmpSeasonsQuantity;
        _tmpSeasonsQuantity = _cursor.getInt(_cursorIndexOfSeasonsQuantity);
        final String _tmpValidityStart;
        if (_cursor.isNull(_cursorIndexOfValidityStart)) {
          _tmpValidityStart = null;
        } else {
          _tmpValidityStart = _cursor.getString(_cursorIndexOfValidityStart);
        }
        final String _tmpValidityEnd;
        if (_cursor.isNull(_cursorIndexOfValidityEnd)) {
          _tmpValidityEnd = null;
        } else {
          _tmpValidityEnd = _cursor.getString(_cursorIndexOfValidityEnd);
        }
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final String _tmpBillingId;
        if (_cursor.isNull(_cursorIndexOfBillingId)) {
          _tmpBillingId = null;
        } else {
          _tmpBillingId = _cursor.getString(_cursorIndexOfBillingId);
        }
        // Built from the same 34 values in the same order as in the other read paths.
        _item = new Content(_tmpId,_tmpContentId,_tmpFantasyName,_tmpDescription,_tmpType,_tmpAccess,_tmpVisible,_tmpFeatured,_tmpPosition,_tmpVerticalImage,_tmpSystem,_tmpStart,_tmpEnd,_tmpHorizontalImage,_tmpPublicId,_tmpProvider,_tmpMonetization,_tmpRated,_tmpLength,_tmpYear,_tmpSeasonIndex,_tmpEpisodeIndex,_tmpEpisodeId,_tmpPlaybackPosition,_tmpIsLive,_tmpPublicationStartDate,_tmpGenre,_tmpMainGenre,_tmpSubtype,_tmpSeasonsQuantity,_tmpValidityStart,_tmpValidityEnd,_tmpServiceId,_tmpBillingId);
        final boolean _tmpDiplayedContent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDiplayedContent);
        _tmpDiplayedContent = _tmp_1 != 0;
        // The flag is applied per row, so each item in the list carries its own stored value.
        _item.setDiplayedContent(_tmpDiplayedContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike the LiveData reads, this statement serves one call only, so it is released here
      // along with the cursor, even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable list of rows with the given type, ordered by position ascending. Rows that share a
   * position come back in no set order. The type is bound once here, so looking up another type
   * needs a new call and a new LiveData.
   */
  @Override
  public LiveData<List<Content>> getFindAllByType(final String type) {
    // Same filter as getFeaturedContent but with no LIMIT, so every row of the type is returned.
    // For positions 5, 1 and 3 the list comes back in the order 1, 3, 5.
    final String _sql = "SELECT * from content where type = ? order by position asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null type binds NULL, which matches no row, so every emission is an empty list.
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    // Any write to content re-runs this query, including writes that touch only rows of
    // other types.
    return __db.getInvalidationTracker().createLiveData(new String[]{"content"}, false, new Callable<List<Content>>() {
      @Override
      public List<Content> call() throws Exception {
        // Each refresh opens a new cursor over the same bound statement, so the list reflects the
        // table as it stands at that refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfFantasyName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfVerticalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_image");
          final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfHorizontalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontal_image");
          final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "public_id");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfMonetization = CursorUtil.getColumnIndexOrThrow(_cursor, "monetization");
          final int _cursorIndexOfRated = CursorUtil.getColumnIndexOrThrow(_cursor, "rated");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfSeasonIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "season_index");
          final int _cursorIndexOfEpisodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_index");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfPlaybackPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_position");
          final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_live");
          final int _cursorIndexOfPublicationStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_startdate");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfMainGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "main_genre");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfSeasonsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons_quantity");
          final int _cursorIndexOfValidityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start");
          final int _cursorIndexOfValidityEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_servicio");
          final int _cursorIndexOfBillingId = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_id");
          final int _cursorIndexOfDiplayedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "diplayedContent");
          // Each refresh builds a new list of new Content objects. Items from an earlier emission
          // are not updated in place, so observers should replace what they hold.
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Content _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpContentId;
            _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            final String _tmpFantasyName;
            if (_cursor.isNull(_cursorIndexOfFantasyName)) {
              _tmpFantasyName = null;
            } else {
              _tmpFantasyName = _cursor.getString(_cursorIndexOfFantasyName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpAccess;
            if (_cursor.isNull(_cursorIndexOfAccess)) {
              _tmpAccess = null;
            } else {
              _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
            }
            final int _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
            final int _tmpFeatured;
            _tmpFeatured = _cursor.getInt(_cursorIndexOfFeatured);
            final int _tmpPosition;
            // position drives this query's ORDER BY and is read as a plain int with no null check.
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpVerticalImage;
            if (_cursor.isNull(_cursorIndexOfVerticalImage)) {
              _tmpVerticalImage = null;
            } else {
              _tmpVerticalImage = _cursor.getString(_cursorIndexOfVerticalImage);
            }
            final String _tmpSystem;
            if (_cursor.isNull(_cursorIndexOfSystem)) {
              _tmpSystem = null;
            } else {
              _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
            }
            final String _tmpStart;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getString(_cursorIndexOfStart);
            }
            final String _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            }
            final String _tmpHorizontalImage;
            if (_cursor.isNull(_cursorIndexOfHorizontalImage)) {
              _tmpHorizontalImage = null;
            } else {
              _tmpHorizontalImage = _cursor.getString(_cursorIndexOfHorizontalImage);
            }
            final String _tmpPublicId;
            if (_cursor.isNull(_cursorIndexOfPublicId)) {
              _tmpPublicId = null;
            } else {
              _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
            }
            final int _tmpProvider;
            _tmpProvider = _cursor.getInt(_cursorIndexOfProvider);
            final String _tmpMonetization;
            if (_cursor.isNull(_cursorIndexOfMonetization)) {
              _tmpMonetization = null;
            } else {
              _tmpMonetization = _cursor.getString(_cursorIndexOfMonetization);
            }
            final String _tmpRated;
            if (_cursor.isNull(_cursorIndexOfRated)) {
              _tmpRated = null;
            } else {
              _tmpRated = _cursor.getString(_cursorIndexOfRated);
            }
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final Integer _tmpSeasonIndex;
            if (_cursor.isNull(_cursorIndexOfSeasonIndex)) {
              _tmpSeasonIndex = null;
            } else {
              _tmpSeasonIndex = _cursor.getInt(_cursorIndexOfSeasonIndex);
            }
            final Integer _tmpEpisodeIndex;
            if (_cursor.isNull(_cursorIndexOfEpisodeIndex)) {
              _tmpEpisodeIndex = null;
            } else {
              _tmpEpisodeIndex = _cursor.getInt(_cursorIndexOfEpisodeIndex);
            }
            final String _tmpEpisodeId;
            if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
              _tmpEpisodeId = null;
            } else {
              _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            }
            final Integer _tmpPlaybackPosition;
            if (_cursor.isNull(_cursorIndexOfPlaybackPosition)) {
              _tmpPlaybackPosition = null;
            } else {
              _tmpPlaybackPosition = _cursor.getInt(_cursorIndexOfPlaybackPosition);
            }
            final boolean _tmpIsLive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLive);
            _tmpIsLive = _tmp != 0;
            final String _tmpPublicationStartDate;
            if (_cursor.isNull(_cursorIndexOfPublicationStartDate)) {
              _tmpPublicationStartDate = null;
            } else {
              _tmpPublicationStartDate = _cursor.getString(_cursorIndexOfPublicationStartDate);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpMainGenre;
            if (_cursor.isNull(_cursorIndexOfMainGenre)) {
              _tmpMainGenre = null;
            } else {
              _tmpMainGenre = _cursor.getString(_cursorIndexOfMainGenre);
            }
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final int _tmpSeasonsQuantity;
            _tmpSeasonsQuantity = _cursor.getInt(_cursorIndexOfSeasonsQuantity);
            final String _tmpValidityStart;
            if (_cursor.isNull(_cursorIndexOfValidityStart)) {
              _tmpValidityStart = null;
            } else {
              _tmpValidityStart = _cursor.getString(_cursorIndexOfValidityStart);
            }
            final String _tmpValidityEnd;
            if (_cursor.isNull(_cursorIndexOfValidityEnd)) {
              _tmpValidityEnd = null;
            } else {
              _tmpValidityEnd = _cursor.getString(_cursorIndexOfValidityEnd);
            }
            final int _tmpServiceId;
            _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
            final String _tmpBillingId;
            if (_cursor.isNull(_cursorIndexOfBillingId)) {
              _tmpBillingId = null;
            } else {
              _tmpBillingId = _cursor.getString(_cursorIndexOfBillingId);
            }
            _item = new Content(_tmpId,_tmpContentId,_tmpFantasyName,_tmpDescription,_tmpType,_tmpAccess,_tmpVisible,_tmpFeatured,_tmpPosition,_tmpVerticalImage,_tmpSystem,_tmpStart,_tmpEnd,_tmpHorizontalImage,_tmpPublicId,_tmpProvider,_tmpMonetization,_tmpRated,_tmpLength,_tmpYear,_tmpSeasonIndex,_tmpEpisodeIndex,_tmpEpisodeId,_tmpPlaybackPosition,_tmpIsLive,_tmpPublicationStartDate,_tmpGenre,_tmpMainGenre,_tmpSubtype,_tmpSeasonsQuantity,_tmpValidityStart,_tmpValidityEnd,_tmpServiceId,_tmpBillingId);
            final boolean _tmpDiplayedContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDiplayedContent);
            _tmpDiplayedContent = _tmp_1 != 0;
            _item.setDiplayedContent(_tmpDiplayedContent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per refresh. The statement stays acquired for the life of
          // this LiveData's Callable.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same pool return as in getAllContent: it happens when the Callable is finalized, not
        // when observers go away.
        _statement.release();
      }
    });
  }

  /**
   * Observable list of the first six rows of the given type by position ascending. A null type
   * gives an empty list.
   */
  @Override
  public LiveData<List<Content>> getFeaturedContent(final String type) {
    // LIMIT 6 keeps the six lowest positions. With positions 1 through 10 stored for the type,
    // positions 1 to 6 come back. With only four rows of the type, all four come back. When
    // several rows tie around sixth place, which of them is kept is not fixed.
    final String _sql = "SELECT * FROM content WHERE type = ? ORDER BY position ASC LIMIT 6";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    // The whole content table is watched, so a write to any row, even one outside the first six,
    // triggers a re-query and a new emission of the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"content"}, false, new Callable<List<Content>>() {
      @Override
      public List<Content> call() throws Exception {
        // Runs on Room's query executor at each refresh, with the type bound once when
        // getFeaturedContent was called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfFantasyName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfVerticalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_image");
          final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfHorizontalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontal_image");
          final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "public_id");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfMonetization = CursorUtil.getColumnIndexOrThrow(_cursor, "monetization");
          final int _cursorIndexOfRated = CursorUtil.getColumnIndexOrThrow(_cursor, "rated");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfSeasonIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "season_index");
          final int _cursorIndexOfEpisodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_index");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfPlaybackPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_position");
          final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_live");
          final int _cursorIndexOfPublicationStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_startdate");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfMainGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "main_genre");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfSeasonsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons_quantity");
          final int _cursorIndexOfValidityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start");
          final int _cursorIndexOfValidityEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_servicio");
          final int _cursorIndexOfBillingId = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_id");
          final int _cursorIndexOfDiplayedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "diplayedContent");
          // Holds at most six items, because the LIMIT caps how many rows the cursor returns.
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Content _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpContentId;
            _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            final String _tmpFantasyName;
            if (_cursor.isNull(_cursorIndexOfFantasyName)) {
              _tmpFantasyName = null;
            } else {
              _tmpFantasyName = _cursor.getString(_cursorIndexOfFantasyName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpAccess;
            if (_cursor.isNull(_cursorIndexOfAccess)) {
              _tmpAccess = null;
            } else {
              _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
            }
            final int _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
            final int _tmpFeatured;
            _tmpFeatured = _cursor.getInt(_cursorIndexOfFeatured);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpVerticalImage;
            if (_cursor.isNull(_cursorIndexOfVerticalImage)) {
              _tmpVerticalImage = null;
            } else {
              _tmpVerticalImage = _cursor.getString(_cursorIndexOfVerticalImage);
            }
            final String _tmpSystem;
            if (_cursor.isNull(_cursorIndexOfSystem)) {
              _tmpSystem = null;
            } else {
              _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
            }
            final String _tmpStart;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getString(_cursorIndexOfStart);
            }
            final String _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            }
            final String _tmpHorizontalImage;
            if (_cursor.isNull(_cursorIndexOfHorizontalImage)) {
              _tmpHorizontalImage = null;
            } else {
              _tmpHorizontalImage = _cursor.getString(_cursorIndexOfHorizontalImage);
            }
            final String _tmpPublicId;
            if (_cursor.isNull(_cursorIndexOfPublicId)) {
              _tmpPublicId = null;
            } else {
              _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
            }
            final int _tmpProvider;
            // provider comes back as a plain int, as in the other reads.
            _tmpProvider = _cursor.getInt(_cursorIndexOfProvider);
            final String _tmpMonetization;
            if (_cursor.isNull(_cursorIndexOfMonetization)) {
              _tmpMonetization = null;
            } else {
              _tmpMonetization = _cursor.getString(_cursorIndexOfMonetization);
            }
            final String _tmpRated;
            if (_cursor.isNull(_cursorIndexOfRated)) {
              _tmpRated = null;
            } else {
              _tmpRated = _cursor.getString(_cursorIndexOfRated);
            }
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final Integer _tmpSeasonIndex;
            if (_cursor.isNull(_cursorIndexOfSeasonIndex)) {
              _tmpSeasonIndex = null;
            } else {
              _tmpSeasonIndex = _cursor.getInt(_cursorIndexOfSeasonIndex);
            }
            final Integer _tmpEpisodeIndex;
            if (_cursor.isNull(_cursorIndexOfEpisodeIndex)) {
              _tmpEpisodeIndex = null;
            } else {
              _tmpEpisodeIndex = _cursor.getInt(_cursorIndexOfEpisodeIndex);
            }
            final String _tmpEpisodeId;
            if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
              _tmpEpisodeId = null;
            } else {
              _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            }
            final Integer _tmpPlaybackPosition;
            if (_cursor.isNull(_cursorIndexOfPlaybackPosition)) {
              _tmpPlaybackPosition = null;
            } else {
              _tmpPlaybackPosition = _cursor.getInt(_cursorIndexOfPlaybackPosition);
            }
            final boolean _tmpIsLive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLive);
            // is_live uses the same non-zero-means-true rule as the other reads.
            _tmpIsLive = _tmp != 0;
            final String _tmpPublicationStartDate;
            if (_cursor.isNull(_cursorIndexOfPublicationStartDate)) {
              _tmpPublicationStartDate = null;
            } else {
              _tmpPublicationStartDate = _cursor.getString(_cursorIndexOfPublicationStartDate);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpMainGenre;
            if (_cursor.isNull(_cursorIndexOfMainGenre)) {
              _tmpMainGenre = null;
            } else {
              _tmpMainGenre = _cursor.getString(_cursorIndexOfMainGenre);
            }
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final int _tmpSeasonsQuantity;
            _tmpSeasonsQuantity = _cursor.getInt(_cursorIndexOfSeasonsQuantity);
            final String _tmpValidityStart;
            if (_cursor.isNull(_cursorIndexOfValidityStart)) {
              _tmpValidityStart = null;
            } else {
              _tmpValidityStart = _cursor.getString(_cursorIndexOfValidityStart);
            }
            final String _tmpValidityEnd;
            if (_cursor.isNull(_cursorIndexOfValidityEnd)) {
              _tmpValidityEnd = null;
            } else {
              _tmpValidityEnd = _cursor.getString(_cursorIndexOfValidityEnd);
            }
            final int _tmpServiceId;
            _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
            final String _tmpBillingId;
            if (_cursor.isNull(_cursorIndexOfBillingId)) {
              _tmpBillingId = null;
            } else {
              _tmpBillingId = _cursor.getString(_cursorIndexOfBillingId);
            }
            // Same 34-value constructor call as in the other read paths, so a change to its
            // argument order has to be made here too.
            _item = new Content(_tmpId,_tmpContentId,_tmpFantasyName,_tmpDescription,_tmpType,_tmpAccess,_tmpVisible,_tmpFeatured,_tmpPosition,_tmpVerticalImage,_tmpSystem,_tmpStart,_tmpEnd,_tmpHorizontalImage,_tmpPublicId,_tmpProvider,_tmpMonetization,_tmpRated,_tmpLength,_tmpYear,_tmpSeasonIndex,_tmpEpisodeIndex,_tmpEpisodeId,_tmpPlaybackPosition,_tmpIsLive,_tmpPublicationStartDate,_tmpGenre,_tmpMainGenre,_tmpSubtype,_tmpSeasonsQuantity,_tmpValidityStart,_tmpValidityEnd,_tmpServiceId,_tmpBillingId);
            final boolean _tmpDiplayedContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDiplayedContent);
            _tmpDiplayedContent = _tmp_1 != 0;
            _item.setDiplayedContent(_tmpDiplayedContent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each refresh, while the bound statement stays alive for the
          // next one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query goes back to the pool only when the Callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Observable single row whose content_id matches id. It emits null when no row matches, and when
   * several match, only the first row the cursor returns is used. Any write to content makes it
   * re-query and emit again.
   */
  @Override
  public LiveData<Content> getChannelByContentId(final String id) {
    // No ORDER BY, so when several rows share a content_id, which one comes first is not fixed.
    final String _sql = "SELECT * from content where content_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, which matches no row, so the LiveData emits null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // The Callable returns one Content rather than a list, and a null return is passed on to
    // observers as a null value.
    return __db.getInvalidationTracker().createLiveData(new String[]{"content"}, false, new Callable<Content>() {
      @Override
      public Content call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfFantasyName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfVerticalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_image");
          final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfHorizontalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontal_image");
          final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "public_id");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfMonetization = CursorUtil.getColumnIndexOrThrow(_cursor, "monetization");
          final int _cursorIndexOfRated = CursorUtil.getColumnIndexOrThrow(_cursor, "rated");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfSeasonIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "season_index");
          final int _cursorIndexOfEpisodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_index");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfPlaybackPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_position");
          final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_live");
          final int _cursorIndexOfPublicationStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_startdate");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfMainGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "main_genre");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfSeasonsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons_quantity");
          final int _cursorIndexOfValidityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start");
          final int _cursorIndexOfValidityEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_servicio");
          final int _cursorIndexOfBillingId = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_id");
          final int _cursorIndexOfDiplayedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "diplayedContent");
          // Declared final but assigned on both branches below, so every path leaves it either
          // mapped or null.
          final Content _result;
          // moveToFirst returns false on an empty cursor, which leads to the null branch.
          // Otherwise only this first row is mapped and any further rows are never visited.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpContentId;
            _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            final String _tmpFantasyName;
            if (_cursor.isNull(_cursorIndexOfFantasyName)) {
              _tmpFantasyName = null;
            } else {
              _tmpFantasyName = _cursor.getString(_cursorIndexOfFantasyName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpAccess;
            if (_cursor.isNull(_cursorIndexOfAccess)) {
              _tmpAccess = null;
            } else {
              _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
            }
            final int _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
            final int _tmpFeatured;
            _tmpFeatured = _cursor.getInt(_cursorIndexOfFeatured);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpVerticalImage;
            if (_cursor.isNull(_cursorIndexOfVerticalImage)) {
              _tmpVerticalImage = null;
            } else {
              _tmpVerticalImage = _cursor.getString(_cursorIndexOfVerticalImage);
            }
            final String _tmpSystem;
            if (_cursor.isNull(_cursorIndexOfSystem)) {
              _tmpSystem = null;
            } else {
              _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
            }
            final String _tmpStart;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getString(_cursorIndexOfStart);
            }
            final String _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            }
            final String _tmpHorizontalImage;
            if (_cursor.isNull(_cursorIndexOfHorizontalImage)) {
              _tmpHorizontalImage = null;
            } else {
              _tmpHorizontalImage = _cursor.getString(_cursorIndexOfHorizontalImage);
            }
            final String _tmpPublicId;
            if (_cursor.isNull(_cursorIndexOfPublicId)) {
              _tmpPublicId = null;
            } else {
              _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
            }
            final int _tmpProvider;
            _tmpProvider = _cursor.getInt(_cursorIndexOfProvider);
            final String _tmpMonetization;
            if (_cursor.isNull(_cursorIndexOfMonetization)) {
              _tmpMonetization = null;
            } else {
              _tmpMonetization = _cursor.getString(_cursorIndexOfMonetization);
            }
            final String _tmpRated;
            if (_cursor.isNull(_cursorIndexOfRated)) {
              _tmpRated = null;
            } else {
              _tmpRated = _cursor.getString(_cursorIndexOfRated);
            }
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final Integer _tmpSeasonIndex;
            if (_cursor.isNull(_cursorIndexOfSeasonIndex)) {
              _tmpSeasonIndex = null;
            } else {
              _tmpSeasonIndex = _cursor.getInt(_cursorIndexOfSeasonIndex);
            }
            final Integer _tmpEpisodeIndex;
            if (_cursor.isNull(_cursorIndexOfEpisodeIndex)) {
              _tmpEpisodeIndex = null;
            } else {
              _tmpEpisodeIndex = _cursor.getInt(_cursorIndexOfEpisodeIndex);
            }
            final String _tmpEpisodeId;
            if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
              _tmpEpisodeId = null;
            } else {
              _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            }
            final Integer _tmpPlaybackPosition;
            if (_cursor.isNull(_cursorIndexOfPlaybackPosition)) {
              _tmpPlaybackPosition = null;
            } else {
              _tmpPlaybackPosition = _cursor.getInt(_cursorIndexOfPlaybackPosition);
            }
            final boolean _tmpIsLive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLive);
            _tmpIsLive = _tmp != 0;
            final String _tmpPublicationStartDate;
            if (_cursor.isNull(_cursorIndexOfPublicationStartDate)) {
              _tmpPublicationStartDate = null;
            } else {
              _tmpPublicationStartDate = _cursor.getString(_cursorIndexOfPublicationStartDate);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpMainGenre;
            if (_cursor.isNull(_cursorIndexOfMainGenre)) {
              _tmpMainGenre = null;
            } else {
              _tmpMainGenre = _cursor.getString(_cursorIndexOfMainGenre);
            }
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final int _tmpSeasonsQuantity;
            _tmpSeasonsQuantity = _cursor.getInt(_cursorIndexOfSeasonsQuantity);
            final String _tmpValidityStart;
            if (_cursor.isNull(_cursorIndexOfValidityStart)) {
              _tmpValidityStart = null;
            } else {
              _tmpValidityStart = _cursor.getString(_cursorIndexOfValidityStart);
            }
            final String _tmpValidityEnd;
            if (_cursor.isNull(_cursorIndexOfValidityEnd)) {
              _tmpValidityEnd = null;
            } else {
              _tmpValidityEnd = _cursor.getString(_cursorIndexOfValidityEnd);
            }
            final int _tmpServiceId;
            _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
            final String _tmpBillingId;
            if (_cursor.isNull(_cursorIndexOfBillingId)) {
              _tmpBillingId = null;
            } else {
              _tmpBillingId = _cursor.getString(_cursorIndexOfBillingId);
            }
            // Built the same way as list items elsewhere, but assigned straight to the result
            // instead of being added to a list.
            _result = new Content(_tmpId,_tmpContentId,_tmpFantasyName,_tmpDescription,_tmpType,_tmpAccess,_tmpVisible,_tmpFeatured,_tmpPosition,_tmpVerticalImage,_tmpSystem,_tmpStart,_tmpEnd,_tmpHorizontalImage,_tmpPublicId,_tmpProvider,_tmpMonetization,_tmpRated,_tmpLength,_tmpYear,_tmpSeasonIndex,_tmpEpisodeIndex,_tmpEpisodeId,_tmpPlaybackPosition,_tmpIsLive,_tmpPublicationStartDate,_tmpGenre,_tmpMainGenre,_tmpSubtype,_tmpSeasonsQuantity,_tmpValidityStart,_tmpValidityEnd,_tmpServiceId,_tmpBillingId);
            final boolean _tmpDiplayedContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDiplayedContent);
            _tmpDiplayedContent = _tmp_1 != 0;
            // Applied after construction, as in the list reads, so the stored flag overrides the
            // constructor's value.
            _result.setDiplayedContent(_tmpDiplayedContent);
          } else {
            // A missing row is reported as null through the LiveData, so observers must handle a
            // null value and not only a Content.
            _result = null;
          }
          return _result;
        } finally {
          // Closed on every path, including when the mapping throws part way through the row.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Kept until the Callable is finalized, since every refresh re-runs this same bound query.
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup that matches content_id and returns every matching row as a
   * list in no guaranteed order. No match, or a null id, gives an empty list.
   */
  @Override
  public List<Content> getChannelByContentIdForSearch(final String id) {
    // Same filter as getChannelByContentId, but run once and blocking, and returning all matches
    // instead of only the first.
    final String _sql = "SELECT * FROM content WHERE content_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Runs now on the caller's thread, so the suspending-transaction assert and Room's main-thread
    // check apply at call time rather than inside an executor.
    __db.assertNotSuspendingTransaction();
    // One pass over the matches, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfFantasyName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfVerticalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_image");
      final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfHorizontalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontal_image");
      final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "public_id");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfMonetization = CursorUtil.getColumnIndexOrThrow(_cursor, "monetization");
      final int _cursorIndexOfRated = CursorUtil.getColumnIndexOrThrow(_cursor, "rated");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfSeasonIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "season_index");
      final int _cursorIndexOfEpisodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_index");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfPlaybackPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_position");
      final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_live");
      final int _cursorIndexOfPublicationStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_startdate");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfMainGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "main_genre");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfSeasonsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons_quantity");
      final int _cursorIndexOfValidityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start");
      final int _cursorIndexOfValidityEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_servicio");
      final int _cursorIndexOfBillingId = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_id");
      final int _cursorIndexOfDiplayedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "diplayedContent");
      // Usually one row per content_id is expected by callers of a lookup, but nothing here
      // enforces it, so the list may hold several.
      final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
      // Walks every matching row, where getChannelByContentId stops after the first one.
      while (_cursor.moveToNext()) {
        final Content _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpContentId;
        _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
        final String _tmpFantasyName;
        if (_cursor.isNull(_cursorIndexOfFantasyName)) {
          _tmpFantasyName = null;
        } else {
          _tmpFantasyName = _cursor.getString(_cursorIndexOfFantasyName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpAccess;
        if (_cursor.isNull(_cursorIndexOfAccess)) {
          _tmpAccess = null;
        } else {
          _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
        }
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        final int _tmpFeatured;
        _tmpFeatured = _cursor.getInt(_cursorIndexOfFeatured);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpVerticalImage;
        if (_cursor.isNull(_cursorIndexOfVerticalImage)) {
          _tmpVerticalImage = null;
        } else {
          _tmpVerticalImage = _cursor.getString(_cursorIndexOfVerticalImage);
        }
        final String _tmpSystem;
        if (_cursor.isNull(_cursorIndexOfSystem)) {
          _tmpSystem = null;
        } else {
          _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
        }
        final String _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getString(_cursorIndexOfStart);
        }
        final String _tmpEnd;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
        }
        final String _tmpHorizontalImage;
        if (_cursor.isNull(_cursorIndexOfHorizontalImage)) {
          _tmpHorizontalImage = null;
        } else {
          _tmpHorizontalImage = _cursor.getString(_cursorIndexOfHorizontalImage);
        }
        final String _tmpPublicId;
        if (_cursor.isNull(_cursorIndexOfPublicId)) {
          _tmpPublicId = null;
        } else {
          _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
        }
        final int _tmpProvider;
        _tmpProvider = _cursor.getInt(_cursorIndexOfProvider);
        final String _tmpMonetization;
        if (_cursor.isNull(_cursorIndexOfMonetization)) {
          _tmpMonetization = null;
        } else {
          _tmpMonetization = _cursor.getString(_cursorIndexOfMonetization);
        }
        final String _tmpRated;
        if (_cursor.isNull(_cursorIndexOfRated)) {
          _tmpRated = null;
        } else {
          _tmpRated = _cursor.getString(_cursorIndexOfRated);
        }
        final int _tmpLength;
        _tmpLength = _cursor.getInt(_cursorIndexOfLength);
        final String _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getString(_cursorIndexOfYear);
        }
        final Integer _tmpSeasonIndex;
        if (_cursor.isNull(_cursorIndexOfSeasonIndex)) {
          _tmpSeasonIndex = null;
        } else {
          _tmpSeasonIndex = _cursor.getInt(_cursorIndexOfSeasonIndex);
        }
        final Integer _tmpEpisodeIndex;
        if (_cursor.isNull(_cursorIndexOfEpisodeIndex)) {
          _tmpEpisodeIndex = null;
        } else {
          _tmpEpisodeIndex = _cursor.getInt(_cursorIndexOfEpisodeIndex);
        }
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        final Integer _tmpPlaybackPosition;
        if (_cursor.isNull(_cursorIndexOfPlaybackPosition)) {
          _tmpPlaybackPosition = null;
        } else {
          _tmpPlaybackPosition = _cursor.getInt(_cursorIndexOfPlaybackPosition);
        }
        final boolean _tmpIsLive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLive);
        _tmpIsLive = _tmp != 0;
        final String _tmpPublicationStartDate;
        if (_cursor.isNull(_cursorIndexOfPublicationStartDate)) {
          _tmpPublicationStartDate = null;
        } else {
          _tmpPublicationStartDate = _cursor.getString(_cursorIndexOfPublicationStartDate);
        }
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        final String _tmpMainGenre;
        if (_cursor.isNull(_cursorIndexOfMainGenre)) {
          _tmpMainGenre = null;
        } else {
          _tmpMainGenre = _cursor.getString(_cursorIndexOfMainGenre);
        }
        final String _tmpSubtype;
        if (_cursor.isNull(_cursorIndexOfSubtype)) {
          _tmpSubtype = null;
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        }
        final int _tmpSeasonsQuantity;
        _tmpSeasonsQuantity = _cursor.getInt(_cursorIndexOfSeasonsQuantity);
        final String _tmpValidityStart;
        if (_cursor.isNull(_cursorIndexOfValidityStart)) {
          _tmpValidityStart = null;
        } else {
          _tmpValidityStart = _cursor.getString(_cursorIndexOfValidityStart);
        }
        final String _tmpValidityEnd;
        if (_cursor.isNull(_cursorIndexOfValidityEnd)) {
          _tmpValidityEnd = null;
        } else {
          _tmpValidityEnd = _cursor.getString(_cursorIndexOfValidityEnd);
        }
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final String _tmpBillingId;
        if (_cursor.isNull(_cursorIndexOfBillingId)) {
          _tmpBillingId = null;
        } else {
          _tmpBillingId = _cursor.getString(_cursorIndexOfBillingId);
        }
        // Same 34-value constructor call as the other read paths, in the same argument order.
        _item = new Content(_tmpId,_tmpContentId,_tmpFantasyName,_tmpDescription,_tmpType,_tmpAccess,_tmpVisible,_tmpFeatured,_tmpPosition,_tmpVerticalImage,_tmpSystem,_tmpStart,_tmpEnd,_tmpHorizontalImage,_tmpPublicId,_tmpProvider,_tmpMonetization,_tmpRated,_tmpLength,_tmpYear,_tmpSeasonIndex,_tmpEpisodeIndex,_tmpEpisodeId,_tmpPlaybackPosition,_tmpIsLive,_tmpPublicationStartDate,_tmpGenre,_tmpMainGenre,_tmpSubtype,_tmpSeasonsQuantity,_tmpValidityStart,_tmpValidityEnd,_tmpServiceId,_tmpBillingId);
        final boolean _tmpDiplayedContent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDiplayedContent);
        _tmpDiplayedContent = _tmp_1 != 0;
        _item.setDiplayedContent(_tmpDiplayedContent);
        _result.add(_item);
      }
      // Returned as a fresh list that later writes do not change.
      return _result;
    } finally {
      _cursor.close();
      // Released here because the statement serves only this call. It is not shared with any
      // LiveData.
      _statement.release();
    }
  }

  /**
   * Reports the type converters this DAO needs, so the database can supply them. The list is empty
   * because every field maps directly to an integer, a text value or a 0/1 column, with no
   * conversion step.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
