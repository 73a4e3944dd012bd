/*
 * Describes a series as a CdsContent subtype, adding seasons, a child-audience flag and studio,
 * year, cast and director text.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName

/**
 * temporadas has no SerializedName, so its JSON key must equal the property name.
 */
data class CdsSerie(
    val temporadas: List<CdsTemporada>? = emptyList(),

    @SerializedName("apto_publico_infantil")
    val aptoPublicoInfantil: Int = 0,

    @SerializedName("serie_estudio")
    val serieEstudio: String?,

    @SerializedName("serie_year")
    val serieYear: String?,

    @SerializedName("serie_actores")
    val serieActores: String?,

    @SerializedName("serie_directores")
    val serieDirectores: String?
) : CdsContent()
