/*
 * Formatting and navigation helpers: Spanish event dates, text capitalization, movie duration
 * strings, and opening the app's store page. Dates use the fixed es-UY locale, while
 * capitalization follows the device's default locale.
 */
package uy.com.tordevel.androidtv.veratv.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Calendar
import java.util.Date
import java.util.Locale

const val LOCALE_LANG = "es"
const val LOCALE_DEF_COUNTRY = "UY"
/**
 * Supplies the short day and month names in getEventStartDate, whatever the device language.
 */
val LOCALE_UY = Locale(LOCALE_LANG, LOCALE_DEF_COUNTRY)

fun getEventStartDate(start: Date?, end: Date?): String{
    val cStart = Calendar.getInstance()
    val cEnd = Calendar.getInstance()

    cStart.time = start
    cEnd.time = end

    // Only the start date feeds the text. Its hour is not padded, so a start at 9:05 ends in
    // "9:05" and one at 21:07 ends in "21:07".
    val dow: String = cStart.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, LOCALE_UY)
    val moy: String = cStart.getDisplayName(Calendar.MONTH, Calendar.SHORT, LOCALE_UY)

    // Builds "<day> <date> de <month> - H:MM", the minute always with two digits.
    return dow + " " +
            cStart[Calendar.DATE].toString() + " de " +
            moy + " - " +
            cStart[Calendar.HOUR_OF_DAY].toString() + ":" + cStart[Calendar.MINUTE].toString().padStart(2, '0')
}

fun lowerAndCapitalize(text: String):String {
    // "THE MATRIX" becomes "The matrix": the whole text is lowercased first, then only its first
    // character is title-cased.
    return text.lowercase(Locale.getDefault())
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault())
            else it.toString() }
}

/**
 * "01:45" becomes "1h 45min"; text without ':' throws IndexOutOfBoundsException at parts[1].
 */
fun formatTimeForMovie(time: String): String{

    val parts = time.split(":")
    var hours = ""
    var mins = ""

    if(parts[0] != null && parts[1] != null){
        // Only one leading zero is removed: "00:30" becomes "0h 30min". The minutes keep their
        // padding, so "10:05" gives "10h 05min".
        hours = if(parts[0].startsWith("0"))
            parts[0].substring(1) else parts[0]

        mins = parts[1]
    }

    return "${hours}h ${mins}min"
}

/**
 * Opens the app's page in the store: the market intent, or the web page when no store app takes
 * it.
 */
fun openPlayStore(context: Context) {
    val packageName = context.packageName
    // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context.
    val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(market)
    } catch (e: ActivityNotFoundException) {
        // This browser fallback is not wrapped in a try, so an ActivityNotFoundException raised
        // here reaches the caller.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
