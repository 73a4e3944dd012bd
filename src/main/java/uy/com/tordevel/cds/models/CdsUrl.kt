/*
 * Holds a Gson-deserialized playback URL response. It serves the DASH entry of drmMulti when
 * drmEnabled is set, and the suggested entry otherwise.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdsUrl(
    @SerializedName(value = "status")
    private val status: String? = null,
    @SerializedName(value = "suggested")
    private val suggested: UrlInfo? = null, // Used for contents without DRM
    @SerializedName(value = "drmEnabled")
    private val drmEnabled: Boolean,
    @SerializedName(value = "drmMulti")
    private val drmMulti: DrmMulti? = null,
    @SerializedName(value = "available")
    private val available: Array<AvailableInfo>? = null,
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("errorCode")
    private val errorCode: Int = 0
) : Serializable {
    val isDRM: Boolean
        get() = drmEnabled

    /**
     * Returns the DASH url for DRM contents, otherwise the suggested url
     */
    fun getUrl(): String {
        // A null anywhere in either chain gives an empty string rather than null, so callers must
        // treat a blank value as no URL.
        return if (drmEnabled)
            drmMulti?.dash?.url ?: ""
        else
            suggested?.url ?: ""
    }

    /**
     * Both this and upfrontToken read the DASH DRM block whatever drmEnabled says, and are empty
     * when that block is absent.
     */
    val widevineServer: String
        get() = drmMulti?.dash?.drm?.licenServers?.widevine?.url ?: ""

    val upfrontToken: String
        get() = drmMulti?.dash?.drm?.upfrontToken ?: ""

}
