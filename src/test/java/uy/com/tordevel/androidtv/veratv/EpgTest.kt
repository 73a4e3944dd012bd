package uy.com.tordevel.androidtv.veratv

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.io.StringReader
import javax.imageio.ImageIO
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import stubtv.Tv
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase

/**
 * The EPG guide, as the TV runs it, from the home's EPG card.
 */
class EpgTest : TvTest() {

    @Test
    fun theGuideShowsTheDayAndPlaysTheAiringChannel() {
        val logos = File.createTempFile("epg", "").path
        val out = ByteArrayOutputStream()
        // The cached channels are written again once the guide is open, as the home's refresh does.
        thread(isDaemon = true) {
            while (!out.toString("UTF-8").contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.EpgActivity")) Thread.sleep(100)
            val dao = AppContentDatabase.getInstance(RuntimeEnvironment.getApplication()).contentDao
            dao.updateData(dao.getAllChannelsForSearchCursor())
        }
        Tv().run(BufferedReader(StringReader("wait 5000\n" + "down\n".repeat(6) + "right\ncenter\nwait 5000\n" +
                "right\ncenter\nwait 3000\nleft\ncenter\nwait 3000\ndown\ncenter\nwait 3000\nback\nwait 2000\n" +
                "shot $logos-1.png\ndown\nup\nright\nwait 2000\nshot $logos-2.png\nright\nright\n")),
                PrintStream(out, true, "UTF-8"))
        val steps = out.toString("UTF-8").split("\n> ")
        // 9-10: the guide, alone, on today; its programmes marked.
        assertTrue(steps[10], steps[10].contains("focus: ImageButton #button_minus\nscreen: Hoy | ") && steps[10].contains("AHORA"))
        // 11-16: the next day has nothing airing; the previous day is today again.
        assertFalse(steps[13], steps[13].contains("screen: Hoy") || steps[13].contains("AHORA"))
        assertTrue(steps[16], steps[16].contains("screen: Hoy") && steps[16].contains("AHORA"))
        // 17-19: the airing programme is selected; center plays its channel.
        assertTrue(steps[17], steps[17].contains("focus: EpgGridCardView \"") && steps[17].contains(" | AHORA\"\n"))
        assertTrue(steps[19], steps[19].contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity"))
        // 23-24: down then up stays in the channel's column.
        assertTrue(steps[24], steps[24].contains("focus: EpgGridCardView"))
        // 22, 25-27: the logo follows the channel (Río Noticias blue, Río Deportes green).
        val blue = ImageIO.read(File("$logos-1.png")).getRGB(960, 180)
        val green = ImageIO.read(File("$logos-2.png")).getRGB(960, 180)
        assertTrue(Integer.toHexString(blue), blue and 0xff > (blue shr 8) and 0xff)
        assertTrue(Integer.toHexString(green), (green shr 8) and 0xff > green and 0xff)
        // 28-29: three channels, once each, though the cache came again: Río Cine is the last.
        assertEquals(steps[28].substringAfter("focus: ").substringBefore("\n"), steps[29].substringAfter("focus: ").substringBefore("\n"))
    }
}
