/*
 * Serves search suggestions to the launcher. query accepts only the suggestion Uris, takes the
 * search term, gets from SuggestionTable the contents whose name contains it, and turns each one
 * into a row of a MatrixCursor whose columns follow queryProjection. onCreate must run before
 * getType or query, because it sets the lateinit uriMatcher that both of them read. Only reads are
 * handled.
 */
package uy.com.tordevel.androidtv.veratv.suggestion

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import android.util.Log

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.repository.models.IContent

/**
 * Content Provider encargado de brindar los resultados de las busquedas
 * para que puedan ser utilizados por el launcher
 */

class SuggestionProvider : ContentProvider() {

    /**
     * The column order here must match the value order in convertContentIntoRow. _ID and
     * SUGGEST_COLUMN_INTENT_DATA_ID both come from contentId, so content 12 gives "12" in the
     * first and last columns.
     */
    private val queryProjection = arrayOf(
            BaseColumns._ID,
            SuggestionTable.KEY_NAME,
            SuggestionTable.KEY_COLUMN_DESCRIPTION,
            SuggestionTable.KEY_COLUMN_IMAGE,
            SuggestionTable.KEY_COLUMN_IS_LIVE,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)

    private lateinit var repository: ContentRepository
    private lateinit var contentsDataBase: SuggestionTable

    private lateinit var uriMatcher: UriMatcher

    companion object {
        val TAG: String = SuggestionProvider::class.java.simpleName
        /**
         * Read from a string resource when the companion is first used. It has to equal the
         * authority the provider is registered under, or no Uri will match in buildUriMatcher.
         */
        val AUTHORITY: String = VeraTVApplication.applicationContext().getString(R.string.global_search_authority)
        /**
         * buildUriMatcher returns this code for both suggestion paths, and getType and query
         * compare against it.
         */
        const val SEARCH_SUGGEST = 1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        TODO("not implemented")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        TODO("not implemented")
    }

    override fun getType(uri: Uri): String? {
        // The suggestion paths hold search suggestions; no other Uri is served.
        return if (uriMatcher.match(uri) == SEARCH_SUGGEST) SearchManager.SUGGEST_MIME_TYPE else null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO("not implemented")
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        Log.d(TAG, uri.toString())

        // Any Uri that is not a suggestion path is rejected with an exception rather than
        // returning an empty cursor.
        if (uriMatcher.match(uri) != SEARCH_SUGGEST) {
            throw IllegalArgumentException("Unknown Uri: $uri")

        } else {
            Log.d(TAG, "Search suggestions requested.")
            // The search term is the first selection argument or, without one, the path's last
            // segment.
            return search(selectionArgs?.get(0) ?: uri.lastPathSegment)
        }
    }

    override fun onCreate(): Boolean {

        context!!.let {
            val dao = AppContentDatabase.getInstance(it).contentDao

            contentsDataBase = SuggestionTable()
            repository = ContentRepository(dao)
        }
        // Built after the fields above. getType and query both need it, so neither can be served
        // before onCreate has run.
        uriMatcher = buildUriMatcher()
        return true
    }

    private fun buildUriMatcher(): UriMatcher {
        val matcher = UriMatcher(UriMatcher.NO_MATCH)

        // This pattern matches the suggestion path with no extra segment, so the term must come
        // from selectionArgs.
        matcher.addURI(AUTHORITY, "/search/${SearchManager.SUGGEST_URI_PATH_QUERY}", SEARCH_SUGGEST)
        // This pattern matches a single trailing segment, such as ".../search_suggest_query/news",
        // whose last segment "news" query can use as the term.
        matcher.addURI(AUTHORITY, "/search/${SearchManager.SUGGEST_URI_PATH_QUERY}/*", SEARCH_SUGGEST)

        return matcher

    }

    /**
     * Devuelve un cursor con los resultados
     * @param query La consulta
     * @return Un cursor con la respuesta
     */
    private fun search(query: String?): Cursor? {
        val result = contentsDataBase.search(query)
        // A new cursor is built on each call. An empty result still returns a cursor with the
        // columns but no rows, never null.
        val cursor = MatrixCursor(queryProjection)

        if (result.isNotEmpty()) {
            for (c in result) {
                cursor.addRow(convertContentIntoRow(c))
            }
        }

        return cursor

    }

    /**
     * Every row is flagged live through KEY_COLUMN_IS_LIVE_VALUE, whatever the content is.
     */
    private fun convertContentIntoRow(c: IContent): Array<String?> {
        return arrayOf(
                c.contentId.toString(),
                c.fantasyName,
                c.description,
                c.image,
                SuggestionTable.KEY_COLUMN_IS_LIVE_VALUE,
                c.contentId.toString())
    }
}
