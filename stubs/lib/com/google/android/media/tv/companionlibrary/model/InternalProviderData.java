// Stand-in for the TV companion library's InternalProviderData (not published on any registry):
// the input's own data of a channel or programme, kept as a JSON object and stored as its UTF-8
// text in TvContract's COLUMN_INTERNAL_PROVIDER_DATA. Written from the app's calls.
package com.google.android.media.tv.companionlibrary.model;

import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

public final class InternalProviderData {
    private static final String KEY_VIDEO_TYPE = "video_type";
    private static final String KEY_VIDEO_URL = "video_url";

    private final JSONObject json;

    public InternalProviderData() {
        json = new JSONObject();
    }

    /** The data stored as bytes (toBytes); not JSON text gives IllegalArgumentException. */
    public InternalProviderData(byte[] bytes) {
        try {
            json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The stream's type as the player numbers it; 0 when unset. */
    public int getVideoType() {
        return json.optInt(KEY_VIDEO_TYPE);
    }

    public void setVideoType(int videoType) {
        put(KEY_VIDEO_TYPE, videoType);
    }

    /** The stream's address; null when unset. */
    public String getVideoUrl() {
        return json.optString(KEY_VIDEO_URL, null);
    }

    public void setVideoUrl(String videoUrl) {
        put(KEY_VIDEO_URL, videoUrl);
    }

    /** The value stored under key; null when there is none. */
    public Object get(String key) {
        return json.opt(key);
    }

    byte[] toBytes() {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** An entry of the input's own; JSON values (strings, numbers, booleans) keep their type. */
    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
