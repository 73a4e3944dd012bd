/*
 * Holds one config property and its value read by Gson from JSON; private setters stop outside
 * code from reassigning fields, which deserialization fills.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Class that stores CDS config and values
 */
class CdsConfig : Serializable {
    @SerializedName("id_servicio")
    var serviceId = 0
        private set

    @SerializedName("id_frontend")
    var frontendId = 0
        private set

    @SerializedName("id")
    var id = 0
        private set

    /**
     * Typed Any, so Gson chooses the runtime type from the JSON: string, double, boolean, map or
     * list.
     */
    @SerializedName("valor")
    var value: Any? = null
        private set

    @SerializedName("propiedad")
    val property: String = ""

    @SerializedName("updated_at")
    var updatedAt: String? = null
        private set

    @SerializedName("created_at")
    var createdAt: String? = null
        private set
}
