// Stand-in for the TV companion library's Program (not published on any registry): a row of
// TvContract.Programs with the fields the app sets and reads, written from the app's calls.
package com.google.android.media.tv.companionlibrary.model;

import android.content.ContentValues;
import android.media.tv.TvContract.Programs;

public final class Program implements Cloneable {
    long channelId = -1;
    String title, description, posterArtUri, thumbnailUri;
    long startTimeUtcMillis, endTimeUtcMillis;
    boolean recordingProhibited;
    InternalProviderData internalProviderData;

    private Program() {
    }

    public long getStartTimeUtcMillis() {
        return startTimeUtcMillis;
    }

    public long getEndTimeUtcMillis() {
        return endTimeUtcMillis;
    }

    /** The column values of this programme; the provider data is stored as its JSON text. */
    public ContentValues toContentValues() {
        ContentValues v = new ContentValues();
        v.put(Programs.COLUMN_CHANNEL_ID, channelId);
        v.put(Programs.COLUMN_TITLE, title);
        v.put(Programs.COLUMN_SHORT_DESCRIPTION, description);
        v.put(Programs.COLUMN_POSTER_ART_URI, posterArtUri);
        v.put(Programs.COLUMN_THUMBNAIL_URI, thumbnailUri);
        v.put(Programs.COLUMN_START_TIME_UTC_MILLIS, startTimeUtcMillis);
        v.put(Programs.COLUMN_END_TIME_UTC_MILLIS, endTimeUtcMillis);
        v.put(Programs.COLUMN_RECORDING_PROHIBITED, recordingProhibited ? 1 : 0);
        if (internalProviderData != null) {
            v.put(Programs.COLUMN_INTERNAL_PROVIDER_DATA, internalProviderData.toBytes());
        }
        return v;
    }

    private Program copy() {
        try {
            return (Program) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static final class Builder {
        private final Program program;

        public Builder() {
            program = new Program();
        }

        /** A programme of the given channel (its row id). */
        public Builder(Channel channel) {
            this();
            program.channelId = channel.getId();
        }

        /** Starts from a copy of an existing programme. */
        public Builder(Program other) {
            program = other.copy();
        }

        public Builder setChannelId(long channelId) {
            program.channelId = channelId;
            return this;
        }

        public Builder setTitle(String title) {
            program.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            program.description = description;
            return this;
        }

        public Builder setPosterArtUri(String posterArtUri) {
            program.posterArtUri = posterArtUri;
            return this;
        }

        public Builder setThumbnailUri(String thumbnailUri) {
            program.thumbnailUri = thumbnailUri;
            return this;
        }

        public Builder setStartTimeUtcMillis(long startTimeUtcMillis) {
            program.startTimeUtcMillis = startTimeUtcMillis;
            return this;
        }

        public Builder setEndTimeUtcMillis(long endTimeUtcMillis) {
            program.endTimeUtcMillis = endTimeUtcMillis;
            return this;
        }

        public Builder setRecordingProhibited(boolean recordingProhibited) {
            program.recordingProhibited = recordingProhibited;
            return this;
        }

        /** Kept by reference: programmes built with one instance share it. */
        public Builder setInternalProviderData(InternalProviderData internalProviderData) {
            program.internalProviderData = internalProviderData;
            return this;
        }

        /** A copy, so the builder can go on without changing programmes already built. */
        public Program build() {
            return program.copy();
        }
    }
}
