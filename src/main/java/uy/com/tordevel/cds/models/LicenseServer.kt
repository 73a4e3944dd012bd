/*
 * Describes one license server read by Gson; callers can read only url, while certificateUrl stays
 * private.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LicenseServer (
    @SerializedName("url")
    private val _url: String? = null,
    @SerializedName("certificateUrl")
    private val certificateUrl: String? = null
): Serializable {
    val url: String?
        get() = _url
}
