/*
 * Supplies fixed ids, the tracking host and device details for the content service, with the
 * device values read from Build once when the object is first used; each call to
 * getServiceConfigurations builds a new map.
 */
package uy.com.tordevel.androidtv.veratv.repository

import android.os.Build
import androidx.collection.ArrayMap

object Configuration {

    const val CDS_URL_TRACING = "https://tracking.example"

    const val DOMAIN_LUA = "lua"

    const val CDS_FRONTEND_ID = 1198

    val model: String = Build.MODEL
    val release: String = Build.VERSION.RELEASE
    private val os: String = "AndroidTV $release"
    private const val DEVICE_PLATFORM = "TV"

    const val CDS_SERVICE_ID = 3

    const val CDS_SYSTEM_ID = 1

    fun getServiceConfigurations(): ArrayMap<Int, String> {
        return ArrayMap<Int, String>()
            .apply {
                put(
                    CDS_SERVICE_ID, "SERVICE_KEY_PLACEHOLDER"
                )
            }
    }

    fun getExtraData(): String {
        // With release "11", os is "AndroidTV 11", so this returns "TV - AndroidTV 11".
        return "${DEVICE_PLATFORM} - $os"
    }

    fun getDefaultServideID(): Int {
        return CDS_SERVICE_ID
    }

    const val IS_USER_WATCHING_INTERVAL = 10800000L // 3hs
}
