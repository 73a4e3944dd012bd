/*
 * Immutable Gson-mapped pair of a URL and its Drm settings, exposed through read-only getters over
 * private fields.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UrlInfo(
    @SerializedName("url")
    private val _url: String? = null,
    @SerializedName("drm")
    private val _drm: Drm? = null
): Serializable {

    val url: String? get() = _url

    val drm: Drm? get() = _drm
}
