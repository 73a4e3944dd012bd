package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName

/**
 * Class with episode id and position
 */
data class CdsChaptersInfo(
    @SerializedName("id_capitulo")
    val id: String? = null,

    @SerializedName("posicion")
    val position: String? = null
)
