/*
 * Holds one optional circular image reference that Gson fills, readable but not settable from
 * outside.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class CdsImages : Serializable {

    @SerializedName("circular")
    var circular: String? = null
        private set

}
