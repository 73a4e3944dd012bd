/*
 * A Serializable playback option read by Gson, holding a URL, format, CDN and quality; every field
 * is private, so nothing outside the class can read them.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AvailableInfo(
    @SerializedName("playbackUrl") private val playbackUrl: UrlInfo? = null,
    @SerializedName("formato") private val format: String? = null,
    @SerializedName("cdn") private val cdn: String? = null,
    @SerializedName("calidad") private val quality: Int = 0
) : Serializable
