package uy.com.tordevel.androidtv.veratv.repository.datasource

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.Constants
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.models.IContent

class SearchDataSource(private val repository: ContentRepository) {

    private val limit = 10
    private var offset = 0
    private var _query: String? = Constants.EMPTY_STRING
    val lastQuery get() = _query

    /**
     * addListener must run before any search, or reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchListener: SearchListener

    fun addListener(listener: SearchListener) {
        this.searchListener = listener
    }

    suspend fun initSearch(query: String?) {
        _query = query
        // A new query goes back to the first page.
        offset = 0

        searchCds(query)
    }

    /**
     * Continues the last query from the current offset.
     */
    suspend fun doSearch() {
        searchCds(_query)
    }

    private suspend fun searchCds(query: String?) {
        val list = repository.searchCdsContents(
            Configuration.CDS_SERVICE_ID,
            query.orEmpty(),
            offset,
            limit
        )
        // Each type is paged by limit, so the next page of every type starts limit further on.
        offset += limit
        // A page shorter than limit, including an empty one, means there is nothing more to fetch.
        if (list.isNotEmpty() && list.size >= limit) {
            emitResult(list, false)
        } else {
            // ignoro si el search con el query dado que no trajo resultados
            // lo emito con finish en true para el manejo de la vista
            emitResult(list, true)
        }
    }

    private fun emitResult(result: List<IContent>, finish: Boolean) {
        searchListener.onSearch(result, finish)
    }

    interface SearchListener {
        fun onSearch(result: List<IContent>, finish: Boolean)
    }
}
