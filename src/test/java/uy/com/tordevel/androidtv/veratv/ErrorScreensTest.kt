package uy.com.tordevel.androidtv.veratv

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import stubserver.StubServer
import uy.com.tordevel.androidtv.veratv.repository.local.model.VeraTVErrorType
import uy.com.tordevel.androidtv.veratv.ui.activity.GeneralErrorActivity
import uy.com.tordevel.cds.CdsServer

/**
 * The error screens: no connection (from the splash and from a screen that checks), update
 * required, other errors.
 */
class ErrorScreensTest : TvTest() {
    private val noConnection = "activity: uy.com.tordevel.androidtv.veratv.ui.activity.GeneralErrorActivity\n" +
            "focus: Button #button \"Reintentar\"\nscreen: No hay conexión a Internet"

    /** What the TV printed after the command given (the first one so written). */
    private fun String.after(command: String): String = substringAfter("\n> $command\n").substringBefore("\n> ")

    @Test
    fun startingOfflineShowsTheNetworkErrorWhoseButtonRestartsFromTheSplashOnceTheNetworkIsBack() {
        val screen = tv("network off\ncenter\nnetwork on\ncenter\nwait 6000\n")
        assertTrue(screen, screen.contains("(tv) SplashActivity closed with result 0\n$noConnection"))
        assertTrue(screen, screen.after("center").contains("toast: No hay conexión a Internet"))
        assertTrue(screen, screen.last().contains("screen: Canales | Transmisiones | Cámaras"))
    }

    @Test
    fun aSplashWhoseLoadFailsShowsTheNetworkErrorAndBackOfflineLeavesToTheTvHome() {
        // The service cannot be reached while the TV is online: the splash's load fails.
        System.setProperty(StubServer.UNREACHABLE, "true")
        val screen = tv("wait 6000\nnetwork off\ncenter\nback\n")
        assertTrue(screen, screen.after("wait 6000").startsWith("(tv) SplashActivity closed with result 0\n$noConnection"))
        assertTrue(screen, screen.after("center").contains("toast: No hay conexión a Internet"))
        assertTrue(screen, screen.last().contains("(tv) the TV's home is in front"))
    }

    @Test
    fun aDetailOpenedOfflineShowsTheNetworkErrorWhoseButtonReturnsOnceTheNetworkIsBack() {
        val screen = tv("wait 9000\nnetwork off\ndown\ndown\ndown\nright\ncenter\nnetwork on\ncenter\nwait 3000\n")
        assertTrue(screen, screen.after("center").startsWith(noConnection))
        assertTrue(screen, screen.last().contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.MainActivity"))
    }

    @Test
    fun theUpdateButtonOpensTheStorePageOfTheApp() {
        CdsServer.server.setConfig("forzar_actualizacion_version", "9.9")
        try {
            val screen = tv("wait 8000\ncenter\n").last()
            // The TV has no store: it reports the market intent (its printed form hides the query).
            assertTrue(screen, screen.contains("(tv) no activity here opens Intent { act=android.intent.action.VIEW " +
                    "dat=market://details/"))
        } finally {
            CdsServer.server.setConfig("forzar_actualizacion_version", "0.9")
        }
    }

    /** Opened as the series screen opens it (nothing else gives a custom message). */
    @Test
    fun aCustomErrorShowsItsMessageAndItsButtonClosesIt() {
        val intent = Intent().setClassName("uy.com.tordevel.androidtv.veratv", GeneralErrorActivity::class.java.name)
            .putExtra("errorType", VeraTVErrorType.GENERIC_CUSTOM_ERROR).putExtra("errorMsg", "Sin reproducciones")
        val activity = Robolectric.buildActivity(GeneralErrorActivity::class.java, intent).setup().get()
        assertEquals("Sin reproducciones", activity.findViewById<TextView>(androidx.leanback.R.id.message).text)
        activity.findViewById<Button>(androidx.leanback.R.id.button).performClick()
        assertTrue(activity.isFinishing)
    }
}
