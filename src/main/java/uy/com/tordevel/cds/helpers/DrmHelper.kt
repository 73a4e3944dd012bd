/*
 * Reports whether the DRM scheme identified by WIDEVINE_UUID offers any HDCP level on this device,
 * answering false before Android 9 or when the check throws.
 */
package uy.com.tordevel.cds.helpers

import android.media.MediaDrm
import android.os.Build
import android.util.Log
import java.util.UUID

val WIDEVINE_UUID: UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")

fun hasHDCPSupport(): Boolean {
    var isHDCPAvailable = false
    try {
        // MediaDrm es AutoCloseable y expone maxHdcpLevel recien desde API 28
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return isHDCPAvailable
        // use closes the MediaDrm even if reading the level throws.
        MediaDrm(WIDEVINE_UUID).use { mediaDrm ->
            if (mediaDrm.maxHdcpLevel > MediaDrm.HDCP_NONE) isHDCPAvailable = true
        }
    } catch (e: Exception) {
        Log.e("drm", e.message ?: "")
    }

    return isHDCPAvailable
}
