/*
 * Holds DRM settings read by Gson from JSON. Every field is private; only the license servers and
 * the upfront token are exposed, through read-only getters.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Drm(
    @SerializedName("enabled")
    private val enabled: Boolean,
    @SerializedName("drmConfig")
    private val drmConfig: String? = null,
    @SerializedName("drmAssetId")
    private val drmAssetId: String? = null,
    @SerializedName("upFrontToken")
    private val _upFrontToken: String? = null,
    @SerializedName("licenseServers")
    private val _licenseServers: LicenseServers? = null
) : Serializable {

    val licenServers: LicenseServers?
        get() = _licenseServers

    val upfrontToken: String?
        get() = _upFrontToken

}
