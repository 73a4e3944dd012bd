package uy.com.tordevel.androidtv.veratv.suggestion

import android.app.SearchManager

import java.util.Locale

import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.repository.models.IContent

/**
 * Tabla utilizada para la consulta de los resultados en el Content-provider
 */
class SuggestionTable {
    var repository: ContentRepository

    companion object {
        val KEY_NAME: String = SearchManager.SUGGEST_COLUMN_TEXT_1
        val KEY_PRODUCTION_YEAR: String = SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR
        val KEY_COLUMN_DURATION: String = SearchManager.SUGGEST_COLUMN_DURATION
        val KEY_COLUMN_DESCRIPTION: String = SearchManager.SUGGEST_COLUMN_TEXT_2
        val KEY_COLUMN_IMAGE: String = SearchManager.SUGGEST_COLUMN_ICON_1
        val KEY_COLUMN_IS_LIVE: String = SearchManager.SUGGEST_COLUMN_IS_LIVE
        val KEY_COLUMN_IS_LIVE_VALUE = "1"
    }

    /**
     * The repository uses the shared database instance from the application context.
     */
    init {
        val appDatabase = AppContentDatabase.getInstance(VeraTVApplication.applicationContext())
        repository = ContentRepository(appDatabase.contentDao)
    }
    /**
     * Metodo encargado de buscar en la base de datos los trminos busados
     * @param query El tringo con el parte del nombre que se desea buscar
     * @return La lista de contenidos cuyo nombre contiene la consulta
     */
    fun search(query: String?): List<IContent> {
        // Every call loads all channels and filters them in memory, keeping the repository's
        // order.
        val databaseChannels = repository.getChannelsCursor()
        val resultsDatabaseChannels : MutableList<IContent> =  mutableListOf()
        val queryLower = query?.lowercase()

        for(item in databaseChannels) {
            // Case-insensitive substring match, e.g. "Canal 4" matches "can". The query must be
            // non-null here.
            if (item.fantasyName.orEmpty().lowercase(Locale.ROOT).contains(queryLower!!)) {

                resultsDatabaseChannels.add(item)

            }
        }

        return resultsDatabaseChannels
    }
}
