/*
 * Models a season deserialized by Gson, with its chapter videos as a list and their ordering as a
 * JSON string in capitulos. getChapters parses that string on each call and writes season and
 * episode indexes onto the videos in place.
 */
package uy.com.tordevel.cds.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.lang.reflect.Type

data class CdsTemporada(
    val id: Int = 0,
    @SerializedName("id_serie")
    val idSerie: Int = 0,
    @SerializedName("numero_temporada")
    val numTemporada: Int = 0,
    @SerializedName("nombre_temporada")
    val nombreTemporada: String? = null,
    @SerializedName("descripcion_temporada")
    val descripcionTemporada: String? = null,
    val habilitado: Int = 0,
    @SerializedName("es_visible")
    val esVisible: Int = 0,
    val destacado: Int = 0,
    val imagen: String? = null,
    @SerializedName("fecha_publicacion_inicio")
    val fechaPublicacionIni: String? = null,
    @SerializedName("fecha_publicacion_fin")
    val fechaPublicacionFin: String? = null,
    @SerializedName("info_capitulos")
    var infoCapitulos: List<CdsVideo>? = emptyList(),
    @SerializedName("capitulos")
    val capitulos: String? = null
) : Serializable {

    private fun getChaptersInfo(): List<CdsChaptersInfo> {
        return if (capitulos.isNullOrEmpty()) {
            listOf()
        } else {
            // A TypeToken keeps the generic element type that a plain class literal would lose.
            val collectionType: Type = object : TypeToken<List<CdsChaptersInfo>>() {}.type
            Gson().fromJson(capitulos, collectionType)
        }
    }

    fun getChapters(season: Int): List<CdsVideo> {
        val chaptersInfo = getChaptersInfo()
        infoCapitulos?.forEach {
            it.apply {
                contentSeasonIndex = season
                // Matches by id. A video with id 7 and a chapter entry with id 7 and position 3
                // gets episode index 3. No match gives 0.
                contentEpisodeIndex =
                    chaptersInfo.find { capInfo -> capInfo?.id?.toInt() == it.id }?.position?.toInt()
                        ?: 0
            }
        } ?: return listOf()
        return infoCapitulos!!
    }
}
