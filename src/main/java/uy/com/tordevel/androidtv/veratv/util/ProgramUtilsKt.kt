/*
 * Fills gaps in a channel's program guide for the TV companion library. updateEpg checks whether
 * any program covers the current time. If none does, it prepends a filler Program built from the
 * channel's name, description and artwork. The filler runs from now to the next program's start,
 * or from today's 00:00 to tomorrow's 00:00 when no later program exists. The lookups read the
 * clock on each call, so their results depend on when they run.
 */
package uy.com.tordevel.androidtv.veratv.util

import android.util.Log

import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.Program

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import uy.com.tordevel.androidtv.veratv.extension.isNonNull
import uy.com.tordevel.androidtv.veratv.extension.isNull

/**
 * Both defaults are evaluated once, when the file's class loads, not on each call; the fallback
 * end is 12 hours after that moment.
 */
private val defaultStartProgram = System.currentTimeMillis()
private val defaultEndProgram = System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(INTERVAL_CUSTOM_PROGRAM.toLong(), TimeUnit.HOURS)
private const val INTERVAL_CUSTOM_PROGRAM = 12
private val TAG = "program_util"

/**
 * The input list is copied, not modified, and any filler goes at index 0 of the returned list.
 */
fun updateEpg(channel: Channel, programs: List<Program>): List<Program> {

    val updatedEpgList = programs.toMutableList()

    if (getCurrentProgram(programs).isNull<Program>()) {
        Log.e(TAG, "channel no epg Posicion ${channel.displayNumber}${channel.displayName}")
        val nextProgram = getNextProgram(programs)
        val  newProgram = if (nextProgram.isNull<Program>()){
            getDefaultProgramToChannel(channel)
        } else{
            // Example: at 14:10 with the next program starting at 15:00, the filler spans 14:10 to
            // 15:00.
            getProgramToChannel(channel,System.currentTimeMillis() , nextProgram!!.startTimeUtcMillis)
        }
        updatedEpgList.add(0,newProgram)
    }
    return updatedEpgList
}

/**
 * The match is half-open: a program ending exactly now doesn't count, but one starting now does.
 * The first match in list order wins.
 */
fun getCurrentProgram(programs: List<Program>) : Program? =if (programs.isNonNull<Program>()) {
    val timeMillis = System.currentTimeMillis()
    programs.find { it.startTimeUtcMillis <= timeMillis && it.endTimeUtcMillis > timeMillis }
} else { null }

/**
 * Takes the first program in list order that starts now or later, so it is the soonest one only if
 * the list is sorted by start time.
 */
fun getNextProgram(programs: List<Program>) : Program? =if (programs.isNonNull<Program>()) {
    val timeMillis = System.currentTimeMillis()
    programs.find{ it.startTimeUtcMillis >= timeMillis }
} else { null }


/**
 * The filler program uses the channel's display name, description and app-link poster art, and
 * recording is prohibited.
 */
fun getProgramToChannel(channel: Channel, startMs: Long, endMs: Long): Program {

    Log.d(TAG, String.format("Start %d", startMs))
    Log.d(TAG, String.format("End %d", endMs))

    return Program.Builder(channel)
        .setThumbnailUri(channel.appLinkPosterArtUri)
        .setPosterArtUri(channel.appLinkPosterArtUri)
        .setTitle(channel.displayName)
        .setDescription(channel.description)
        .setStartTimeUtcMillis(startMs)
        .setRecordingProhibited(true)
        .setEndTimeUtcMillis(endMs).build()
}

/**
 * The elvis fallbacks apply only when a date is null; otherwise the day bounds come from
 * configureDate.
 */
fun getDefaultProgramToChannel(channel: Channel): Program {
    return getProgramToChannel(channel,startTimeOfDay()?.time ?: defaultStartProgram, endTimeOfDay()?.time ?: defaultEndProgram)
}

private fun startTimeOfDay() : Date?{
    return configureDate(0, 0)
}

private fun endTimeOfDay() : Date?{
    return configureDate(0, 0, 1)
}

/**
 * Returns now shifted by laterDays days; a negative value moves it back.
 */
fun interval(laterDays: Int = 0) : Date{
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_MONTH, laterDays)
    return calendar.time
}

/**
 * Adds the days first, then sets hour and minute. Seconds and milliseconds keep the current clock
 * values.
 */
private fun configureDate(hours: Int, minute: Int, days: Int = 0) : Date{
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_MONTH, days)
    calendar.set(Calendar.HOUR_OF_DAY, hours)
    calendar.set(Calendar.MINUTE, minute)
    return calendar.time
}
