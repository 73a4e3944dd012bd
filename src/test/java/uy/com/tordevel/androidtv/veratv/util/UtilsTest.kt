/*
 * Runs plain unit checks of helpers without the TV. It covers movie-length formatting, event start
 * times, config JSON that arrives as an escaped string, and mapping a season that has no chapter
 * list.
 */
package uy.com.tordevel.androidtv.veratv.util

import com.google.gson.JsonPrimitive
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import uy.com.tordevel.androidtv.veratv.repository.mappings.SeasonMapper
import uy.com.tordevel.androidtv.veratv.util.deserializer.stringToJson
import uy.com.tordevel.cds.models.CdsTemporada

class UtilsTest {

    @Test
    fun aMovieLengthDropsOnlyTheHoursLeadingZero() {
        // "00:45:00" becomes "0h 45min": the hour keeps one digit even when it is zero, and the
        // minutes keep both.
        assertEquals(listOf("0h 45min", "1h 30min"), listOf("00:45:00", "01:30:00").map { formatTimeForMovie(it) })
    }

    @Test
    fun anEventAtFivePastShowsItsMinuteInTwoDigits() {
        // Calendar.set leaves the seconds at their current value; only the " - HH:mm" suffix is
        // checked, so they don't matter.
        val start = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 17, 21, 5) }.time
        assertTrue(getEventStartDate(start, start).endsWith(" - 21:05"))
    }

    @Test
    fun aConfigSentAsAStringKeepsItsOwnEscapes() {
        // JsonPrimitive.toString wraps the object text in quotes and escapes its quotes and
        // backslashes. stringToJson must remove exactly that one level of escaping.
        val sent = JsonPrimitive("""{"mensaje":"Dijo \"hola\"\nadiós"}""").toString()
        assertEquals("""{"mensaje":"Dijo \"hola\"\nadiós"}""", sent.stringToJson())
    }

    @Test
    fun aSeasonWithoutItsChapterListHasNoChapters() {
        // A null infoCapitulos maps to an empty chapter list, not null.
        assertEquals(emptyList<Any>(), SeasonMapper().map(CdsTemporada(id = 301, infoCapitulos = null))!!.chapters)
    }
}
