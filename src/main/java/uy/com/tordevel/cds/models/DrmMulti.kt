/*
 * Holds the DRM stream URLs and license servers that Gson reads from the "hls", "dash" and
 * "licenseServers" keys; only dash is readable from outside.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DrmMulti (
    @SerializedName("hls")
    private val hls: UrlInfo? = null,
    @SerializedName("dash")
    private val _dash: UrlInfo? = null,
    @SerializedName("licenseServers")
    private val licenseServers: LicenseServers? = null
): Serializable {
    val dash: UrlInfo?
        get() = _dash
}
