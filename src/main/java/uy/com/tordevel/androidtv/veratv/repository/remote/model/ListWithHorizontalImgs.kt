/*
 * Holds the ids of providers whose lists use horizontal images and parses them from strings to
 * integers. A null array yields an empty list.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ListWithHorizontalImgs : Serializable {
    @SerializedName("lista_proveedores_ids")
    private val listIds: Array<String>? = emptyArray()

    fun getIds(): List<Int> {
        return listIds?.map { Integer.parseInt(it) } ?: emptyList()
    }
}
