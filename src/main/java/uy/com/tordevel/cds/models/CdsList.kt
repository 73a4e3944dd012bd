/*
 * Describes a named list of contents as sent in JSON, with Gson mapping each field. empty() builds
 * a blank list with its defaults, and hasContents tells callers whether any items are present.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CdsList(@SerializedName("id") var id : Int = -1,
              @SerializedName("nombre") val name : String?,
              @SerializedName("descripcion") val description : String?,
              @SerializedName("ordenamiento") val order : String?,
              @SerializedName("id_servicio") var serviceId : Int = 0,
              @SerializedName("created_at") val createdAt : String? = null,
              @SerializedName("updated_at") val updatedAt : String? = null,
              @SerializedName("contenidos") var contents : Array<CdsContent>? = arrayOf()) : Serializable {

    /**
     * False when contents is null or has no items.
     */
    fun hasContents(): Boolean {
        return this.contents != null && this.contents!!.isNotEmpty()
    }

    companion object {
        /**
         * Leaves id at -1, serviceId at 0 and contents as an empty array.
         */
        fun empty() : CdsList {
            return CdsList(name = "", description = "", order = "")
        }
    }
}
