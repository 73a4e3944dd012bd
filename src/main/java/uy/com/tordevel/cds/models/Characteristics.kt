/*
 * Describes the device as a JSON object for Gson, using the key constants below. It carries a push
 * id, analog outputs that are always "false", and an HDCP flag.
 */
package uy.com.tordevel.cds.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uy.com.tordevel.cds.helpers.hasHDCPSupport

const val PUSH_ID = "push_id"
const val PUSH_ID_VALUE = "eNTWyT5HWWA"
const val OUTPUTS = "salidas_analogicas"
const val HDCP = "hdcp"


class Characteristics(
    @SerializedName(PUSH_ID)
    var pushId: String = PUSH_ID_VALUE
) : Serializable {

    @SerializedName(OUTPUTS)
    val outputs = "false"

    /**
     * The valid outputs are "true" or "false"
     * The input is given by device validation.
     * ***/
    @SerializedName(HDCP)
    var hdcp: String = ""

    /**
     * Replaces the empty initial hdcp with the text of hasHDCPSupport() each time an object is
     * constructed.
     */
    init {
        hdcp = hasHDCPSupport().toString()
    }

    /**
     * Goes through defaultValue, so a null pushId comes back as "" instead.
     */
    fun getPushid(): String = defaultValue(pushId)

    /**
     * Returns the JSON form rather than a debug string.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    fun defaultValue(value: String?): String {
        return if (value == null) "" else value
    }
}
