/*
 * Checks the app's start path by feeding remote commands to the TV through tv() and reading back
 * its transcript. After an 8-second wait, either the splash has closed and home shows its rows, or
 * the update screen opens with the server's configured message when the forced minimum version is
 * higher.
 */
package uy.com.tordevel.androidtv.veratv

import org.junit.Assert.assertTrue
import org.junit.Test
import uy.com.tordevel.cds.CdsServer

/**
 * The start, as the TV runs it: splash, then home or the update-required screen.
 */
class StartTest : TvTest() {

    @Test
    fun splashLoadsTheServiceAndHomeShowsItsRows() {
        // The 8-second wait gives the splash time to load the service before "right" moves focus.
        // The whole transcript is kept so the splash's close line, printed early on, can still be
        // found.
        val screen = tv("wait 8000\nright\n")
        assertTrue(screen, screen.contains("(tv) SplashActivity closed"))
        assertTrue(screen, screen.contains("screen: Canales | Transmisiones | Cámaras | Destacados | Estrenos | " +
                "Para toda la familia | Guía de programación | Cuenta"))
        // The live rows come from the cached channels the splash loaded.
        assertTrue(screen, screen.last().contains("Río Noticias | Información las 24 horas."))
    }

    @Test
    fun aHigherMinimumVersionOpensTheUpdateScreen() {
        // The server and its config are shared by every test in the JVM. The finally block sets
        // the version back to 0.9 so later tests don't start on the update screen.
        CdsServer.server.setConfig("forzar_actualizacion_version", "9.9")
        CdsServer.server.setConfig("forzar_actualizacion_mensaje", "Hay una versión nueva")
        try {
            // last() keeps only what was printed after the final command, which is the screen once
            // the wait ends.
            val screen = tv("wait 8000\n").last()
            assertTrue(screen, screen.contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.GeneralErrorActivity"))
            assertTrue(screen, screen.contains("Hay una versión nueva"))
        } finally {
            CdsServer.server.setConfig("forzar_actualizacion_version", "0.9")
        }
    }
}
