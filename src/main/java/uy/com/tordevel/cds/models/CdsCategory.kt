/*
 * Describes a content category decoded by Gson, including its parent category id and an optional
 * embedded page of videos wrapped in DataResponse. The helpers turn the string order into a
 * sortable number and return the videos even when none are present.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName

data class CdsCategory (

    val id: Int = 0,

    @SerializedName("id_servicio")
    val serviceId: Int = 0,

    @SerializedName("nombre")
    val name: String? = null,

    @SerializedName("descripcion")
    val description: String? = null,

    @SerializedName("imagen")
    val image: String? = null,

    @SerializedName("imagenes")
    val images: String? = null,

    @SerializedName("estado")
    val state: String? = null,

    @SerializedName("datos_extra")
    val extraData: String? = null,

    @SerializedName("id_categoria_padre")
    val parentCategory: Int = 0,

    @SerializedName("orden")
    val order: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("videos")
    val videos: DataResponse<CdsVideo>? = null

) {

    fun getIntOrder(): Int {
        // A null order falls back to 99, so "3" gives 3 while a missing order gives 99.
        return order?.toInt() ?: 99
    }

    fun hasVideos(): Boolean {
        return videos?.data?.isNotEmpty() ?: false
    }

    fun getVideosList(): List<CdsVideo> {
       // Returns an empty list when either videos or its data is null.
       return videos?.data?.toList()?: ArrayList()
    }

}
