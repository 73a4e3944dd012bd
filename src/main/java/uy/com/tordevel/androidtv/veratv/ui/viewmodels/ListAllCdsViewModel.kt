/*
 * Loads a category's contents from the CDS service a page at a time and exposes them as a LiveData
 * list of cards. getInitialItems loads at the current offset, and getMoreItems first moves the
 * offset forward by PAGING_LIMIT. Both then call getContentsByCategory, which runs the repository
 * query on the IO dispatcher and adds that result as a new source of the mediator. Each result
 * replaces the mediator's value with that page's cards rather than appending them.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.ContentType

class ListAllCdsViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val PAGING_LIMIT = 5
    }

    /**
     * Number of items to skip. It starts at 0 and grows by PAGING_LIMIT on each getMoreItems call,
     * so after two calls it is 10.
     */
    var offset = 0

    private var repository: ContentRepository

    private val videosMeditorLiveData = MediatorLiveData<List<CardItemContent<*>>>()

    val videosLiveData: LiveData<List<CardItemContent<*>>>
        get() = videosMeditorLiveData

    init {
        val contentDao = AppContentDatabase.getInstance(getApplication()).contentDao
        repository = ContentRepository(contentDao)
    }

    var loadMoreItems = true
    /**
     * Set to false when a load starts and back to true once its page has been mapped and
     * published.
     */
    var isIdle = true

    fun getContentsByCategory(categoryId: Int, providersId: String) {
        isIdle = false

        val dbResultLiveData = liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val cdsVideos = repository.getContentByCategory(
                Configuration.CDS_SERVICE_ID,
                categoryId,
                providersId,
                offset,
                PAGING_LIMIT
            )
            emit(cdsVideos)
        }

        // A null result becomes an empty list. Each item becomes a VIDEO card with false, 0 and
        // the raw content object attached, so the view can get back to the content.
        videosMeditorLiveData.addSource(dbResultLiveData) {
            (it ?: listOf()).map { cds ->
                CardItemContent(
                    cds.fantasyName,
                    cds.description,
                    cds.image,
                    false,
                    ContentType.VIDEO,
                    0,
                    cds
                )


            }.let { items ->
                videosMeditorLiveData.value = items
                isIdle = true
            }
        }
    }


    fun getInitialItems(categoryId: Int, providersId: String) {
        getContentsByCategory(categoryId, providersId)
    }

    fun getMoreItems(categoryId: Int, providersId: String) {
        offset += PAGING_LIMIT
        getContentsByCategory(categoryId, providersId)
    }

}
