package uy.com.tordevel.androidtv.veratv

import android.app.SearchManager
import android.net.Uri
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * Search, as the TV runs it: the app's search screen, and the TV's global search through the
 * app's suggestion provider.
 */
class SearchTest : TvTest() {

    @Test
    fun typedQueryPagesTheResultsAndOpensThem() {
        // Steps: 1-5 a query with no match; 6-10 "a": the series, ten of the videos and the two
        // events; 11-14 the series opens its cover; 15-27 the last result loads the next page; 28-32 the
        // event and the next page's video play.
        val steps = tv("wait 5000\nsearch\ntype zzz\nenter\nwait 3000\nback\nsearch\ntype a\nenter\nwait 3000\n" +
                "down\ncenter\nwait 2000\nback\n" + "right\n".repeat(12) + "wait 3000\n" +
                "center\nwait 2000\nback\nright\ncenter\nwait 2000\n").split("\n> ")
        assertTrue(steps[5], steps[5].contains("screen: zzz | No se encontraron resultados"))
        assertTrue(steps[11], steps[11].contains("\"Historias de barrio"))
        assertTrue(steps[12], steps[12].contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.SeriesCoverActivity"))
        assertTrue(steps[26], steps[26].contains("\"Final del Campeonato Uruguayo"))
        assertTrue(steps[27], steps[27].contains("| Final del Campeonato Uruguayo | La casa del arroyo | La feria del domingo | Atardecer en la rambla | a"))
        assertTrue(steps[28], steps[28].contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity"))
        assertTrue(steps[31], steps[31].contains("\"La casa del arroyo"))
        assertTrue(steps[32], steps[32].contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity"))
    }

    @Test
    fun theTvsGlobalSearchOpensTheChannel() {
        val steps = tv("wait 5000\nglobal-search río\nglobal-search zz\nglobal-search dep\npick 1\nwait 3000\n").split("\n> ")
        assertTrue(steps[2], steps[2].contains("(tv) [3] {_id=503, suggest_text_1=Río Cine,"))
        assertTrue(steps[2], steps[2].contains("suggest_intent_data_id=503}\n(tv) 3 suggestions"))
        assertTrue(steps[3], steps[3].contains("(tv) 0 suggestions"))
        assertTrue(steps[4], steps[4].contains("(tv) [1] {_id=502, suggest_text_1=Río Deportes,"))
        assertTrue(steps[5], steps[5].contains("(tv) SearchActivity closed"))
        assertTrue(steps[5], steps[5].contains("activity: uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity"))
        val uri = Uri.parse("content://uy.com.tordevel.androidtv.veratv.suggestion/search/search_suggest_query/dep")
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, RuntimeEnvironment.getApplication().contentResolver.getType(uri))
        // Asked with the term in the path alone, the provider reads it from there.
        CompletableFuture.supplyAsync { RuntimeEnvironment.getApplication().contentResolver.query(uri, null, null, null, null) }
            .get().use { assertEquals(1, it!!.count) }
    }
}
