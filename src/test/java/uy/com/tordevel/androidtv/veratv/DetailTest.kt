/*
 * Drives the app on the stub TV with scripted remote commands and checks the text each detail or
 * series cover screen prints. asAnaHavingPlayed posts a PLAYING trace for ana straight to the
 * repository before the script runs, so the home that loads at start lists that content in
 * continue watching. Afterwards it marks both contents complete, ends the session and removes the
 * account. started then drains the shadow application's queue of started intents and lets each
 * test compare the last few activities it opened.
 */
package uy.com.tordevel.androidtv.veratv

import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsManager
import uy.com.tordevel.cds.enums.TraceAction
import uy.com.tordevel.cds.filter.TraceParam

/**
 * A content's detail and a series' cover, opened from the home's "continue watching" row as ana
 * (signed in through the app) and from there as never played.
 */
class DetailTest : TvTest() {
    /** From the start to ana's first "continue watching" card. */
    private val signedIn = "wait 5000\n" + "down\n".repeat(7) + "right\nwait 500\ncenter\nwait 1000\ncenter\nwait 1000\n" +
            "type ana\ndown\ntype ana12345\ndown\ncenter\nwait 5000\n" + "up\n".repeat(5) + "wait 1000\n"

    /**
     * Runs the commands with ana having played the content partway; after, what she played is marked
     * complete and her session and account are closed, as they were before.
     */
    private fun asAnaHavingPlayed(contentId: Int, commands: String, alsoPlays: Int): String {
        // Uses the default position 600, so the content counts as played partway rather than
        // unwatched.
        played(contentId, TraceAction.PLAYING)
        // The finally block runs even when the script or the TV fails, so the next test never
        // inherits an open session, a signed-in account or a half-played content.
        try {
            return tv(signedIn + commands)
        } finally {
            // Position 100000 with COMPLETE closes the partial trace that was posted before the
            // script ran.
            played(contentId, TraceAction.COMPLETE, 100000)
            // The script itself plays alsoPlays, leaving the player's own traces for it, so that
            // content is closed out the same way.
            played(alsoPlays, TraceAction.COMPLETE, 100000)
            // Takes the same two leading arguments as the playback events posted in played.
            runBlocking { CdsManager.repository.endSessionSynced(1, 3) }
            AuthenticationManager.removeAccount {}
        }
    }

    /**
     * runBlocking waits until the suspending post finishes, so the trace is on the server before
     * the TV starts.
     */
    private fun played(contentId: Int, action: TraceAction, position: Int = 600) = runBlocking {
        CdsManager.repository.postPlaybackEvent(1, 3, action.value, TraceParam.Builder().contentId(contentId)
            .customerUser("ana").playbackPosition(position).build().toMap())
    }

    /** The activities the app started, oldest first, as "Activity content [flag]". */
    private fun started(): List<String> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .toList().reversed().map { it.component!!.shortClassName.substringAfterLast('.') + " " + content(it) +
                if (it.getBooleanExtra("force_play_from_start", false)) " from start" else "" }

    /**
     * Yields null when the intent carries no ext_content, and that null ends up in the string that
     * started builds.
     */
    private fun content(intent: Intent) = (intent.getSerializableExtra("ext_content") as IContent?)?.publicId

    @Test
    fun aContentShowsItsInfoActionsAndRelatedPages() {
        // The script opens the card, picks Continuar viendo, then Ver desde el principio, then the
        // related row, and from there plays v114.
        val screen = asAnaHavingPlayed(101, "center\nwait 4000\ncenter\nwait 1000\nback\nright\ncenter\nwait 1000\nback\n" +
                "right\ncenter\nwait 2000\ndown\ncenter\nwait 4000\ncenter\nwait 1000\n", 114)
        assertTrue(screen, screen.contains("screen: Continuar viendo | Ver desde el principio | Contenido relacionado | " +
                "El faro del sur | ATP 2023 1h 30min | Un farero solitario descubre que la costa esconde un secreto de otra época. | " +
                "Dirección: Sofía Castro | Elenco: Lucía Fernández, Martín Rodríguez"))
        // The related row's second page (same genre, five a page, less the content shown) holds the last one.
        assertTrue(screen, screen.contains("screen: Ver | Contenido relacionado | Sombras del puerto | R 2020 1h 31min"))
        // Fails if any field was rendered from a missing value.
        assertFalse(screen, screen.contains("null"))
        // takeLast(5) drops the activities started before the card, such as the splash and the
        // home.
        assertEquals(listOf("ContentDetailActivity v101-faro-del-sur", "CdsPlayerActivity v101-faro-del-sur",
            "CdsPlayerActivity v101-faro-del-sur from start", "ContentDetailActivity v114-sombras-del-puerto",
            "CdsPlayerActivity v114-sombras-del-puerto"), started().takeLast(5))
    }

    @Test
    fun anEpisodeOfASeriesNeverPlayedPlaysToItsEndAndReturnsToTheCover() {
        // The 1,600,000 ms wait is longer than a 25-minute (1,500,000 ms) episode, so playback
        // reaches its end and the player closes.
        val screen = tv("wait 5000\nsearch\ntype a\nenter\nwait 3000\ndown\ncenter\nwait 2000\ndown\ndown\ncenter\n" +
                "wait 3000\nwait 1600000\n").last()
        assertTrue(screen, screen.contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.SeriesCoverActivity"))
        assertTrue(screen, screen.contains("screen: Temporada 1 | La mudanza"))
    }

    @Test
    fun aSeriesShowsItsSeasonsAndPlaysEpisodes() {
        val screen = asAnaHavingPlayed(402, "center\nwait 4000\ncenter\nwait 1000\nback\ndown\ndown\n" +
                "up\nup\nright\ncenter\nwait 500\ndown\ncenter\nwait 1000\ncenter\nwait 1000\n", 404)
        assertTrue(screen, screen.contains("screen: Continuar T1E2 | Elegir temporada | Historias de barrio | ATP 2024 | " +
                "Los vecinos de un pasaje del Cordón comparten alegrías, peleas y secretos."))
        // The trailing newline proves that the list ends with Temporada 2's episodes.
        assertTrue(screen, screen.contains("screen: Temporada 1 | La mudanza | 00:25:00 | Una familia llega al pasaje con un camión y " +
                "demasiados muebles. | El medianero | 00:26:00 | Fiesta en el pasaje | 00:27:00 | Temporada 2 | Obras | La asamblea\n"))
        // The trailing newline shows that the season chooser offers only these two seasons.
        assertTrue(screen, screen.contains("screen: Temporada 1 | Temporada 2\n"))
        assertEquals(listOf("SeriesCoverActivity s201-historias-de-barrio", "CdsPlayerActivity e402-el-medianero",
            "CdsPlayerActivity e404-obras"), started().takeLast(3))
    }
}
