/*
 * Shared date helpers covering fixed formats for JSON timestamps, filter dates and hours,
 * unit-converted differences, lenient parsing and elapsed-percentage calculation. Each formatter
 * is a single instance held by the object.
 */
package uy.com.tordevel.androidtv.veratv.util

import android.util.Log

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object  DatetimeUtils {

    private val TAG: String = DatetimeUtils::class.java.simpleName

    private val formatJson = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    private val formatFilter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * No locale is given, so the device's default locale applies.
     */
    private val hourFormat = SimpleDateFormat("HH:mm")


    fun formatDateForFilter(date: Date): String {
        return formatFilter.format(date)
    }

    fun formatHour(date: Date): String {
        return hourFormat.format(date)
    }

    /**
     * The result is positive when date2 is later. convert truncates, so 90 seconds in MINUTES
     * gives 1.
     */
    fun getDateDiff(date1: Date, date2: Date, timeUnit: TimeUnit): Long {
        val diffInMillisecond: Long = date2.time - date1.time
        return timeUnit.convert(diffInMillisecond, TimeUnit.MILLISECONDS)
    }

    /**
     * On a ParseException the error is logged and the current time is returned instead.
     */
    fun parseDateOrDefault(strDate: String): Date {
        val date: Date? = try {
            formatJson.parse(strDate)
        } catch (err: ParseException) {
            Log.e(TAG, "$strDate error parseando fecha ${err.message }")
            null
        }
        return date ?: Date()
    }

    /**
     * Returns 0 when either bound is null, the span is zero or negative, or now is not after from.
     * Example: from 10:00 to 12:00 at 11:00 gives 3600*100/7200 = 50. The result is not clamped,
     * so after to it exceeds 100.
     */
    fun progressWithinSpan(from: Date?, to: Date?): Int {
        if(from != null && to != null) {
            val totalSpan = getDateDiff(from, to, TimeUnit.SECONDS)
            if (totalSpan > 0) {
                val actual = Calendar.getInstance().time;
                val elapsedTime = getDateDiff(from, actual, TimeUnit.SECONDS)
                if(elapsedTime.toInt() > 0)
                    return (elapsedTime * 100 / totalSpan).toInt()
            }
        }
        return 0
    }

}
