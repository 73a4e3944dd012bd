/*
 * The first tests drive the TV with scripted key presses through tv() against the test server.
 * Where a test changes a server configuration, it restores the default in finally, so tests do not
 * depend on their order. The later tests build screens with Robolectric directly and move time
 * forward with waitUntil. They read the browse fragment's rows or call view models, and close each
 * screen before asserting. Those tests check that reloads, connection events and sign-ins leave
 * one row set, and that the loading indicators show and hide in order.
 */
package uy.com.tordevel.androidtv.veratv

import android.content.Intent
import android.os.Looper.getMainLooper
import android.util.PrintWriterPrinter
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.lifecycle.ViewModelProvider
import java.io.PrintWriter
import java.io.StringWriter
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import uy.com.tordevel.androidtv.veratv.ui.activity.CategorizedActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.ListAllCdsContentActivity
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsConfigurations
import uy.com.tordevel.androidtv.veratv.ui.activity.MainActivity
import uy.com.tordevel.androidtv.veratv.ui.presenter.LoadingPresenter
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.ConnectivityViewModel
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.HomeViewModel
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.MainViewModel
import uy.com.tordevel.cds.CdsServer

/**
 * Home browsing and the see-all screens, as the TV runs them; then the rules a run can't show.
 */
class BrowseTest : TvTest() {
    /**
     * The configuration key that lists home's lists, by id, in the order they show.
     */
    private val lists = "veratv.home.servicio.lista.ids"
    /**
     * The configuration key that lists the provider ids whose cards show horizontally.
     */
    private val horizontal = "veratv.proveedores.imag.h"
    /**
     * Waits for home, moves to a list row, steps right five times to its last card and opens it,
     * then waits 4 s.
     */
    private val toDestacadosSeeMore = "wait 9000\nright\ndown\ndown\ndown\nright\nright\nright\nright\nright\ncenter\nwait 4000\n"

    @Test
    fun homeShowsTheListsInTheirOrderAndCenterOpensWhatTheCardIs() {
        // The default order is 1001 then 1002, which shows Destacados before Estrenos. Reversing
        // it must put Estrenos first.
        CdsServer.server.setConfig(lists, """{"lista_ids":["1002","1001"]}""")
        // Adding provider 11 to the horizontal list makes Estrenos show wide cards with titles.
        CdsServer.server.setConfig(horizontal, """{"lista_proveedores_ids":["11","12","20","22"]}""")
        try {
            val screen = tv("wait 9000\nright\ncenter\nback\ndown\ndown\ndown\ncenter\nback\ndown\nright\nright\n" +
                    "center\nwait 2000\nback\nup\nright\nright\nright\nright\n")
            assertTrue(screen, screen.contains("screen: Canales | Transmisiones | Cámaras | Estrenos | Destacados | " +
                    "Guía de programación | Cuenta"))
            assertTrue(screen, screen.contains("| VER MÁS | Cámaras |") && screen.contains("| VER MÁS | Estrenos |"))
            // Estrenos (provider 11) has horizontal cards with their titles; Destacados, vertical posters.
            assertTrue(screen, screen.contains("| Estrenos | El heredero | La lectura de un testamento"))
            assertTrue(screen, !screen.contains("Noche de tango") && screen.last().contains("| VER MÁS | Destacados"))
            // distinct keeps the first time each activity opened, so the list checks both which
            // screens opened and in what order.
            val opened = screen.lines().filter { it.startsWith("activity: ") }.distinct()
            assertEquals(screen, listOf("SplashActivity", "MainActivity", "player.CdsPlayerActivity",
                    "ContentDetailActivity", "SeriesCoverActivity").map { "activity: uy.com.tordevel.androidtv.veratv.ui.activity.$it" }, opened)
            assertTrue(screen, screen.contains("screen: Elegir temporada | Historias de barrio"))
        } finally {
            // Restores the defaults even when an assertion above failed.
            CdsServer.server.setConfig(lists, """{"lista_ids":["1001","1002","1003"]}""")
            CdsServer.server.setConfig(horizontal, """{"lista_proveedores_ids":["12","20","22"]}""")
        }
    }

    @Test
    fun withNoConfiguredListTheGuideAndAccountRowsStillShow() {
        // An empty id list leaves only the rows that do not come from configured lists.
        CdsServer.server.setConfig(lists, """{"lista_ids":[]}""")
        try {
            val screen = tv("wait 9000\n").last()
            assertTrue(screen, screen.contains("screen: Canales | Transmisiones | Cámaras | Guía de programación | Cuenta"))
        } finally {
            CdsServer.server.setConfig(lists, """{"lista_ids":["1001","1002","1003"]}""")
        }
    }

    @Test
    fun aListThatComesBackEmptyLastLetsTheOthersShow() {
        // 9999 is a list with no contents. It must add no row while 1001 and 1002 still show, in
        // the configured order.
        CdsServer.server.setConfig(lists, """{"lista_ids":["1001","1002","9999"]}""")
        try {
            val screen = tv("wait 9000\n").last()
            assertTrue(screen, screen.contains("screen: Canales | Transmisiones | Cámaras | Destacados | Estrenos | Guía de programación | Cuenta"))
        } finally {
            CdsServer.server.setConfig(lists, """{"lista_ids":["1001","1002","1003"]}""")
        }
    }

    @Test
    fun seeAllOfTheTransmissionsIsAGridAndCenterPlays() {
        // Opens the see-all of the transmissions row, moves right and back to the first card, and
        // presses center to play it.
        val screen = tv("wait 9000\nright\ndown\nright\nright\ncenter\nwait 3000\nright\nleft\ncenter\nwait 2000\n")
        assertTrue(screen, screen.contains("ListAllContentGridActivity\nfocus:  \"Final del Campeonato Uruguayo | La gran final en vivo desde el Estadio Centenario.\"\nscreen: Final del Campeonato Uruguayo | " +
                "La gran final en vivo desde el Estadio Centenario. | Concierto de la Filarmónica"))
        assertTrue(screen, screen.last().contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity"))
    }

    @Test
    fun aListsSeeMoreShowsItsCategoriesInOrder() {
        // Documentales shows list 1003 (categoria.lista.id), which begins with Risas en Montevideo.
        val screen = tv(toDestacadosSeeMore + "down\ndown\ndown\ncenter\nwait 2000\n")
        // The title is the list's; the rows come down in the categories' order, each ending in VER MÁS.
        val at = listOf("screen: Acción | Suscripción | VER MÁS | Drama | Destacados\n",
                "screen: VER MÁS | Drama | Alquiler | Comedia\n", "screen: Comedia | VER MÁS | Documentales\n",
                "screen: VER MÁS | Documentales | VER MÁS\n").map { screen.indexOf(it) }
        // Each screen must appear, and in this order: indexOf returns -1 for a missing one, and an
        // unsorted list means rows came in another order.
        assertTrue(screen, at.all { it >= 0 } && at == at.sorted())
        assertTrue(screen, screen.last().contains("Risas en Montevideo"))
    }

    @Test
    fun aCategorysSeeMorePagesItsContentsFiveAtATime() {
        // Drama has six contents: the sixth, the oldest, comes in the second page.
        val screen = tv(toDestacadosSeeMore + "down\nright\nright\nright\nright\nright\nright\ncenter\nwait 3000\n" +
                "down\nwait 1000\ncenter\nwait 2000\n")
        assertTrue(screen, screen.contains("ListAllCdsContentActivity\nfocus: \nscreen: Drama"))
        assertTrue(screen, screen.last().contains("ContentDetailActivity"))
        assertTrue(screen, screen.last().contains("Retrato de un pintor"))
    }

    // ---- What a run doesn't show ----

    /** Lets time pass on the main looper in step with real time, until done or ms have passed. */
    private fun waitUntil(ms: Long = 15000, done: () -> Boolean) {
        // Measured in real time, because requests run on other threads and only their callbacks
        // come through the looper.
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Sleeping and then moving the looper by the same 20 ms keeps posted delays in step
            // with the real time that passed.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** Closes the screen and lets its requests end: the client's requests take turns for the whole JVM. */
    private fun close(screen: ActivityController<*>) {
        screen.pause().stop().destroy()
        // A done check that is always false makes the call wait its full 3 s.
        waitUntil(3000) { false }
    }

    private fun rowsOf(activity: FragmentActivity) =
        (activity.supportFragmentManager.fragments.first() as BrowseSupportFragment).adapter

    @Test
    fun homeReloadsKeepOneRefreshChain() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Five or more rows means home has loaded far enough to schedule its refresh.
        waitUntil { rowsOf(screen.get()).size() >= 5 }
        val main = ViewModelProvider(screen.get())[MainViewModel::class.java]
        main.notifyUserLogged(false)
        // Two reloads in a row must still leave one pending refresh. A second updateTask in the
        // queue dump would mean each reload adds a chain.
        main.notifyUserLogged(false)
        val queue = StringWriter()
        // The queue is dumped before close, while the refresh is still pending.
        getMainLooper().dump(PrintWriterPrinter(PrintWriter(queue)), "")
        close(screen)
        assertEquals(queue.toString(), 1, Regex("updateTask").findAll(queue.toString()).count())
    }

    private fun namesOf(rows: ObjectAdapter) = (0 until rows.size()).map { (rows.get(it) as ListRow).headerItem.name }

    @Test
    fun homeLoadsAgainAfterItsJobsWereStopped() {
        // Configurations are loaded first, so the home rows depend only on the lists and not on a
        // configuration fetch.
        runBlocking { CdsConfigurations.updateConfigurations {} }
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val rows = rowsOf(screen.get())
        waitUntil { namesOf(rows).containsAll(listOf("Transmisiones", "Destacados", "Cuenta")) }
        // Waits 2 s more, so the rows that load late are in place before they are recorded.
        waitUntil(2000) { false }
        val before = namesOf(rows)
        ViewModelProvider(screen.get())[HomeViewModel::class.java].stopCurrentJobs()
        // A connection event after the jobs were stopped must start the loading again and rebuild
        // the same rows.
        ViewModelProvider(screen.get())[ConnectivityViewModel::class.java].updateStateConnection(true)
        shadowOf(getMainLooper()).idle()
        waitUntil { namesOf(rows) == before }
        val after = namesOf(rows)
        close(screen)
        assertEquals(before, after)
    }

    @Test
    fun aSignInSeenBeforeTheListsEndLeavesOneAccountRow() {
        runBlocking { CdsConfigurations.updateConfigurations {} }
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(getMainLooper()).idle()
        // The sign-in is reported right after the first idle, before the lists have come back. The
        // account row it rebuilds must not be added a second time.
        ViewModelProvider(screen.get())[MainViewModel::class.java].notifyUserLogged(true)
        val rows = rowsOf(screen.get())
        waitUntil { namesOf(rows).containsAll(listOf("Destacados", "Cuenta")) }
        waitUntil(2000) { false }
        val names = namesOf(rows)
        close(screen)
        assertTrue(names.toString(), names.containsAll(listOf("Cámaras", "Destacados")) && names.count { it == "Cuenta" } == 1)
    }

    @Test
    fun aLoadingRowShowsItsIndicatorWhileBound() {
        val presenter = LoadingPresenter()
        val holder = presenter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_VeraTV)))
        val indicator = holder.view.findViewById<View>(R.id.progressIndicator)
        presenter.onUnbindViewHolder(holder)
        val unbound = indicator.visibility
        // Binding must turn on the indicator that unbinding turned off.
        presenter.onBindViewHolder(holder, Any(), mutableListOf())
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(unbound, indicator.visibility))
    }

    @Test
    fun aConnectionEventDoesNotAddTheCategoriesTwice() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CategorizedActivity::class.java)
            .putExtra("serviceId", 3).putExtra("listName", "Destacados").putExtra("providersId", "10,11,12,13")
        val screen = Robolectric.buildActivity(CategorizedActivity::class.java, intent).setup()
        val rows = rowsOf(screen.get())
        // Waits for the four categories of the list before the connection event.
        waitUntil { rows.size() == 4 }
        ViewModelProvider(screen.get())[ConnectivityViewModel::class.java].updateStateConnection(true)
        // Five seconds for a duplicate row to appear. A correct run waits this out, and the names
        // below must still be the four.
        waitUntil(5000) { rows.size() > 4 }
        val names = (0 until rows.size()).map { (rows.get(it) as ListRow).headerItem.name }
        close(screen)
        assertEquals(listOf("Acción", "Drama", "Comedia", "Documentales"), names)
    }

    @Test
    fun theLoadingIndicatorShowsWhileTheNextPageLoads() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ListAllCdsContentActivity::class.java)
            .putExtra("categoryID", 2).putExtra("categoryName", "Drama").putExtra("providersID", "10,11,13")
        // Only create runs here, so the page request has not started when the indicator is
        // swapped.
        val screen = Robolectric.buildActivity(ListAllCdsContentActivity::class.java, intent).create()
        // The indicator is looked up by its id on each change: one that records its changes takes its
        // place before the first page is asked for.
        val indicator = screen.get().findViewById<View>(R.id.loadingIndicator)
        val parent = indicator.parent as ViewGroup
        val shown = mutableListOf<Int>()
        parent.removeView(indicator)
        parent.addView(object : ProgressBar(screen.get()) {
            override fun setVisibility(v: Int) = super.setVisibility(v).also { shown += v }
        }.apply { id = R.id.loadingIndicator })
        // The rest of the lifecycle runs after the recording indicator is in place, so it sees
        // every visibility change.
        screen.start().postCreate(null).resume().visible()
        val rows = rowsOf(screen.get())
        waitUntil { rows.size() == 2 }
        close(screen)
        assertEquals(2, rows.size())
        // Leading GONE calls from setup are dropped. After that, the indicator must be shown once
        // and hidden once.
        assertEquals(listOf(View.VISIBLE, View.GONE), shown.dropWhile { it == View.GONE })
    }
}
