/*
 * Moshi model wrapping the banner link read from the link_banner field.
 */
package uy.com.tordevel.cds.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class BannerExtras(
    @Json(name = "link_banner") val bannerLink: BannerLink
)
