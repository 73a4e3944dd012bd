/*
 * Holds one authorization entry, mapping the JSON keys tipo, id_tipo and organizacion to nullable
 * strings through Gson.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName

data class CdsAuthorization (

    @SerializedName("tipo")
    val kind: String? = null,

    @SerializedName("id_tipo")
    val id: String? = null,

    @SerializedName("organizacion")
    val organization: String? = null

)
