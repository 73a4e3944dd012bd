/*
 * Maps content channel keys to CDS keys, both held as strings, and defaults to an empty map.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContentChannelToCdsConfig : Serializable {

    @SerializedName("veratv.a.cds")
    val contentChannelToCdsMap: Map<String,String> = emptyMap()
}
