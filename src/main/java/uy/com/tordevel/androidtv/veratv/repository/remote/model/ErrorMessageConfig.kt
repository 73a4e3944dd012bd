/*
 * Holds the error texts for SVOD and TVOD content, and either one stays null when the parsed data
 * lacks it.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ErrorMessageConfig : Serializable {

    @SerializedName("SVOD")
    val svodErrorMessage: String? = null

    @SerializedName("TVOD")
    val tvodErrorMessage: String? = null
}
