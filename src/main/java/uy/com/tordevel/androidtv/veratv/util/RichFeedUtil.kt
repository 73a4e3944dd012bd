/*
 * Holds one string constant, the display-number extra key.
 */
package uy.com.tordevel.androidtv.veratv.util

object RichFeedUtil {
    const val EXTRA_DISPLAY_NUMBER = "display-number"
}
