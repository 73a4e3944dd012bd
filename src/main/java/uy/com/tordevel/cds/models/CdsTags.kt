/*
 * Models a content tag read by Moshi, plus an enabled-state constant.
 */
package uy.com.tordevel.cds.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter keeps these defaults for any key missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class CdsTags(

    @Json(name = "id_etiqueta")
    val id: Int = 0,

    @Json(name = "nombre_etiqueta")
    val name: String? = null,

    @Json(name = "estado_etiqueta")
    val state: String? = null,

    @Json(name = "datos_extra")
    val extraData: String? = null
)

const val ENABLED_STATE: String = "habilitado"
