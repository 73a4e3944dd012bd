// Stand-in for the TV's channel and programme provider (TvContract, authority android.media.tv):
// channels, programmes and channel logos in an in-memory SQLite database, registered by the TV (Tv).
// It keeps the TvContract columns the companion library stand-in writes and reads.
package stubtv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.tv.TvContract;
import android.media.tv.TvContract.Channels;
import android.media.tv.TvContract.Programs;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps TV channels and programmes in two linked tables and channel logos as files in the cache
 * folder, with onCreate needing to run first to register the uri patterns and build both. Query,
 * update and delete map a uri to its table and narrow a single-row uri by its id, while insert
 * takes only the two collection uris.
 */
public class TvProvider extends ContentProvider {
    private static final int CHANNELS = 1, CHANNEL = 2, LOGO = 3, PROGRAMS = 4, PROGRAM = 5;
    private static final String[] CHANNEL_COLUMNS = {Channels.COLUMN_PACKAGE_NAME, Channels.COLUMN_INPUT_ID,
            Channels.COLUMN_TYPE, Channels.COLUMN_DISPLAY_NUMBER, Channels.COLUMN_DISPLAY_NAME,
            Channels.COLUMN_DESCRIPTION, Channels.COLUMN_NETWORK_AFFILIATION, Channels.COLUMN_SERVICE_ID,
            Channels.COLUMN_TRANSPORT_STREAM_ID, Channels.COLUMN_ORIGINAL_NETWORK_ID,
            Channels.COLUMN_APP_LINK_INTENT_URI, Channels.COLUMN_APP_LINK_COLOR, Channels.COLUMN_APP_LINK_ICON_URI,
            Channels.COLUMN_APP_LINK_POSTER_ART_URI, Channels.COLUMN_APP_LINK_TEXT,
            Channels.COLUMN_INTERNAL_PROVIDER_DATA};
    private static final String[] PROGRAM_COLUMNS = {Programs.COLUMN_PACKAGE_NAME, Programs.COLUMN_TITLE,
            Programs.COLUMN_SHORT_DESCRIPTION, Programs.COLUMN_POSTER_ART_URI, Programs.COLUMN_THUMBNAIL_URI,
            Programs.COLUMN_START_TIME_UTC_MILLIS, Programs.COLUMN_END_TIME_UTC_MILLIS,
            Programs.COLUMN_RECORDING_PROHIBITED, Programs.COLUMN_INTERNAL_PROVIDER_DATA};

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;
    private File logos;

    @Override
    public boolean onCreate() {
        matcher.addURI(TvContract.AUTHORITY, "channel", CHANNELS);
        matcher.addURI(TvContract.AUTHORITY, "channel/#", CHANNEL);
        matcher.addURI(TvContract.AUTHORITY, "channel/#/logo", LOGO);
        matcher.addURI(TvContract.AUTHORITY, "program", PROGRAMS);
        matcher.addURI(TvContract.AUTHORITY, "program/#", PROGRAM);
        // The database lives only in memory, so all channels and programmes are lost when the
        // process ends, unlike the platform provider, which keeps them in a database file.
        db = SQLiteDatabase.create(null);
        db.setForeignKeyConstraintsEnabled(true);
        // Columns without a type keep the type of each value, as the values come.
        db.execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + String.join(", ", CHANNEL_COLUMNS) + ")");
        db.execSQL("CREATE TABLE program (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + Programs.COLUMN_CHANNEL_ID
                + " INTEGER NOT NULL REFERENCES channel(_id) ON DELETE CASCADE, "
                + String.join(", ", PROGRAM_COLUMNS) + ")");
        logos = new File(getContext().getCacheDir(), "tv-logos");
        logos.mkdirs();
        return true;
    }

    /** The table of the uri, and for one row the selection narrowed to its id. */
    private record Target(String table, String where, String[] args) {
    }

    private Target target(Uri uri, String selection, String[] selectionArgs) {
        int match = matcher.match(uri);
        if (match < 0 || match == LOGO) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String table = match <= LOGO ? "channel" : "program";
        if (match == CHANNELS || match == PROGRAMS) {
            return new Target(table, selection, selectionArgs);
        }
        List<String> args = new ArrayList<>(List.of(uri.getLastPathSegment()));
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        String where = selection == null || selection.isEmpty() ? "_id = ?" : "_id = ? AND (" + selection + ")";
        return new Target(table, where, args.toArray(new String[0]));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri, selection, selectionArgs);
        Cursor c = db.query(t.table, projection, t.where, t.args, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = matcher.match(uri);
        if (match != CHANNELS && match != PROGRAMS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues row = new ContentValues(values);
        // Each row gets this provider's own package name, unlike the platform provider, which
        // records the calling app's package.
        row.put(Channels.COLUMN_PACKAGE_NAME, getContext().getPackageName());
        long id = db.insertOrThrow(match == CHANNELS ? "channel" : "program", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return match == CHANNELS ? TvContract.buildChannelUri(id) : TvContract.buildProgramUri(id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri, selection, selectionArgs);
        int n = db.update(t.table, values, t.where, t.args);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri, selection, selectionArgs);
        int n = db.delete(t.table, t.where, t.args);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return switch (matcher.match(uri)) {
            case CHANNELS -> Channels.CONTENT_TYPE;
            case CHANNEL -> Channels.CONTENT_ITEM_TYPE;
            case PROGRAMS -> Programs.CONTENT_TYPE;
            case PROGRAM -> Programs.CONTENT_ITEM_TYPE;
            default -> null;
        };
    }

    /** A channel's logo (channel/<id>/logo), kept as a file; "w" replaces it. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != LOGO) {
            throw new FileNotFoundException("No file for " + uri);
        }
        File logo = new File(logos, uri.getPathSegments().get(1) + ".png");
        return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
    }
}
