/*
 * Runs a paged search and exposes the results and a loading flag as LiveData. The search goes
 * through a SearchDataSource built on a repository over the app's content database. loadInitial
 * starts a new query. loadAfter asks for the next page, but only while no initial load is running
 * and the data source has not reported the end. Pages come back through the onSearch callback,
 * which also records whether the search has finished.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.datasource.SearchDataSource
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.repository.models.IContent

class SearchViewModel(application: Application) : AndroidViewModel(application), SearchDataSource.SearchListener {

    private val repository: ContentRepository
    private val dataSource: SearchDataSource

    private val _loading = MutableLiveData<Boolean>()
    private val _searchData = MutableLiveData<List<IContent>>()

    val ldloading: LiveData<Boolean> get() = _loading
    val searchData: LiveData<List<IContent>> get() = _searchData

    var loading = false
    var searchFinished = false

    init {
        val contentDao = AppContentDatabase.getInstance(getApplication()).contentDao
        repository = ContentRepository(contentDao)
        dataSource = SearchDataSource(repository)
        // Registering this view model as the listener is what routes each page into onSearch;
        // without it searchData would never change.
        dataSource.addListener(this)
    }

    fun loadInitial(query: String) {
        _loading.value = true
        // Clearing the flag lets a new query page again after an earlier search reached its end.
        searchFinished = false
        viewModelScope.launch {
            // This flag stays true while initSearch suspends, so loadAfter ignores page requests
            // until the first page has been handled.
            loading = true
            dataSource.initSearch(query)
            loading = false
            _loading.value = false
        }
    }

    fun loadAfter() {
        // Example: if loading is true or searchFinished is true, the call does nothing and no page
        // is requested.
        if (!loading && !searchFinished) {
            _loading.value = true
            viewModelScope.launch {
                 dataSource.doSearch()
                _loading.value = false
            }
        }
    }

    fun getLastQuery(): String? {
        return dataSource.lastQuery
    }

    fun getSuggestionsResults(id: String): LiveData<IContent?> {
        // Look up the channel by ID
        return repository.getChannelById(id)
    }

    /** Handles responses from SearchDataSource **/

    override fun onSearch(result: List<IContent>, finish: Boolean) {
        // The finish flag is stored before the results are posted, so an observer reacting to the
        // new list already sees whether more pages remain.
        searchFinished = finish
        _searchData.value = result
    }
}
