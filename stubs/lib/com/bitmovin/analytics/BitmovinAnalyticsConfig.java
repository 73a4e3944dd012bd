// Stand-in for the Bitmovin analytics collector: the collector's settings and the current
// video's data. Nothing is sent anywhere; the values are only kept.
package com.bitmovin.analytics;

import android.content.Context;

/**
 * Unlike the library's config, which has getters for these settings, this stub has none, so
 * nothing can read the stored values back.
 */
public class BitmovinAnalyticsConfig {
    private final String key;
    private final Context context;
    private String videoId, customUserId, title, cdnProvider, path;
    private String customData1, customData2, customData3;
    private int heartbeatInterval;

    public BitmovinAnalyticsConfig(String key, Context context) {
        this.key = key;
        this.context = context;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCdnProvider(String cdnProvider) {
        this.cdnProvider = cdnProvider;
    }

    public void setCustomData1(String value) {
        this.customData1 = value;
    }

    public void setCustomData2(String value) {
        this.customData2 = value;
    }

    public void setCustomData3(String value) {
        this.customData3 = value;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** In milliseconds. */
    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }
}
