/*
 * Builds an HMAC-SHA256 request token as hex and reads the Widevine device unique id as Base64.
 * Both functions return an empty string when anything throws.
 */
package uy.com.tordevel.cds.utils

import android.media.MediaDrm
import android.os.Build
import android.util.Base64
import android.util.Log
import uy.com.tordevel.cds.extensions.toHex
import uy.com.tordevel.cds.helpers.WIDEVINE_UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

private const val HMAC_SHA256 = "HmacSHA256"

fun getAuthToken(
    secret: String,
    url: String,
    headers: Map<String, String?>,
    params: Map<String, String>
): String {
    return try {
        // The message is the url, then header values, then param values, with no separators and in
        // map iteration order. A null header value joins as the text "null". An encoded "%40"
        // becomes "@", so both forms hash alike.
        val message =
            (url + headers.values.joinToString("") + params.values.joinToString("")).replace(
                "%40",
                "@"
            )
        val mac: Mac = Mac.getInstance(HMAC_SHA256)
        mac.init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), HMAC_SHA256))
        val hash = mac.doFinal(message.toByteArray(Charsets.UTF_8))
        hash.toHex()
    } catch (e: Exception) {
        // The error is logged at debug level, and the caller gets an empty token rather than an
        // exception.
        Log.d("getAuthToken", e.message ?: "")
        ""
    }
}

fun getDeviceIdentifier(): String {
    return try {
        // MediaDrm exists only from API 18, so older devices get an empty id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val wvDrm = MediaDrm(WIDEVINE_UUID)
            val widevineId = wvDrm.getPropertyByteArray("deviceUniqueId")
            Base64.encodeToString(widevineId, Base64.NO_WRAP)
        } else {
            ""
        }
    } catch (e: Exception) {
        ""
    }
}
