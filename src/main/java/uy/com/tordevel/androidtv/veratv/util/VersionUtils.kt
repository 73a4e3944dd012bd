package uy.com.tordevel.androidtv.veratv.util

import android.content.Context
import android.content.pm.PackageInfo
import android.util.Log

import uy.com.tordevel.androidtv.veratv.repository.remote.CdsConfigurations

import kotlin.math.sign

const val FILE_TAG = "VersionUtils"

fun shouldForceApkUpdate(context: Context):Boolean{
    // A missing config or mandatory version never forces an update.
    val vMandatory = CdsConfigurations.getDefaultConfig()?.mandatoryVersion ?: return false
    val pInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    val vCode = pInfo.versionName

    // True only when the installed versionName is strictly lower, e.g. "1.2" against "1.10"
    // compares 2 < 10.
    return versionCompare(vCode, vMandatory) < 0
}

/**
 * Returns -1, 0 or 1; null input or a non-numeric segment gives 0 after logging.
 */
private fun versionCompare(str1: String?, str2: String?): Int {
    var rc = 0
    if (str1 != null && str2 != null) {
        try {
            // Trailing empty pieces are dropped, so "1.2." splits like "1.2".
            val vals1 = str1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val vals2 = str2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var i = 0

            // set index to first non-equal ordinal or length of shortest version string
            while (i < vals1.size && i < vals2.size && vals1[i] == vals2[i]) {
                i++
            }
            // Segments are skipped while equal as text, then compared as numbers, so "01" against
            // "1" gives 0.
            rc = if (i < vals1.size && i < vals2.size) {
                //Compare the first non-equal ordinal
                val diff: Int = vals1[i].toInt().compareTo(vals2[i].toInt())
                sign(diff.toDouble()).toInt()
            } else {
                //the strings are equals or one string is a substring of the other
                //e. g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
                sign((vals1.size - vals2.size).toDouble()).toInt()
            }
        } catch (e: Exception) {
            Log.e(FILE_TAG, "Error comparing versions $str1 and $str2", e)
        }
    }
    return rc
}
