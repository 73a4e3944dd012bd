/*
 * Holds a countdown split into days, hours, minutes and seconds, exposing each part as a
 * zero-padded string.
 */
package uy.com.tordevel.androidtv.veratv.ui.vo

data class CountDownTime(
    private val days: Long = 0,
    private val hours: Long = 0,
    private val minutes: Long = 0,
    private val seconds: Long = 0
) {
    val daysStr
        get() = template(days)
    val hoursStr
        get() = template(hours)
    val minutesStr
        get() = template(minutes)
    val secondStr
        get() = template(seconds)


    private fun template(value: Long): String {
        // Pads to at least two digits: 5 becomes "05", while 123 stays "123".
        return String.format("%02d", value)
    }
}
