/*
 * Runs the shared CdsServer.client against the server in the same JVM, with one test for each area
 * of the client. The areas are sessions, configuration, lists, categories, search and paging,
 * traces, series, events, EPG, playback URLs, user lists, authorizations and recovery from lost
 * sessions or expired tokens. Every call uses system 1 and service 3, so all tests share one
 * session slot. Tests that need a signed-in user first replace that slot with userSession. The
 * last tests check EPG gap filling and model and filter serialization without the network.
 */
package uy.com.tordevel.cds

import android.app.Application
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uy.com.tordevel.cds.enums.TraceAction
import uy.com.tordevel.cds.extensions.toDate
import uy.com.tordevel.cds.extensions.toDateOnly
import uy.com.tordevel.cds.extensions.toSimpleString
import uy.com.tordevel.cds.filter.Classification
import uy.com.tordevel.cds.filter.CategoryFilter
import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.filter.ContentType
import uy.com.tordevel.cds.filter.EpgFilter
import uy.com.tordevel.cds.filter.EventFilter
import uy.com.tordevel.cds.filter.Order
import uy.com.tordevel.cds.filter.TraceParam
import uy.com.tordevel.cds.filter.Type
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.CdsEpg
import uy.com.tordevel.cds.models.CdsEvent
import uy.com.tordevel.cds.models.CdsVideo
import uy.com.tordevel.cds.models.IP_REFERENCE
import uy.com.tordevel.cds.models.Session
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.utils.EpgUtils

/**
 * Each purpose of CDSClient against the stand-in content service, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CDSClientTest {

    private val client = CdsServer.client

    /**
     * The assertion message includes the Data's toString, so a failing call shows the error it
     * returned. Any non-success result fails the test before the cast.
     */
    private fun <T> Data<T>.value(): T {
        assertTrue("expected success, got $this", this is Data.Success)
        return (this as Data.Success).data!!
    }

    /** A session of the user, promoted with an access token of the sign-in service. */
    private fun userSession(user: String, password: String): Session = runBlocking {
        // Dropping service 3's session first means the create call starts fresh, whatever earlier
        // tests left behind.
        client.deleteSession(3)
        val session = client.createSessionSynced(1, 3, Session()).value()
        session.userName = user
        session.domain = "lua"
        // The token comes from the sign-in service's password grant. The promote call then ties
        // the new session to ana in domain lua.
        session.jwtToken = CdsServer.accessToken(user, password)
        client.promoteSessionSynced(1, 3, session).value()
        session
    }

    @Test
    fun sessionsAreCreatedPromotedListedAndClosed() = runBlocking {
        val session = userSession("ana", "ana12345")
        // After promotion, the client holds this session as service 3's current one and it is no
        // longer anonymous.
        assertEquals(session.sessionToken, client.getSessionToken(3))
        assertFalse(client.getSession(3)!!.isAnonymous)

        val sessions = client.getUserSessions(1, 3, "ana", "lua").value()
        assertTrue(sessions.any { it.token == session.token })

        // Once the session has ended, its token reads as "", and closing the same token again
        // returns null.
        client.endSessionSynced(1, 3)
        assertEquals("", client.getSessionToken(3))
        assertTrue(client.closeSessionByToken(1, 3, session.sessionToken) == null)
    }

    @Test
    fun configurationIsReadAndCached() = runBlocking {
        val config = client.getConfigurationSynced(1, 3).value()
        assertEquals("1004", config.data!!.first { it.property == "veratv_lista_canales" }.value)
        // The cache is written asynchronously.
        var cached = client.getCachedConfiguration(3)
        // Polls up to 100 times, waiting 50 ms after each read, so the cache has about five
        // seconds to appear.
        for (i in 1..100) if (cached == null) cached = client.getCachedConfiguration(3).also { delay(50) }
        assertEquals(config.data!!.size, cached!!.data!!.size)
        assertEquals(5, client.getContentsConfig(1, 3).value().cantidadMaximaSesionesSimultaneas)
    }

    @Test
    fun listKeepsItsContentsInOrder() = runBlocking {
        // List 1001 must keep its stored order rather than being sorted by id: 201 comes between
        // 105 and 103.
        val list = client.getListSynced(1, 3, 1001).value()
        assertEquals("Destacados", list.name)
        assertEquals(listOf(101, 105, 201, 103, 106), list.contents!!.map { it.id })
    }

    @Test
    fun categoriesComeInTheirOrder() = runBlocking {
        // build() returns a base filter type, hence the cast on the next line. Sorting by "orden"
        // ascending gives the categories' own order.
        val filter = CategoryFilter.CategoryFilterBuilder().orderBy("orden").order(Order.ASC).build()
        val categories = client.getCategories(1, 3, filter as CategoryFilter).value().data!!
        assertEquals(listOf("Acción", "Drama", "Comedia", "Documentales"), categories.map { it.name })
    }

    @Test
    fun contentsAreFilteredByCategoryAndPaged() {
        // Asks for category 2, no chapters, visible items only, newest first, in a page at offset
        // 0 with size 2.
        val filter = ContentFilter.ContentFilterBuilder().categories(2).chapters(Type.FALSE)
            .orderBy("fecha_creado").order(Order.DESC).visible(Type.TRUE).paging(0, 2).build()
        val page = client.getContentsByCategory(1, 3, filter as ContentFilter).value()
        assertEquals(2, page.data!!.size)
        // categories is a comma-separated string of ids, so the check splits it before looking for
        // "2".
        assertTrue(page.data!!.all { it.categories!!.split(",").contains("2") })
        // count is the total number of matches, so a value above 2 shows the page size cut the
        // result.
        assertTrue(page.count!! > 2)
    }

    @Test
    fun searchFindsByText() = runBlocking {
        val filter = ContentFilter.ContentFilterBuilder().contentType(ContentType.VIDEO).fieldText("tango")
            .paging(0, 10).build()
        val found = client.searchContents(1, 3, filter as ContentFilter).value().data!!
        assertEquals(listOf("v105-noche-de-tango"), found.map { it.publicId })
    }

    @Test
    fun lastViewedComesFromTheUsersTraces() = runBlocking {
        val session = userSession("ana", "ana12345")
        // Posts a PLAYING trace for content 104 at position 42 under ana's session token.
        val meta = TraceParam.Builder().contentId(104).sessionToken(session.sessionToken).playbackPosition(42).build()
        client.postPlaybackEvent(1, 3, TraceAction.PLAYING.value, meta.toMap()).value()

        // Asks for unfinished playbacks, excluding chapters, newest end first, so the trace just
        // posted puts 104 at the head with position 42.
        val filter = ContentFilter.ContentFilterBuilder().chapters(Type.FALSE).finishedPlaybacks(Type.FALSE)
            .limit(20).order(Order.DESC).orderBy("reproduccion_fecha_finalizacion").build()
        val viewed = client.getLastViewed(1, 3, filter as ContentFilter).value().data!!
        assertEquals(104, viewed.first().id)
        assertEquals(42, viewed.first().lastPositionPlayback)
    }

    @Test
    fun serieSeasonAndVideoAreRead() = runBlocking {
        val serie = client.getSerie(1, 3, "201").value()
        assertEquals(listOf(1, 2), serie.temporadas!!.map { it.numTemporada })
        // Serie 201 has seasons 1 and 2, and its season 301 lists chapters 401, 402 and 403 in
        // that order.
        val season = client.getSeasonBySerie(1, 3, "201", "301").value()
        assertEquals(listOf(401, 402, 403), season.infoCapitulos!!.map { it.id })
        val video = client.getVideo(1, 3, "101").value()
        assertEquals("El faro del sur", video.name)
        assertTrue(video.length_seconds > 0)
    }

    @Test
    fun eventsEndingLaterAreListed() = runBlocking {
        // endsAfter(now) keeps only events that have not yet ended; event 601 must be among them
        // and airing now.
        val filter = EventFilter.EventFilterBuilder().endsAfter(Date()).build()
        val events = client.getEventsSynced(1, 3, filter as EventFilter).value().data!!
        assertTrue(events.any { it.id == 601 && it.isNow() })
    }

    @Test
    fun channelsEpgAndCameras() = runBlocking {
        assertEquals(listOf(501, 502, 503), client.getChannels(1, 3).value().data!!.map { it.id })
        assertEquals(2, client.getCameras(1, 3, ContentFilter()).value().data!!.size)

        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val filter = EpgFilter.EpgFilterBuilder().baseDate(today).build()
        // The day's guide for channel 501 must start at midnight, reach at least 23:59:59, and
        // have no gaps or overlaps: each endDate equals the next startDate.
        val epg = client.getEpgByChannelId(1, 3, 501, filter, true).value().data!!
        assertEquals("$today 00:00:00", epg.first().startDate)
        // The text comparison works because every date uses the same fixed "yyyy-MM-dd HH:mm:ss"
        // layout.
        assertTrue(epg.last().endDate!! >= "$today 23:59:59")
        epg.toList().zipWithNext().forEach { (a, b) -> assertEquals(a.endDate, b.startDate) }
    }

    @Test
    fun playbackSetupServesAPlayableUrlOrTheAccessError() = runBlocking {
        // With service 3's session dropped, v101 must still yield a non-DRM URL whose plain GET
        // returns an HLS playlist.
        client.deleteSession(3)
        val setup = client.getUrl(1, 3, "v101-faro-del-sur").value()
        assertFalse(setup.url!!.isDRM)
        val playlist = fetch(setup.url!!.getUrl()!!)
        assertTrue(playlist.startsWith("#EXTM3U"))

        // v103 fails with loginRequired. After signing in, v107 still fails, now with an
        // authorization restriction instead of a login one.
        val needsLogin = client.getUrl(1, 3, "v103-rumbo-al-norte") as Data.Error
        assertTrue(needsLogin.error.loginRequired)
        userSession("ana", "ana12345")
        val paid = client.getUrl(1, 3, "v107-el-heredero") as Data.Error
        assertTrue(paid.error.isAuthRestriction())
    }

    @Test
    fun playbackEventsReachTheTracingService() = runBlocking {
        // The metadata carries no session token; the call must still return "ok", and the server
        // must record the trace.
        val meta = TraceParam.Builder().contentId(102).playbackPosition(7).build()
        assertEquals("ok", client.postPlaybackEvent(1, 3, TraceAction.PAUSE.value, meta.toMap()).value())
        val trace = CdsServer.server.traces().last()
        // The server stores each trace by its form keys, and api_key must match the key the shared
        // client was built with.
        assertEquals("pause", trace["accion"])
        assertEquals("102", trace["contenido_id"])
        assertEquals("API_KEY_PLACEHOLDER", trace["api_key"])
    }

    @Test
    fun userListsGetContentsAddedAndRemoved() = runBlocking {
        userSession("ana", "ana12345")
        // Each list call returns the list after the change, so add, read and remove are checked on
        // the returned contents.
        assertTrue(client.addContentToUserListSynced(1, 3, "favoritos", "102").value().contents!!.any { it.id == 102 })
        assertTrue(client.getUserContentList(1, 3, "favoritos").value().contents!!.any { it.id == 102 })
        assertFalse(client.removeContentFromListSynced(1, 3, "favoritos", "102").value().contents!!.any { it.id == 102 })
    }

    @Test
    fun authorizationsPackagesAndBanners() = runBlocking {
        val session = userSession("ana", "ana12345")
        val authorizations = client.getUserAuthorizations(1, 3, "ana", "lua", session.referenceId).value()
        assertTrue(authorizations.data!!.isNotEmpty())
        assertEquals("Cine Plus", client.getPackageSynced(1, 3, 1).value().data!!.first().name)
        assertTrue(client.getBanners(1, 3, 1).value().isNotEmpty())
    }

    @Test
    fun aLostSessionIsRecreatedAndTheRequestRetried() = runBlocking {
        // The first call makes sure a session exists, and its token is kept for the comparison
        // after the server forgets it.
        client.getListSynced(1, 3, 1002).value()
        val before = client.getSessionToken(3)
        // After expiry, the next call must recreate the session and retry, so it still returns
        // list 1002, now under a new token.
        CdsServer.server.expireSessions()
        assertEquals("Estrenos", client.getListSynced(1, 3, 1002).value().name)
        assertNotEquals(before, client.getSessionToken(3))
    }

    @Test
    fun theHandlerRefreshesTheTokenOnAJwtErrorAndRetries() = runBlocking {
        client.deleteSession(3)
        var refreshed = 0
        val session = Session(userName = "ana", domain = "lua", type = "usuario", jwtToken = "expired.jwt.token")
        // The operation maps the list call's Data to the list's name and passes errors through.
        // The session starts with an expired JWT, and the test expects the token operation to run
        // exactly once before the result succeeds.
        val result = CdsRequestHandler.Builder<String>()
            .setSystem(1)
            .setOperation { client.getListSynced(1, 3, 1003).let { if (it is Data.Success) Data.Success(it.data!!.name) else Data.Error((it as Data.Error).error) } }
            .setTokenOperation { refreshed++; session.jwtToken = CdsServer.accessToken("ana", "ana12345"); true }
            .addSessionInfo(session)
            .build()
            .getData()
        assertEquals(1, refreshed)
        assertEquals("Para toda la familia", result.value())
    }

    @Test
    fun errorsAreParsedFromTheServiceBody() = runBlocking {
        // Video 999 doesn't exist, so the error parsed from the response carries code 404 and a
        // non-empty info.
        val error = (client.getVideo(1, 3, "999") as Data.Error).error
        assertEquals(404, error.code)
        assertTrue(error.info.isNotEmpty())
    }

    @Test
    fun gapsFillTheWholeDayAroundOneProgramme() {
        val day = "2026-12-17"
        val show = CdsEpg(501, "Noticias", "$day 10:00:00", "$day 11:00:00")
        // Filling midnight to 23:59:59 around one 10:00–11:00 show gives three entries: an empty
        // gap from 00:00, the show itself, and an empty gap from 11:00 to the end of the day.
        val filled = EpgUtils.fillGaps("$day 00:00:00".toDate(), "$day 23:59:59".toDate(), arrayOf(show), 501)!!
        assertEquals(listOf("$day 00:00:00", "$day 10:00:00", "$day 11:00:00"), filled.map { it.startDate })
        assertEquals(listOf(true, false, true), filled.map { it.isEmpty })
    }

    @Test
    fun modelsAndFiltersKeepWhatTheServiceSendsAndLeavesOut() {
        // Lengths: a video's seconds or the type data when contenido_largo is absent; the type data
        // read from datos_tipo when tipo_contenido_data is absent.
        assertEquals(90, Gson().fromJson("""{"video_duracion_segundos":90}""", CdsVideo::class.java).length)
        // datos_tipo is JSON sent as a string inside JSON. Its duracion_segundos of 75 becomes the
        // content's length.
        assertEquals(75, Gson().fromJson("""{"datos_tipo":"{\"duracion_segundos\":75}"}""", CdsContent::class.java).length)
        // An event without dates is neither airing nor ended; a null date formats as "".
        assertEquals(listOf(false, false), CdsEvent(null, null).let { listOf(it.isNow(), it.isEnded()) })
        assertEquals("", (null as Date?).toSimpleString())
        // A session sends its referenced IP under its own key.
        assertEquals("10.0.0.9", Session(ip = "10.0.0.1", ipReference = "10.0.0.9").toMap()[IP_REFERENCE])
        // Modification dates go out under their own bounds; a classification, as its value.
        val filter = ContentFilter.ContentFilterBuilder().modifyDate(to = "2026-12-31".toDateOnly(),
            from = "2026-01-01".toDateOnly()).classification(Classification.PG18).build().toMap()
        // take(10) cuts each value to 10 characters, so the dates are compared by day whatever
        // time part the filter adds.
        assertEquals(listOf("2026-12-31", "2026-01-01", "PG-18"), listOf("fecha_modificado_hasta",
            "fecha_modificado_desde", "clasificacion").map { filter[it]!!.take(10) })
    }

    /**
     * A plain OkHttp GET with no signing headers. use() closes the response after its body is
     * read.
     */
    private fun fetch(url: String): String =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }
}
