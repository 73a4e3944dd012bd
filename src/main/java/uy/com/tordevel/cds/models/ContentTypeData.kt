package uy.com.tordevel.cds.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Class that represents the data for a given content.
 */
@JsonClass(generateAdapter = true)
data class ContentTypeData(
    @Json(name = "billing_id")
    var billingId: String? = null,
    @Json(name = "video_billing_id")
    var videoBillingId: String? = null,
    @Json(name = "duracion_segundos")
    var length: Int? = null,
    @Json(name = "video_duracion_segundos")
    var videoLength: Int? = null,
    @Json(name = "year")
    var year: String? = null,
    @Json(name = "preview")
    var preview: String? = null,
    @Json(name = "cantidad_temporadas")
    var seasonQuantity: Int? = null,
    @Json(name = "subtipo")
    var subtype: String? = null,
    @Json(name = "tiene_trailer")
    var hasTrailer: Int? = null
) : Serializable
