package uy.com.tordevel.androidtv.veratv

import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper.getMainLooper
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.repository.models.Content
import uy.com.tordevel.androidtv.veratv.repository.response.TokenResponse
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CUSTOMS_ERRORS
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity
import uy.com.tordevel.cds.CdsServer

/**
 * Playing content as the TV does: the player's controls, tracing, resume, errors, the options
 * dialog, "are you still watching?" and the continue-watching row.
 */
class PlayerTest : TvTest() {
    companion object {
        /** From the first channel card, the movie "El faro del sur" (first of Destacados) in detail. */
        const val TO_MOVIE = "wait 8000\nright\ndown\ndown\ndown\ncenter\nwait 3000\n"
        const val PLAYER = "activity: uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity"
        const val DETAIL = "activity: uy.com.tordevel.androidtv.veratv.ui.activity.ContentDetailActivity"
    }

    /** The output after each command, in order (index 0: the start). */
    private fun String.steps(): List<String> = split("\n> ")

    /** The account manager AuthenticationManager reads (TvTest gives it this test's). */
    private val accounts: AccountManager
        get() = AccountManager.get(RuntimeEnvironment.getApplication())

    /**
     * Runs with ana signed in as the sign-in form does it (the service's tokens, then the account),
     * no playback recorded and her other tests' sessions not counted; then closes the app's
     * session, signs out and puts the server's records and limits back as they were.
     */
    private fun <T> asAna(run: () -> T): T {
        val traces = traces
        val saved = ArrayList(traces)
        traces.clear()
        val body = FormBody.Builder().add("grant_type", "password").add("username", "ana").add("password", "ana12345").build()
        val tokens = OkHttpClient().newCall(Request.Builder().url(CdsServer.server.oidcUrl() + "/oidc/token").post(body).build())
            .execute().use { Gson().fromJson(it.body()!!.string(), TokenResponse::class.java) }
        val manager = accounts
        CdsServer.server.setSessionLimits(99, 99)
        AuthenticationManager.addUserAccount(RuntimeEnvironment.getApplication(), tokens)
        try {
            return run()
        } finally {
            runCatching { runBlocking { VeraTVApplication.cdsRepository.endSessionSynced(1, 3) } }
            CdsServer.server.setSessionLimits(5, 3)
            manager.accounts.forEach { manager.removeAccountExplicitly(it) }
            traces.clear()
            traces.addAll(saved)
        }
    }

    /** The server's trace records, which its "last viewed" is computed from. */
    @Suppress("UNCHECKED_CAST")
    private val traces: MutableList<Map<String, String>>
        get() = StubServer::class.java.getDeclaredField("traces").apply { isAccessible = true }
            .get(CdsServer.server) as MutableList<Map<String, String>>

    @Test
    fun playsWithControlsFromTheRemoteAndClosesAtTheEnd() {
        val steps = tv(TO_MOVIE + "center\nwait 5000\nleft\nup\nright\ndown\ncenter\nwait 6000\nwait 5500000\n").steps()
        assertTrue(steps[9], steps[9].endsWith("$PLAYER\nfocus: none\nscreen: "))
        // A key shows the controls (and pauses): position and duration of the HLS playlist.
        assertTrue(steps[10], steps[10].contains("focus: ImageButton #playButton") && Regex("screen: 00:0\\d \\| 01:30:00").containsMatchIn(steps[10]))
        assertTrue(steps[12], Regex("focus: SeekBar #seekbar\nscreen: 00:3\\d \\| 01:30:00").containsMatchIn(steps[12]))
        assertTrue(steps[13], steps[13].contains("focus: ImageButton #playButton"))
        // Center plays on; 5 s later the controls hide; the end of the movie closes the player.
        assertTrue(steps[15], steps[15].endsWith("$PLAYER\nfocus: none\nscreen: "))
        assertTrue(steps[16], steps[16].contains(DETAIL))
    }

    @Test
    fun aDrmContentPlaysWithTheLicenseForItsSetupsToken() = asAna {
        // "Noche de tango" (2nd of Destacados, in ana's package) is served with Widevine.
        val shown = tv("wait 8000\nright\ndown\ndown\ndown\nright\ncenter\nwait 3000\ncenter\nwait 4000\nleft\n").last()
        assertTrue(shown, Regex("$PLAYER\nfocus: ImageButton #playButton\nscreen: 00:0\\d \\| 01:55:00").containsMatchIn(shown))
        assertEquals(1, CdsServer.server.licenses().size)
    }

    @Test
    fun aSignedInUsersPlaybackIsTraced() = asAna {
        tv("wait 8000\nright\ncenter\nwait 4000\nleft\nwait 1000\nback\nwait 2000\n")
        val traces = CdsServer.server.traces().filter { it["contenido_id"] == "501" }
        // Play, playing at the first time change, pause as the controls open, complete as it closes.
        assertEquals(traces.toString(), listOf("play", "playing", "pause", "complete"), traces.map { it["accion"] })
        traces.forEach {
            assertEquals("ana", it["customer_user"])
            assertEquals("Río Noticias", it["contenido_nombre"])
            assertTrue(it.toString(), it["sesion_token"]!!.isNotEmpty() && it["playback_current_position"] != null)
        }
    }

    @Test
    fun continueResumesAtTheSavedPositionAndFromStartAtZero() = asAna {
        traces.add(mapOf("accion" to "playing", "contenido_id" to "101", "customer_user" to "ana", "playback_current_position" to "600"))
        val steps = tv("wait 8000\nright\ndown\ndown\ndown\ncenter\nwait 3000\ncenter\nwait 4000\nleft\nback\nwait 2000\nright\ncenter\nwait 4000\nleft\n").steps()
        assertTrue(steps[7], steps[7].contains("focus: Button #lb_action_button \"Continuar viendo\""))
        assertTrue(steps[10], Regex("screen: 10:0\\d \\| 01:30:00").containsMatchIn(steps[10]))
        assertTrue(steps[13], steps[13].contains("focus: Button #lb_action_button \"Ver desde el principio\""))
        assertTrue(steps[16], Regex("screen: 00:0\\d \\| 01:30:00").containsMatchIn(steps[16]))
    }

    @Test
    fun loginRequiredLeadsToSignInAndPaidShowsTheRestriction() {
        // "Rumbo al norte" (4th of Destacados) is for registered users.
        val anonymous = tv("wait 8000\nright\ndown\ndown\ndown\nright\nright\nright\ncenter\nwait 3000\ncenter\nwait 3000\ndown\nright\ncenter\nwait 2000\n").steps()
        assertTrue(anonymous[12], anonymous[12].contains("Para ver este contenido tenés que iniciar sesión | Cancelar | Iniciar sesión"))
        assertTrue(anonymous[16], anonymous[16].contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.AccountSettingsActivity"))
        // "El heredero" (first of Estrenos) is rented: the configured TVOD message.
        asAna {
            val paid = tv("wait 8000\nright\ndown\ndown\ndown\ndown\ncenter\nwait 3000\ncenter\nwait 3000\n").last()
            assertTrue(paid, paid.contains("Este contenido es de alquiler. Alquilalo para verlo."))
        }
    }

    @Test
    fun anyOtherFailureClosesThePlayerWithItsMessage() {
        // A content the service does not know: its setup fails with a plain error.
        val intent = Intent(RuntimeEnvironment.getApplication(), CdsPlayerActivity::class.java)
            .putExtra(CdsPlayerActivity.EXT_CONTENT, Content(_publicId = "v999-no-existe", _type = "VIDEO"))
        val player = Robolectric.buildActivity(CdsPlayerActivity::class.java, intent).setup().get()
        for (i in 1..200) if (!player.isFinishing) Thread.sleep(50).also { shadowOf(getMainLooper()).idle() }
        assertEquals(CUSTOMS_ERRORS, shadowOf(player).resultCode)
        assertEquals("Contenido no encontrado", shadowOf(player).resultIntent.getStringExtra("info_error"))
    }

    @Test
    fun theSubtitleButtonOffersThePlayersTracksAndTheChoiceIsRemembered() = asAna {
        val steps = tv("wait 8000\nright\ncenter\nwait 4000\nleft\nright\ncenter\ndown\ncenter\nwait 1000\nback\nwait 2000\n" +
                "center\nwait 4000\nleft\nright\ncenter\ndown\n").steps()
        assertTrue(steps[7], steps[7].contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.dialog.OptionsDialog\n" +
                "focus: TextView \"Off\"\nscreen: Subtítulos | Off | Español | English | Audio | Español | English"))
        // Español is the default subtitle, so Down skips it; English is chosen and saved by index.
        assertTrue(steps[8], steps[8].contains("focus: TextView \"English\""))
        assertEquals("2", accounts.getUserData(accounts.accounts[0], "config_subtitle_index"))
        // Played again, the remembered English is the selected one.
        assertTrue(steps[18], steps[18].contains("focus: TextView \"Español\""))
    }

    @Test
    fun afterTheIntervalItAsksWhetherTheUserIsStillWatching() {
        val asked = tv("wait 8000\nright\ncenter\nwait 10810000\ncenter\nwait 2000\n").steps()
        assertTrue(asked[4], asked[4].contains("¿Seguís ahí? | Estás viendo Río Noticias | Seguir viendo | Volver"))
        assertTrue(asked[5], asked[5].contains(PLAYER))
        // Back leads to the home already open, with the player closed: Back from there leaves the app.
        val back = tv("wait 8000\nright\ncenter\nwait 10810000\ndown\ncenter\nwait 2000\nback\nback\n").steps()
        assertTrue(back[6], back[6].contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.MainActivity"))
        assertTrue(back.last(), back.last().contains("(tv) the app has closed"))
    }

    @Test
    fun aMoviePlayedPartWayShowsInContinueWatching() = asAna {
        val steps = tv(TO_MOVIE + "center\nwait 5000\nleft\nup\nright\nright\nright\nback\nwait 2000\nback\nwait 3000\nup\ncenter\nwait 3000\n").steps()
        assertTrue(steps[5], steps[5].contains("Destacados") && !steps[5].contains("Continuar viendo"))
        // Back on home, the row is there; center on its card offers to continue.
        assertTrue(steps[19], steps[19].contains("Continuar viendo"))
        assertTrue(steps[21], steps[21].contains("$DETAIL\nfocus: Button #lb_action_button \"Continuar viendo\"") &&
                steps[21].contains("El faro del sur"))
        assertTrue(CdsServer.server.traces().last { it["contenido_id"] == "101" }["playback_current_position"]!!.toInt() >= 90)
    }
}
