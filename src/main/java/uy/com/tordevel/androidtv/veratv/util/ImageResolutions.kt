/*
 * Holds constant numeric image resolutions from 420 up to 3840, plus six string size keys.
 */
package uy.com.tordevel.androidtv.veratv.util

object ImageResolutions {

    val SMALL = 420
    val MEDIUM = 640
    val LARGE = 1920
    val EXTRA_LARGE = 3840

    val SH = "stb_h_s"
    val MH = "stb_h_m"
    val LH = "stb_h_l"
    val XLH = "stb_h_xl"
    val SV = "stb_v_s"
    val MV = "stb_v_m"
}
