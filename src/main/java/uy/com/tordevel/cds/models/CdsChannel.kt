/*
 * Channel content read by Gson from JSON, holding its guide entries and one program's name and
 * start and end times as strings.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName

data class CdsChannel(
    var epg: List<CdsEpg>? = listOf(),

    @SerializedName("nombre_programa")
    val programName: String? = null,

    @SerializedName("fecha_hora_inicio")
    val startDate: String? = null,

    @SerializedName("fecha_hora_fin")
    val endDate: String? = null
) : CdsContent()
