/*
 * Supplies card lists for grid screens: videos from a paged category query, and channels, events
 * or cameras from repository LiveData. Each request attaches its source to a MediatorLiveData. The
 * mediator maps every emitted content into a CardItemContent that uses the horizontal image.
 * contentListLiveData and videosLiveData expose the two mediators read-only.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.ContentType

class GridViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each call adds another source to the same mediator, so whichever added source emits last
     * sets the list observers see.
     */
    private val contentMeditorLiveData = MediatorLiveData<List<CardItemContent<*>>>()
    private val videosMeditorLiveData = MediatorLiveData<List<CardItemContent<*>>>()

    private val _contentsLiveData =  MutableLiveData<List<CardItemContent<*>>>()

    val contentListLiveData: LiveData<List<CardItemContent<*>>>
        get() = contentMeditorLiveData

    val videosLiveData: LiveData<List<CardItemContent<*>>>
        get() = videosMeditorLiveData

    val contentsLiveData: LiveData<List<CardItemContent<*>>>
        get() = _contentsLiveData

    private val repository: ContentRepository

    init {
        val dao = AppContentDatabase
            .getInstance(getApplication<Application>())
            .contentDao

        repository = ContentRepository(dao)
    }

    fun getContentsByCategory(
        categoryId: Int,
        providersId: String,
        offset: Int,
        limit: Int
    ) {
        // The repository query runs once on the IO dispatcher, inside viewModelScope. It starts
        // only when this LiveData becomes active through the mediator.
        val data = liveData(viewModelScope.coroutineContext + Dispatchers.IO) {

            emit(repository.getContentByCategory(Configuration.CDS_SERVICE_ID, categoryId, providersId, offset, limit))
        }

        // A null result becomes an empty list, so observers get an empty grid rather than null.
        // Every card is tagged VIDEO.
        videosMeditorLiveData.addSource(data) { contents ->
            videosMeditorLiveData.value =
                (contents ?: emptyList()).map { content ->
                    CardItemContent(
                        content.fantasyName,
                        content.description,
                        content.horizontalImage,
                        false,
                        ContentType.VIDEO,
                        0,
                        content
                    )
                }
        }
    }

    /**
     * Retrieves the contents of [contentType] from the [ContentRepository].
     */
    fun getContents(contentType: ContentType) {

        // Any type other than CHANNEL or EVENT, VIDEO included, reads cameras.
        val data = when (contentType) {
            ContentType.CHANNEL -> repository.allChannels
            ContentType.EVENT -> repository.allTransmissions
            else -> repository.allCameras
        }

        // Cards carry the requested contentType, even when a non-camera type fell through to the
        // cameras list.
        contentMeditorLiveData.addSource(data) { contents ->

            contentMeditorLiveData.value =
                (contents ?: emptyList()).map { content ->
                    CardItemContent(
                        content.fantasyName,
                        content.description,
                        content.horizontalImage,
                        false,
                        contentType,
                        0,
                        content
                    )
                }
        }
    }

    /**
     * The same fallback applies here: any type that is not CHANNEL or EVENT gets the cameras
     * title.
     */
    fun getGridTitle(contentType: ContentType) = when (contentType) {
        ContentType.CHANNEL -> getApplication<Application>().getString(R.string.channels_title)
        ContentType.EVENT -> getApplication<Application>().getString(R.string.events_title)
        else -> getApplication<Application>().getString(R.string.cameras_title)
    }


}
