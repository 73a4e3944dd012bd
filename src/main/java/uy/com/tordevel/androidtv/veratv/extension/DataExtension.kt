/*
 * Shared helpers for null-tolerant Gson parsing, running blocking work on the IO dispatcher, null
 * checks, and Date arithmetic and formatting. Each Date helper that builds a Calendar copies the
 * receiver into a fresh Calendar.getInstance(), changes fields there and returns calendar.time, so
 * the receiver Date is left unchanged. Formatting takes its patterns and text from
 * Constants.DateOfFormat and uses the device's default locale.
 */
package uy.com.tordevel.androidtv.veratv.extension

import android.text.format.DateUtils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import uy.com.tordevel.androidtv.veratv.repository.Constants
import uy.com.tordevel.androidtv.veratv.util.DatetimeUtils

/**
 * The anonymous TypeToken subclass keeps the full reified type, generics included, so
 * fromJson<List<Foo>>(json) gives a typed list. Malformed JSON gives null instead of throwing
 * JsonParseException.
 */
inline fun <reified T> Gson.fromJson(json: String): T? =
    try {
        this.fromJson(json, object : TypeToken<T>() {}.type)
    } catch (ex: JsonParseException) {
        null
    }

/**
 * The block runs on Dispatchers.IO within this scope, and await() returns its value or rethrows
 * whatever ioFun threw.
 */
fun <T> CoroutineScope.asyncIO(ioFun: () -> T): Deferred<T> = async(Dispatchers.IO) { ioFun() }

val Any?.isNull: Boolean
    get() {
        return this == null
    }

val Any?.isNonNull: Boolean
    get() {
        return !this.isNull
    }

// The same checks in the call forms the code uses: x.isNull(), isNull(x), x.isNonNull(), isNonNull(x).
@JvmName("isNullReceiver")
fun <T> T?.isNull(): Boolean = this == null

@JvmName("isNullValue")
fun isNull(value: Any?): Boolean = value == null

@JvmName("isNonNullReceiver")
fun <T> T?.isNonNull(): Boolean = this != null

@JvmName("isNonNullList")
fun <T> List<T>?.isNonNull(): Boolean = this != null

@JvmName("isNonNullValue")
fun isNonNull(value: Any?): Boolean = value != null

/**
 * Shifts this Calendar in place and returns it, so calls can be chained. A null adds nothing, and
 * 90 moves the time forward by 1 min 30 s.
 */
fun Calendar.sinceNow(seconds: Int?) = apply { add(Calendar.SECOND, seconds ?: 0) }

fun Calendar.fromMilliseconds(milliseconds: Long?) =
    apply { timeInMillis = milliseconds ?: 0L }

fun Date.toMinutesOnly(): Date {
    return Calendar.getInstance().let { calendar ->
        calendar.time = this
        calendar.set(Calendar.SECOND, 0)
        calendar.time
    }
}

/**
 * Calendar.add carries over into the month and year, so Jan 31 plus 1 gives Feb 1, and negative
 * days go back.
 */
fun Date?.addDays(days: Int): Date {
    return Calendar.getInstance().let { calendar ->
        calendar.time = this
        calendar.add(Calendar.DATE, days)
        calendar.time
    }
}

val Date.hourFormat: String
    get() = DatetimeUtils.formatHour(this)

fun Date?.simpleTime(): String = SimpleDateFormat(Constants.DateOfFormat.SHORT_TIME, Locale.getDefault()).format(this)

fun Date?.dateName(): String {
    var result = SimpleDateFormat(Constants.DateOfFormat.NAME_DATE, Locale.getDefault()).format(this)
    // When the date falls on today, the formatted name is replaced by
    // Constants.DateOfFormat.TODAY_TEXT.
    if (DateUtils.isToday(this!!.time)) result = Constants.DateOfFormat.TODAY_TEXT
    return result
}


/**
 * @return copy of this date at the midnight of the same day
 */
fun Date.midnight(): Date {
    return Calendar.getInstance().let { cal ->
        cal.time = this
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.time
    }
}

/**
 * @return copy of this date at 23:59 of the same day
 */
fun Date.lastMinute(): Date {
    return Calendar.getInstance().let { cal ->
        cal.time = this
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 0)
        cal.time
    }
}
