/*
 * Fetches a single video by id and pages through movies related to the content held in
 * currentContent, publishing both through LiveData. getInitalRelatedContents requests the first
 * page, and getMoreItems moves offset forward by PAGING_LIMIT and requests the next one. Every
 * page request builds a CDS filter from the current content's genre. isIdle marks a request in
 * flight, and loadMoreItems turns false once a page comes back empty. currentContent must be set
 * before either paging call.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsManager
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.filter.ContentSubType
import uy.com.tordevel.cds.filter.ContentType
import uy.com.tordevel.cds.filter.Type

class ContentDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val cdsManager: CdsManager by lazy {
        CdsManager
    }

    var currentContent: IContent? = null

    private val _videoContentData: MutableLiveData<Video> = MutableLiveData()
    val videoContentData: LiveData<Video> = _videoContentData

    private val _relatedContent: MutableLiveData<List<CardItemContent<*>>> = MutableLiveData()
    val relatedContent: LiveData<List<CardItemContent<*>>> = _relatedContent

    fun getVideoData(videoId: String?) {
        viewModelScope.launch {
            // A null id starts the coroutine but returns at once, so videoContentData keeps its
            // previous value.
            if (videoId == null) return@launch
            val data =
                cdsManager.getVideoData(videoId)
            // A null result is dropped rather than posted, so observers never receive null from
            // this path.
            data?.let {
                _videoContentData.value = it
            }
        }
    }

    var loadMoreItems = true
    var isIdle = true

    private fun getRelatedContents(offset: Int, limit: Int) {
        currentContent?.let {
            val filter = ContentFilter.ContentFilterBuilder()
                .contentType(ContentType.VIDEO)
                .subtype(ContentSubType.MOVIE)
                .chapters(Type.FALSE)

            it.genre?.let { genre ->
                filter.genre(genre)
            }
            // Offset and limit come from the caller; offset 10 with limit 5 asks for the third
            // page of five.
            filter.paging(offset, limit)

            val filters = filter.build()
            // isIdle is false from here until the response has been handled.
            isIdle = false
            viewModelScope.launch {
                val data =
                    cdsManager.getRelatedContent(filters)

                // Related contents without the one being shown
                val collection =
                    data?.filter { content -> content.publicId != currentContent!!.publicId }
                        ?.map { content ->
                            CardItemContent(
                                content.fantasyName,
                                content.description,
                                content.image,
                                false,
                                data = content
                            )
                        }

                // An empty page stops paging for good. A null response makes collection null,
                // which falls into the else branch and posts null. Each non-empty page replaces
                // the previous list rather than adding to it.
                if (collection?.isEmpty() == true) {
                    loadMoreItems = false
                } else {
                    _relatedContent.value =
                        collection
                }
                isIdle = true
            }
        } ?: throw IllegalStateException("Required value was null.")


    }

    var offset = 0

    fun getInitalRelatedContents() {
        getRelatedContents(offset, PAGING_LIMIT)
    }

    fun getMoreItems() {
        // offset is never reset, so successive calls request offsets 5, 10, 15 and so on, each
        // with a limit of 5.
        offset += PAGING_LIMIT
        getRelatedContents(offset, PAGING_LIMIT)
    }

    companion object {
        const val PAGING_LIMIT = 5
    }
}
