/*
 * Holds an expiration moment as a date string, a timezone name and a numeric timezone type, each
 * defaulting to null or zero.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdsPlaybackExpiration(@SerializedName("date") val date : String? = null,
                                 @SerializedName("timezone") val timezone : String? = null,
                                 @SerializedName("timezone_type") val timezoneType : Int = 0) : Serializable
