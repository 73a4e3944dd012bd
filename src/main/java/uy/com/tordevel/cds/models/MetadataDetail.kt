/*
 * Metadata entry whose fields map to snake-case JSON keys through Gson annotations, and which is
 * also marked for a generated Moshi adapter. Because every parameter has a default, Kotlin
 * supplies a no-argument constructor, so keys missing from the payload keep these defaults.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * For example, a payload without "clave" gives key = "" and defaultValue = true; key, defaultValue
 * and property are the only fields that can be reassigned after parsing.
 */
@JsonClass(generateAdapter = true)
data class MetadataDetail (
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("id_servicio")
    val idService: Int? = 0,
    @SerializedName("clave")
    var key: String? = "",
    @SerializedName("tipo")
    val type: String? = "",
    @SerializedName("tipo_configuracion")
    val typeConfiguration: String? = null,
    @SerializedName("valor_por_defecto")
    var defaultValue: Boolean? = true,
    @SerializedName("requerido")
    val required: Int? = 0,
    @SerializedName("id_contenido_metadata")
    val idContentMetadata: Int? = 0,
    @SerializedName("id_frontend")
    val idFrontend: Int? = null,
    @SerializedName("id_contenido")
    val idContent: Int? = null,
    @SerializedName("id_propiedad")
    val idProperty: Int? = null,
    @SerializedName("propiedad")
    var property: Boolean? = null,

    @SerializedName("created_at")
    val createdAt: Date? = null,
    @SerializedName("updated_at")
    val updatedAt: Date? = null
)
