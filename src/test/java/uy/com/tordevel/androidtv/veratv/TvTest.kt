package uy.com.tordevel.androidtv.veratv

import android.content.Context
import android.os.SystemClock
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.io.StringReader
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubtv.Tv
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.cds.CdsServer

/**
 * A test of the app as the TV runs it: the stand-in service is up before the app starts, and
 * tv() feeds the TV remote commands and returns what it printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
abstract class TvTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            CdsServer.server
        }
    }

    /**
     * The app's objects outlive a test's application here (not on a TV, where the process holds
     * one): this test's application hands out the account store AuthenticationManager took first.
     */
    @Before
    fun oneAccountStore() {
        // The TV's clock shows today (stubtv.Tv sets it); a test that starts an activity itself keeps it there too.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val field = AuthenticationManager::class.java.getDeclaredField("accountManager").apply { isAccessible = true }
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.ACCOUNT_SERVICE, field.get(null))
    }

    protected fun tv(commands: String): String {
        val out = ByteArrayOutputStream()
        Tv().run(BufferedReader(StringReader(commands)), PrintStream(out, true, "UTF-8"))
        return out.toString("UTF-8")
    }

    /** What the TV printed after the last command. */
    protected fun String.last(): String = substringAfterLast("\n> ")
}
