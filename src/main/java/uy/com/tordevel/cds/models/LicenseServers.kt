/*
 * Groups the fairplay, playready and widevine license servers, any of which may be null after Gson
 * parsing; of the three, only widevine is readable from outside.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LicenseServers (
    @SerializedName("fairplay")
    private val fairplay: LicenseServer? = null,
    @SerializedName("playready")
    private val playready: LicenseServer? = null,
    @SerializedName("widevine")
    private val _widevine: LicenseServer? = null
): Serializable {
    val widevine: LicenseServer?
        get() = _widevine
}
