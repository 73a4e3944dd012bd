/*
 * Models one banner in a banner list. Gson maps the JSON keys onto its fields, and a Moshi-backed
 * property decodes the extra-data string on demand. Being Serializable lets banners travel inside
 * the serializable CdsBannersList.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.Serializable

data class CdsBanner (

    @SerializedName("id_banner")
    val bannerId: Int = 0,

    @SerializedName("id_lista")
    val listId: Int = 0,

    @SerializedName("posicion")
    val position: Int = 0,

    @SerializedName("titulo")
    val title: String? = null,

    @SerializedName("subtitulo")
    val subtitle: String? = null,

    @SerializedName("imagen")
    val image: String? = null,

    @SerializedName("contenido")
    val content: CdsContent? = null,

    val link: String? = null,

    @SerializedName("datos_extra")
    val extras: String? = null
) : Serializable {
    // Parses the raw extras JSON; null when absent or malformed
    val bannerExtras: BannerExtras?
        get() {
            return try {
                extras?.let {
                    // Each read of the property builds a fresh Moshi instance with the reflective
                    // Kotlin adapter, so repeated reads parse the string again.
                    Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(BannerExtras::class.java)
                        .fromJson(extras)
                }
            } catch (_: Exception) {
                null
            }
        }
}
