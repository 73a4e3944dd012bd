package uy.com.tordevel.androidtv.veratv.util

import org.junit.Assert.assertEquals
import org.junit.Test

class UtilsTest {

    @Test
    fun aMovieLengthDropsOnlyTheHoursLeadingZero() {
        assertEquals(listOf("0h 45min", "1h 30min"), listOf("00:45:00", "01:30:00").map { formatTimeForMovie(it) })
    }
}
