/*
 * Groups banners under a named list for one service, and is Serializable so it can be passed whole
 * along with its CdsBanner items.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdsBannersList (
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("id_servicio")
    var serviceId: Int = -1,

    @SerializedName("nombre")
    val name: String?,

    @SerializedName("banners")
    var banners: Array<CdsBanner>? = arrayOf()
) : Serializable
