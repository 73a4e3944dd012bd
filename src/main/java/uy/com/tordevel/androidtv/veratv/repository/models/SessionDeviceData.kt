/*
 * Moshi's generated adapter reads the JSON key device_display_data into this Serializable wrapper.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SessionDeviceData(
    @Json(name = "device_display_data") val deviceDisplayData: DeviceDisplayData,
) : Serializable
