// Stand-in for the TV companion library's Channel (not published on any registry): a row of
// TvContract.Channels with the fields the app sets and reads, written from the app's calls.
package com.google.android.media.tv.companionlibrary.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract.Channels;

/**
 * Stands in for the companion library's Channel with only the columns and getters the app uses;
 * the library's class also carries others, such as the package name, service type, video format
 * and searchable flag, which this stub never reads or writes.
 */
public final class Channel implements Cloneable {
    long id = -1;
    String inputId, type, displayNumber, displayName, description, networkAffiliation, channelLogo;
    int serviceId, transportStreamId, originalNetworkId, appLinkColor;
    String appLinkIntentUri, appLinkIconUri, appLinkPosterArtUri, appLinkText;
    InternalProviderData internalProviderData;

    private Channel() {
    }

    /** The row id in TvContract.Channels, -1 until the channel is stored. */
    public long getId() {
        return id;
    }

    public String getInputId() {
        return inputId;
    }

    public int getOriginalNetworkId() {
        return originalNetworkId;
    }

    /** The input's own data of the channel; null when unset. */
    public InternalProviderData getInternalProviderData() {
        return internalProviderData;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public int getAppLinkColor() {
        return appLinkColor;
    }

    public String getAppLinkPosterArtUri() {
        return appLinkPosterArtUri;
    }

    /**
     * The column values of this channel, without its row id and, when unset, its input id and type.
     * The logo is not a column; the provider data is stored as its JSON text.
     */
    public ContentValues toContentValues() {
        // The library's Channel puts the _ID column in these values once the id is set; this stub
        // leaves it out even then, so a stored row is reached only through its channel URI, as
        // ModelUtils.updateChannels does.
        ContentValues v = new ContentValues();
        if (inputId != null) {
            v.put(Channels.COLUMN_INPUT_ID, inputId);
        }
        if (type != null) {
            v.put(Channels.COLUMN_TYPE, type);
        }
        if (internalProviderData != null) {
            v.put(Channels.COLUMN_INTERNAL_PROVIDER_DATA, internalProviderData.toBytes());
        }
        v.put(Channels.COLUMN_DISPLAY_NUMBER, displayNumber);
        v.put(Channels.COLUMN_DISPLAY_NAME, displayName);
        v.put(Channels.COLUMN_DESCRIPTION, description);
        v.put(Channels.COLUMN_NETWORK_AFFILIATION, networkAffiliation);
        v.put(Channels.COLUMN_SERVICE_ID, serviceId);
        v.put(Channels.COLUMN_TRANSPORT_STREAM_ID, transportStreamId);
        v.put(Channels.COLUMN_ORIGINAL_NETWORK_ID, originalNetworkId);
        v.put(Channels.COLUMN_APP_LINK_INTENT_URI, appLinkIntentUri);
        v.put(Channels.COLUMN_APP_LINK_COLOR, appLinkColor);
        v.put(Channels.COLUMN_APP_LINK_ICON_URI, appLinkIconUri);
        v.put(Channels.COLUMN_APP_LINK_POSTER_ART_URI, appLinkPosterArtUri);
        v.put(Channels.COLUMN_APP_LINK_TEXT, appLinkText);
        return v;
    }

    /** Reads the current row; columns the cursor lacks keep their defaults. */
    public static Channel fromCursor(Cursor c) {
        Channel ch = new Channel();
        int i = c.getColumnIndex(Channels._ID);
        if (i >= 0) {
            ch.id = c.getLong(i);
        }
        ch.inputId = string(c, Channels.COLUMN_INPUT_ID);
        ch.type = string(c, Channels.COLUMN_TYPE);
        ch.displayNumber = string(c, Channels.COLUMN_DISPLAY_NUMBER);
        ch.displayName = string(c, Channels.COLUMN_DISPLAY_NAME);
        ch.description = string(c, Channels.COLUMN_DESCRIPTION);
        ch.networkAffiliation = string(c, Channels.COLUMN_NETWORK_AFFILIATION);
        ch.serviceId = integer(c, Channels.COLUMN_SERVICE_ID);
        ch.transportStreamId = integer(c, Channels.COLUMN_TRANSPORT_STREAM_ID);
        ch.originalNetworkId = integer(c, Channels.COLUMN_ORIGINAL_NETWORK_ID);
        ch.appLinkIntentUri = string(c, Channels.COLUMN_APP_LINK_INTENT_URI);
        ch.appLinkColor = integer(c, Channels.COLUMN_APP_LINK_COLOR);
        ch.appLinkIconUri = string(c, Channels.COLUMN_APP_LINK_ICON_URI);
        ch.appLinkPosterArtUri = string(c, Channels.COLUMN_APP_LINK_POSTER_ART_URI);
        ch.appLinkText = string(c, Channels.COLUMN_APP_LINK_TEXT);
        i = c.getColumnIndex(Channels.COLUMN_INTERNAL_PROVIDER_DATA);
        if (i >= 0 && !c.isNull(i)) {
            ch.internalProviderData = new InternalProviderData(c.getBlob(i));
        }
        return ch;
    }

    private static String string(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    private static int integer(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? 0 : c.getInt(i);
    }

    public static final class Builder {
        private final Channel channel = new Channel();

        public Builder setType(String type) {
            channel.type = type;
            return this;
        }

        public Builder setInputId(String inputId) {
            channel.inputId = inputId;
            return this;
        }

        public Builder setDisplayNumber(String displayNumber) {
            channel.displayNumber = displayNumber;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            channel.displayName = displayName;
            return this;
        }

        public Builder setDescription(String description) {
            channel.description = description;
            return this;
        }

        public Builder setNetworkAffiliation(String networkAffiliation) {
            channel.networkAffiliation = networkAffiliation;
            return this;
        }

        public Builder setServiceId(int serviceId) {
            channel.serviceId = serviceId;
            return this;
        }

        public Builder setTransportStreamId(int transportStreamId) {
            channel.transportStreamId = transportStreamId;
            return this;
        }

        public Builder setOriginalNetworkId(int originalNetworkId) {
            channel.originalNetworkId = originalNetworkId;
            return this;
        }

        /** The logo's address; the sync copies the image into the provider's logo of the row. */
        public Builder setChannelLogo(String channelLogo) {
            channel.channelLogo = channelLogo;
            return this;
        }

        public Builder setAppLinkIntentUri(String appLinkIntentUri) {
            channel.appLinkIntentUri = appLinkIntentUri;
            return this;
        }

        public Builder setAppLinkColor(int appLinkColor) {
            channel.appLinkColor = appLinkColor;
            return this;
        }

        public Builder setAppLinkIconUri(String appLinkIconUri) {
            channel.appLinkIconUri = appLinkIconUri;
            return this;
        }

        public Builder setAppLinkPosterArtUri(String appLinkPosterArtUri) {
            channel.appLinkPosterArtUri = appLinkPosterArtUri;
            return this;
        }

        public Builder setAppLinkText(String appLinkText) {
            channel.appLinkText = appLinkText;
            return this;
        }

        public Builder setInternalProviderData(InternalProviderData internalProviderData) {
            channel.internalProviderData = internalProviderData;
            return this;
        }

        /** A copy, so the builder can go on without changing channels already built. */
        public Channel build() {
            try {
                return (Channel) channel.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
