/*
 * Device name and platform, with a generated Moshi JSON adapter and Serializable.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DeviceDisplayData(val name:String, val platform:String): Serializable {
}
