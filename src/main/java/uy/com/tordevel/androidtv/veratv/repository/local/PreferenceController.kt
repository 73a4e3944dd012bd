/*
 * Stores small app settings in a private SharedPreferences file: a Gson-serialized Session, a
 * default channel id, a preview-channel creation flag and two preview channel ids. init must run
 * before any other method, because they all use the lateinit preferences field and would otherwise
 * throw UninitializedPropertyAccessException. Writes go through apply(), so the in-memory value
 * changes at once and the disk write happens in the background.
 */
package uy.com.tordevel.androidtv.veratv.repository.local

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import uy.com.tordevel.cds.models.Session

object PreferenceController {
    private lateinit var mPreferences: SharedPreferences
    private const val FILE_NAME = "data"

    private const val KEY_TOKEN = "session_token"
    private const val DEF_CHANNEL_ID = "defaultChannelId"
    private const val PREVIEW_CHANNELS_CREATION = "previewChannelsCreation"
    private const val PREVIEW_CHANNEL_CHANNELS = "previewChannelsChannel"
    private const val PREVIEW_CAMERAS_CHANNEL = "previewCamerasChannel"

    fun init(context: Context) {
        mPreferences = context.getSharedPreferences(
            FILE_NAME,
            Context.MODE_PRIVATE
        )
    }

    fun saveSessionToken(session: Session) {
        val gson = Gson()
        // Stores the whole Session as a JSON string, not just a token.
        mPreferences.edit().putString("sessionToken", gson.toJson(session))
            .apply()
    }

    fun saveDefaultChannelId(channelId: Long) {
        mPreferences.edit().putLong(DEF_CHANNEL_ID, channelId).apply()
    }

    fun getDefaultChannelID(): Long {
        // Returns -1 when no default channel has been saved.
        return mPreferences.getLong(DEF_CHANNEL_ID, -1)
    }

    fun savePreviewChannelsCreation(value: Boolean) {
        mPreferences.edit().putBoolean(PREVIEW_CHANNELS_CREATION, value).apply()
    }

    fun getPreviewChannelsCreation(): Boolean {
        return mPreferences.getBoolean(PREVIEW_CHANNELS_CREATION, false)
    }

    fun savePreviewChannelsChannelId(id: Long) {
        mPreferences.edit().putLong(PREVIEW_CHANNEL_CHANNELS, id).apply()
    }

    fun savePreviewCamerasChannelId(id: Long) {
        mPreferences.edit().putLong(PREVIEW_CAMERAS_CHANNEL, id).apply()
    }

    fun getPrevChannelsChannel(): Long {
        // Returns 0 when no id has been saved, unlike the -1 used for the default channel.
        return mPreferences.getLong(PREVIEW_CHANNEL_CHANNELS, 0)
    }

    fun getPrevChannelCameras(): Long {
        return mPreferences.getLong(PREVIEW_CAMERAS_CHANNEL, 0)
    }

}
