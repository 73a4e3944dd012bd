package uy.com.tordevel.androidtv.veratv

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.io.StringReader
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubtv.Tv
import uy.com.tordevel.cds.CdsServer

/**
 * A test of the app as the TV runs it: the stand-in service is up before the app starts, and
 * tv() feeds the TV remote commands and returns what it printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
abstract class TvTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            CdsServer.server
        }
    }

    protected fun tv(commands: String): String {
        val out = ByteArrayOutputStream()
        Tv().run(BufferedReader(StringReader(commands)), PrintStream(out, true, "UTF-8"))
        return out.toString("UTF-8")
    }

    /** What the TV printed after the last command. */
    protected fun String.last(): String = substringAfterLast("\n> ")
}
