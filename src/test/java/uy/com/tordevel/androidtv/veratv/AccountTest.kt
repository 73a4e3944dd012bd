/*
 * Drives the TV through scripted key presses passed to tv(), then checks the returned transcript
 * and the sign-in state held by AuthenticationManager and CdsManager. Two script prefixes are
 * shared: one reaches and opens the account row, the other adds an account through the system
 * account flow. Some tests first lower the test server's token lifetime or session limits to force
 * expiry or refusal. The @After step restores those values, so later tests see the same server.
 */
package uy.com.tordevel.androidtv.veratv

import android.accounts.AccountManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.helper.VeraTVAuthenticator
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsManager
import uy.com.tordevel.cds.CdsServer

/**
 * Sign in, sign out and the session upkeep, as the TV runs them. Each test ends anonymous: its
 * content-service session closed and the account removed.
 */
class AccountTest : TvTest() {

    /**
     * Waits 5 s for home to load, presses down seven times and then center.
     */
    private val toAccountRow = "wait 5000\n" + "down\n".repeat(7) + "center\n"
    /**
     * Adds the account with a user name and a password, moving down between fields and to the
     * button, then waits 4 s for the sign-in to finish.
     */
    private val addAccount = "wait 5000\nadd-account\ntype ana\ndown\ntype ana12345\ndown\ncenter\nwait 4000\n"

    @After
    fun endAnonymous() {
        runBlocking { CdsManager.repository.endSessionSynced(1, 3) }
        AuthenticationManager.removeAccount {}
        // Puts back the values that the token-expiry and session-limit tests change, so a test
        // that runs later gets a one-hour token and the usual limits.
        CdsServer.server.setTokenLifetime(3600)
        CdsServer.server.setSessionLimits(5, 3)
    }

    @Test
    fun signInChecksTheFieldsThenTheServerAndShowsTheAccount() {
        val screen = tv(toAccountRow + "center\nwait 1000\ncenter\nwait 500\ndown\ndown\ncenter\n" +
                "up\nup\ntype ana\ndown\ntype ana1234\ndown\ncenter\nwait 3000\n" +
                "up\ntype 5\ndown\ncenter\nwait 4000\n")
        // Splitting on each echoed center press makes tries[n] what followed the nth press. Press
        // 4 submits empty fields, which asks for both fields. Press 5 sends a password one digit
        // short, which the server rejects. Press 6 sends it after a "5" is typed on the end.
        val tries = screen.split("\n> center\n")
        assertTrue(screen, tries[4].contains("toast: Ingresá tu usuario y tu contraseña"))
        assertTrue(screen, tries[5].contains("toast: Bad Request"))
        assertTrue(screen, screen.last().contains("toast: ¡Bienvenido, ana!"))
        assertTrue(screen, screen.last().contains("Mi cuenta | ana"))
        // "usuario" is the session type of a signed-in user. The sign-out test checks that it is
        // gone.
        assertEquals("usuario", CdsManager.currentSession?.type)
    }

    @Test
    fun signOutClosesTheSessionAndRebuildsHomeAnonymous() {
        val screen = tv(addAccount + "down\n".repeat(7) + "center\ncenter\nwait 1000\ncenter\nright\nright\ncenter\nwait 4000\n" +
                "down\n".repeat(7) + "wait 500\n")
        assertTrue(screen, screen.contains("screen: Mi cuenta | Cerrar sesión (ana)"))
        assertTrue(screen, screen.contains("toast: Sesión cerrada"))
        assertTrue(screen, screen.last().contains("Ingresar con tu cuenta"))
        assertFalse(AuthenticationManager.isUserLogged())
        assertNotEquals("usuario", CdsManager.currentSession?.type)
    }

    @Test
    fun addingAnAccountSignsInAndItsTokenIsRefreshedWhenExpired() {
        // With a 2 s lifetime, the 4 s inside the add-account script plus the 2 s here leave the
        // token expired. getAuthToken then has to fetch a new one, which must differ from the old
        // token and be the one stored.
        CdsServer.server.setTokenLifetime(2)
        val screen = tv(addAccount + "wait 2000\n")
        assertTrue(screen, screen.contains("(tv) SignInActivity closed with result 300"))
        val app = VeraTVApplication.applicationContext()
        val account = AccountManager.get(app).getAccountsByType(app.getString(R.string.ACCOUNT_TYPE)).single()
        assertEquals("ana", account.name)
        val old = AuthenticationManager.getUserToken()
        val token = VeraTVAuthenticator(app).getAuthToken(null, account, "defaultTokenType", null)
            .getString(AccountManager.KEY_AUTHTOKEN)
        assertNotEquals(old, token)
        assertEquals(AuthenticationManager.getUserToken(), token)
        // Until the next refresh, an invalidated token reads as none.
        AuthenticationManager.invalidateToken(token!!)
        assertEquals("", AuthenticationManager.getUserToken())
    }

    @Test
    fun aJwtErrorRefreshesTheTokenAndRetries() {
        CdsServer.server.setTokenLifetime(2)
        // The token has expired when the first request after the sign-in promotes the session:
        // Río Cine plays only for a signed-in subscriber.
        val screen = tv(addAccount + "wait 3000\nright\nright\nright\ncenter\nwait 5000\n").last()
        assertTrue(screen, screen.contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity"))
        assertEquals("usuario", CdsManager.currentSession?.type)
    }

    @Test
    fun tooManySessionsLogsOutToTheInvalidTokenScreen() {
        // A first limit of 0 leaves the signed-in user no room for a session, so the next request
        // after sign-in is refused.
        CdsServer.server.setSessionLimits(0, 3)
        val screen = tv(addAccount + "right\ncenter\nwait 3000\ncenter\nwait 3000\n")
        // The refusal shows the expired-session dialog. Accepting it must return to MainActivity
        // with the user signed out.
        assertTrue(screen, screen.contains("Tu sesión expiró o se abrió en otro dispositivo. Iniciá sesión de nuevo. | Aceptar"))
        assertTrue(screen, screen.last().contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.MainActivity"))
        assertFalse(AuthenticationManager.isUserLogged())
    }
}
