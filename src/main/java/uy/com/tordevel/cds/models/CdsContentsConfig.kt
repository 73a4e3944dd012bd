/*
 * Holds two limits read from JSON by Gson, one for simultaneous sessions and one for active
 * devices, each zero unless set.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdsContentsConfig(@SerializedName("cantidad_maxima_sesiones_simultaneas") val cantidadMaximaSesionesSimultaneas: Int = 0,
                             @SerializedName("cantidad_maxima_dispositivos_activos") val cantidadMaximaDispositivosActivos: Int = 0) : Serializable {
}
