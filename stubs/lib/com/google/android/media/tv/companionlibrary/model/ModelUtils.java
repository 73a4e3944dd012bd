// Stand-in for the TV companion library's ModelUtils (not published on any registry): reads and
// writes the channels of TvContract through the ContentResolver. Written from the app's calls.
package com.google.android.media.tv.companionlibrary.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.media.tv.TvContract.Channels;
import android.net.Uri;
import android.util.Log;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModelUtils {
    private static final String TAG = "ModelUtils";

    private ModelUtils() {
    }

    /** Every channel the provider lets this app see, in the provider's order. */
    public static List<Channel> getChannels(ContentResolver resolver) {
        List<Channel> channels = new ArrayList<>();
        try (Cursor c = resolver.query(Channels.CONTENT_URI, null, null, null, null)) {
            while (c != null && c.moveToNext()) {
                channels.add(Channel.fromCursor(c));
            }
        }
        return channels;
    }

    /**
     * Makes the stored channels of the input equal to the given ones. A stored row with the same
     * original network id is updated, other channels are inserted and the input's rows that match
     * none are deleted with their programmes. The row's input id is the given one unless the
     * channel holds its own. Each channel gets its row id (-1 if the provider refused it), and the logo
     * named by the channel is copied into the row's logo. Call it off the main thread.
     */
    public static void updateChannels(Context context, String inputId, List<Channel> channels) {
        ContentResolver resolver = context.getContentResolver();
        Map<Integer, Long> stored = new HashMap<>();
        try (Cursor c = resolver.query(Channels.CONTENT_URI,
                new String[] {Channels._ID, Channels.COLUMN_ORIGINAL_NETWORK_ID},
                Channels.COLUMN_INPUT_ID + " = ?", new String[] {inputId}, null)) {
            while (c != null && c.moveToNext()) {
                stored.put(c.getInt(1), c.getLong(0));
            }
        }
        for (Channel channel : channels) {
            ContentValues values = new ContentValues();
            values.put(Channels.COLUMN_INPUT_ID, inputId);
            values.putAll(channel.toContentValues());
            Long rowId = stored.remove(channel.originalNetworkId);
            if (rowId != null) {
                resolver.update(TvContract.buildChannelUri(rowId), values, null, null);
            } else {
                Uri uri = resolver.insert(Channels.CONTENT_URI, values);
                rowId = uri == null ? -1L : ContentUris.parseId(uri);
            }
            channel.id = rowId;
            if (rowId >= 0 && channel.channelLogo != null && !channel.channelLogo.isEmpty()) {
                copyLogo(resolver, channel.channelLogo, rowId);
            }
        }
        for (long stale : stored.values()) {
            resolver.delete(TvContract.Programs.CONTENT_URI,
                    TvContract.Programs.COLUMN_CHANNEL_ID + " = ?", new String[] {String.valueOf(stale)});
            resolver.delete(TvContract.buildChannelUri(stale), null, null);
        }
    }

    private static void copyLogo(ContentResolver resolver, String logo, long channelId) {
        Uri source = Uri.parse(logo);
        String scheme = source.getScheme();
        try (InputStream in = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(logo).openStream() : resolver.openInputStream(source);
             OutputStream out = resolver.openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "No logo for channel " + channelId + " from " + logo, e);
        }
    }
}
