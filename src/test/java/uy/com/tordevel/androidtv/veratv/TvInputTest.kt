/*
 * Checks the TV input. The setup activity, opened by "setup-channels", syncs the channels and
 * their programmes into the TV provider and schedules a periodic job. With the network off, setup
 * shows an error and can be cancelled. Each stored channel carries an app link that opens the
 * splash, a side panel and a details screen. Results are read both from the tv() transcript and
 * directly from the content resolver, JobScheduler and package manager.
 */
package uy.com.tordevel.androidtv.veratv

import android.app.job.JobScheduler
import android.content.Intent
import android.graphics.Color
import android.media.tv.TvContract.Channels
import android.media.tv.TvContract.Programs
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import uy.com.tordevel.androidtv.veratv.ui.activity.AppLinkDetailsActivity

/**
 * The TV input: channel setup with the EPG sync into the TV's provider, and the channels' app links.
 */
class TvInputTest : TvTest() {
    /**
     * This is a getter, so each use reads the current test's application, since Robolectric
     * creates a new one for every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun channelSetupStoresTheChannelsWithTheirComingDaysAndFinishSchedulesThePeriodicSync() {
        // The second setup updates the channels the first one wrote.
        val screen = tv("wait 6000\nsetup-channels\nwait 4000\ncenter\nsetup-channels\nwait 4000\ncenter\nchannels\n")
        // The setup screen lists each channel as "<display number> <name>", followed by its Finish
        // action.
        assertTrue(screen, screen.contains("screen: Canales en vivo | Cargando los canales y su programación… | " +
                "0 Río Noticias | 1 Río Deportes | 2 Río Cine | Finish"))
        // Result -1 is Activity.RESULT_OK, returned when "center" presses Finish.
        assertTrue(screen, screen.contains("(tv) SetupActivity closed with result -1"))
        assertTrue(screen, screen.last().contains("(tv) channel 1 0 Río Noticias (input " +
                "uy.com.tordevel.androidtv.veratv/.service.TvInputJobService, app link veratv://"))
        assertTrue(screen, screen.last().contains("(tv) 3 channels"))
        // Fetches the programmes of channel row 1 with the latest end first, so the first row is
        // the furthest one the sync stored.
        app.contentResolver.query(Programs.CONTENT_URI, null, "${Programs.COLUMN_CHANNEL_ID} = 1", null,
            "${Programs.COLUMN_END_TIME_UTC_MILLIS} DESC")!!.use {
            assertTrue(it.moveToFirst())
            // 3 * 24 * 3600_000 ms is three days, so the sync must have stored programmes ending
            // more than three days from now.
            assertTrue(it.getLong(it.getColumnIndexOrThrow(Programs.COLUMN_END_TIME_UTC_MILLIS)) >
                    System.currentTimeMillis() + 3 * 24 * 3600_000L)
            // The internal provider data is a blob. It is decoded here as text to find the video
            // URL stored with the programme.
            val data = String(it.getBlob(it.getColumnIndexOrThrow(Programs.COLUMN_INTERNAL_PROVIDER_DATA)))
            assertTrue(data, data.contains("\"video_url\":\"http"))
        }
        // Finishing setup must leave at least one periodic job pending.
        assertTrue(app.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.isPeriodic })
    }

    @Test
    fun aSyncErrorShowsItsMessageAndCancelClosesTheSetup() {
        // With the network off, the sync finds no channels and shows a toast. "center" then
        // cancels, so the activity closes with result 0, Activity.RESULT_CANCELED.
        val screen = tv("wait 6000\nnetwork off\nsetup-channels\nwait 2000\ncenter\n")
        assertTrue(screen, screen.contains("toast: No se encontraron canales"))
        assertTrue(screen, screen.last().contains("(tv) SetupActivity closed with result 0"))
    }

    @Test
    fun aChannelsAppLinkOpensTheSplashAndItsSidePanelShowsItsColourAndMenu() {
        val shot = File.createTempFile("panel", ".png")
        // "app-link 1" opens channel 1's link and "shot" saves the screen to the temp PNG. "down"
        // then moves focus from Abrir canal to Cerrar, and "center" closes the panel.
        val screen = tv("wait 6000\nsetup-channels\nwait 4000\ncenter\napp-link 1\nshot $shot\ndown\ncenter\n")
        assertTrue(screen, screen.contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.AppLinkSidePanelActivity\n" +
                "focus: TextView \"Abrir canal\"\nscreen: VeraTV | Abrir canal | Cerrar"))
        // The pixel at x 300, y 5 of the screenshot must be exactly black, which is the colour the
        // panel shows for the channel.
        assertEquals(Color.BLACK, ImageIO.read(shot).getRGB(300, 5))
        assertTrue(screen, screen.last().contains("(tv) AppLinkSidePanelActivity closed"))
        val link = app.contentResolver.query(Channels.CONTENT_URI, arrayOf(Channels.COLUMN_APP_LINK_INTENT_URI),
            null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        // The link stored in the provider must resolve to the splash activity, so opening a
        // channel starts the app through its normal start path.
        assertEquals("uy.com.tordevel.androidtv.veratv.ui.activity.SplashActivity",
            app.packageManager.resolveActivity(Intent.parseUri(link, 0), 0)!!.activityInfo.name)
        shot.delete()
    }

    @Test
    fun theAppLinkDetailsShowTheirTextAndCloseOnAnAction() {
        // Built directly with Robolectric instead of through tv(), passing the "display-number"
        // extra of channel 1.
        val activity = Robolectric.buildActivity(AppLinkDetailsActivity::class.java,
            Intent(app, AppLinkDetailsActivity::class.java).putExtra("display-number", "1")).setup().get()
        val root = activity.window.decorView
        texts(root).let { assertTrue(it.toString(), it.containsAll(listOf("Canal en vivo", "Ver", "Cerrar"))) }
        // The view that holds focus on opening is an action; clicking it must finish the activity.
        root.findFocus().performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Collects the text of every TextView under view, depth first in child order. Views that are
     * neither groups nor TextViews add nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())
}
