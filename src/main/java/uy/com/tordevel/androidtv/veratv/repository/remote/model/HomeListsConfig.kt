/*
 * Holds the home list ids as strings and converts them to integers on request; an id that is not
 * numeric makes Integer.parseInt throw.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HomeListsConfig : Serializable {
    @SerializedName("lista_ids")
    private val listIds: Array<String>? = emptyArray()

    fun getIds(): List<Int> {
        return listIds?.map { Integer.parseInt(it) } ?: emptyList()
    }
}
