/*
 * Holds video metadata that Gson reads from JSON keys prefixed with video_, as a kind of
 * CdsContent. Any absent key leaves its field at null, or 0 for the length in seconds.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName

data class CdsVideo(
    @SerializedName("video_actores")
    val actors: String? = null,
    @SerializedName("video_directores")
    val directors: String? = null,
    @SerializedName("video_duracion")
    val duration: String? = null,
    @SerializedName("video_duracion_segundos")
    val length_seconds: Int = 0,
    @SerializedName("video_estudio")
    val studio: String? = null,
    @SerializedName("video_id_vod")
    val id_vod: String? = null,
    @SerializedName("video_pais_de_origen")
    val country: String? = null,
    @SerializedName("video_productores")
    val producers: String? = null,
    @SerializedName("video_billing_id")
    val _billingId: String? = null

) : CdsContent() {
    /**
     * Turns a missing video_billing_id into an empty string, so this override never returns null.
     */
    override val billingId: String
        get() = _billingId.orEmpty()

}
