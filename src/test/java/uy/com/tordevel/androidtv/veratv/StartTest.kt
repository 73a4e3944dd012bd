package uy.com.tordevel.androidtv.veratv

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.io.StringReader
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubtv.Tv
import uy.com.tordevel.cds.CdsServer

/**
 * The start, as the TV runs it: splash, then home or the update-required screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class StartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            CdsServer.server
        }

        /** Runs the TV with these remote commands and returns what it printed. */
        fun tv(commands: String): String {
            val out = ByteArrayOutputStream()
            Tv().run(BufferedReader(StringReader(commands)), PrintStream(out, true, "UTF-8"))
            return out.toString("UTF-8")
        }
    }

    @Test
    fun splashLoadsTheServiceAndHomeShowsItsRows() {
        val screen = tv("wait 5000\nright\n")
        assertTrue(screen, screen.contains("(tv) SplashActivity closed"))
        assertTrue(screen, screen.contains("screen: Canales | Transmisiones | Cámaras | Destacados | Estrenos | " +
                "Para toda la familia | Guía de programación | Cuenta"))
        // The live rows come from the cached channels the splash loaded.
        assertTrue(screen, screen.substringAfterLast("> right").contains("Río Noticias | Información las 24 horas."))
    }

    @Test
    fun aHigherMinimumVersionOpensTheUpdateScreen() {
        CdsServer.server.setConfig("forzar_actualizacion_version", "9.9")
        CdsServer.server.setConfig("forzar_actualizacion_mensaje", "Hay una versión nueva")
        try {
            val screen = tv("wait 4000\n").substringAfterLast("> wait")
            assertTrue(screen, screen.contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.GeneralErrorActivity"))
            assertTrue(screen, screen.contains("Hay una versión nueva"))
        } finally {
            CdsServer.server.setConfig("forzar_actualizacion_version", "0.9")
        }
    }
}
