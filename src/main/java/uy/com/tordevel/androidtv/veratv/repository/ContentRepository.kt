/*
 * Brings together the local Room content store and the remote CDS service behind one API for the
 * UI. Local reads go straight to ContentDao as LiveData. Remote reads go through CdsManager in
 * three forms: plain suspend functions, LiveData filled later by coroutines on a shared
 * main-dispatcher scope, and blocking calls wrapped in runBlocking. updateContentFromRemote
 * fetches channels, transmissions and cameras in that order, then writes them to the DAO through
 * updateAppContent. Every coroutine launched on the scope belongs to one Job, so cancel() stops
 * them all.
 */
package uy.com.tordevel.androidtv.veratv.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.dto.Result
import uy.com.tordevel.androidtv.veratv.extension.asyncIO
import uy.com.tordevel.androidtv.veratv.repository.local.database.dao.ContentDao
import uy.com.tordevel.androidtv.veratv.repository.mappings.ContentArrayMapper
import uy.com.tordevel.androidtv.veratv.repository.models.Category
import uy.com.tordevel.androidtv.veratv.repository.models.Content
import uy.com.tordevel.androidtv.veratv.repository.models.ContentSetup
import uy.com.tordevel.androidtv.veratv.repository.models.ContentTypeFilter
import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent
import uy.com.tordevel.androidtv.veratv.repository.models.EventContent
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsConfigurations
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsManager
import uy.com.tordevel.androidtv.veratv.ui.vo.ListOfContentVO
import uy.com.tordevel.cds.enums.FilterType
import uy.com.tordevel.cds.filter.CategoryFilter
import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.filter.Order
import uy.com.tordevel.cds.filter.Type
import uy.com.tordevel.cds.models.Session

class ContentRepository(private val contentDao: ContentDao) {

    private val cdsManager by lazy { CdsManager }

    /**
     * allContent is a single LiveData taken once at construction. The three getters below call the
     * DAO on every read, so each access can hand back a different LiveData instance.
     */
    val allContent: LiveData<List<IContent>> = contentDao.getAllContents()
    val allChannels get() = contentDao.getAllChannels()
    val allTransmissions get() = contentDao.getAllTransmissions()
    val allCameras get() = contentDao.getAllCameras()
    private var job: Job = Job()
    /**
     * The scope is bound to job and job is never replaced, so once cancel() has run, anything
     * later launched on this scope starts out cancelled.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * This method returns the channel list to be used by the cursor for search content.
     */
    fun getChannelsCursor(): List<IContent> {
        return contentDao.getAllChannelsForSearchCursor()
    }

    /**
     * This method is used to update the Room database with the data retrieved from the API
     * @param callback function triggered when the data update finishes.
     */
    fun updateContentFromRemote(callback: (Boolean) -> Unit) {
        // The three fetches run one after another inside the coroutine. The list keeps channels
        // first, then transmissions, then cameras, and that order is what reaches the DAO.
        val dataContents = ArrayList<IContent>()
        scope.launch {
            // The channel list id is looked up in CdsConfigurations for the configured CDS service
            // id.
            dataContents.addAll(getCdsChannelsList(CdsConfigurations.getChannelsListId(Configuration.CDS_SERVICE_ID)))
            dataContents.addAll(getAllTransmission())
            dataContents.addAll(getAllCameras())
            if (dataContents.isNotEmpty()) {
                // Every fetched item must be a Content or the cast throws; when all three sources
                // return nothing, the callback reports a failure.
                callback(updateAppContent(dataContents.map { it as Content }))
            } else {
                callback(false)
            }
        }
    }

    /**
     * Cancels the coroutines launched by this repository.
     */
    fun cancel() {
        this.job.cancel()
    }

    /**
     * Stores the given contents in the database and resumes with whether the write completed.
     */
    private suspend fun updateAppContent(contents: List<Content>): Boolean = suspendCoroutine { cont ->
        scope.asyncIO {
            // invokeOnCompletion gets null when the write finishes normally and the throwable when
            // it fails, so the continuation resumes with true only on success.
            contentDao.updateData(contents)
        }.invokeOnCompletion { cont.resume(it == null) }
    }


    /**
     * Emits one list of content for each requested list id.
     */
    suspend fun getListOfContent(serviceId: Int, ids: List<Int>): LiveData<ListOfContentVO> {
        // The builder runs on IO once the LiveData is observed. It requests the ids one at a time
        // and emits each result in list order. An empty ids list emits nothing.
        return liveData(Dispatchers.IO) {
            for (listId in ids) {
                emit(cdsManager.requestListOfContent(serviceId, listId))
            }
        }
    }

    suspend fun getCdsChannelsList(listId: Int): List<IContent> {
        // Only the contents of the fetched channel list are returned.
        return cdsManager.getCdsChannelsList(listId).contents
    }

    suspend fun getCdsChannels(): List<IContent> {
        return cdsManager.getCdsChannels()
    }

    /**
     * runBlocking holds the caller's thread until the remote channel request returns.
     */
    fun getChannels(): List<IContent> = runBlocking {
        cdsManager.getCdsChannels()
    }

    suspend fun getCdsEvents(): List<EventContent> {
        return cdsManager.getCdsEvents()
    }

    /**
     * We get transmissions from the CDS platform
     */
    private suspend fun getAllTransmission(): List<IContent> = suspendCoroutine { cont ->
        Log.i("getTransmissions", "Actualizar transmisiones")
        scope.launch {
            // Each event is reduced to its base content so it can sit in the same IContent list as
            // channels and cameras.
            cont.resume(getCdsEvents().map { it.base })
        }
    }

    /**
     * We get camera from CDS platform
     */
    suspend fun getCdsCameras(): List<IContent> {
        return cdsManager.getCdsCameras()
    }

    /**
     * We get cameras from the CDS platform
     */
    private suspend fun getAllCameras(): List<IContent> = suspendCoroutine { cont ->
        Log.i("getTransmissions", "Actualizar transmisiones")
        scope.launch {
            // The camera request runs on the repository scope and its result resumes the suspended
            // caller.
            cont.resume(getCdsCameras())
        }
    }

    fun getPlaybackUrl(publicId: String): LiveData<Result<ContentSetup>> {
        val data = MutableLiveData<Result<ContentSetup>>()

        scope.launch {
            // The LiveData is returned empty right away and gets its value only when the remote
            // result arrives. postValue sets it without depending on the calling thread.
            data.postValue(cdsManager.getPlayBackUrl(publicId))
        }

        return data
    }

    fun getSyncPlayBackUrl(publicId: String): String = runBlocking {
        // Any result that is not a Success yields an empty string instead of a URL.
        cdsManager.getPlayBackUrl(publicId).let {
            when (it) {
                is Result.Success -> it.data.url
                else -> ""
            }
        }
    }

    suspend fun getVideoData(videoId: String): Video? = suspendCoroutine { cont ->
        scope.launch {
            cont.resume(cdsManager.getVideoData(videoId))
        }
    }

    fun getLastViewed(
        systemId: Int,
        serviceId: Int,
        providers: Array<String>,
        context: Context
    ): LiveData<ListOfContentVO> {
        // Get the viewing history from CDS
        val liveDataVO = MutableLiveData<ListOfContentVO>()
        scope.launch {
            val lastViewed = cdsManager.requestLastViewed(systemId, serviceId, providers)
            // The single section gets 0 and 0 as its first two arguments, the localized
            // continue-watching title, the fetched items and true.
            val listOfContentVo = ListOfContentVO(0, 0, context.getString(R.string.continue_watching), lastViewed, true)
            liveDataVO.postValue(listOfContentVo)
        }
        return liveDataVO
    }

    fun getChannelById(id: String): LiveData<IContent?> {
        // The DAO's LiveData is cast so it can be exposed as a nullable IContent.
        return contentDao.getChannelByContentId(id) as LiveData<IContent?>
    }

    fun getListCategories(serviceId: Int): LiveData<List<Category>> {
        // Categories are requested in ascending order of the FilterType.ORDEN field.
        val filter = CategoryFilter.CategoryFilterBuilder()
            .orderBy(FilterType.ORDEN.value)
            .order(Order.ASC)
            .build()

        val data = MutableLiveData<List<Category>>()

        scope.launch {
            // build() returns a more general type, so the filter is cast back to CategoryFilter.
            data.postValue(cdsManager.getListCategories(serviceId, filter as CategoryFilter))
        }
        return data
    }

    suspend fun searchCdsContents(serviceId: Int, query: String, offset: Int, limit: Int): List<IContent> {
        val contentsResult = arrayListOf<IContent>()

        // One search request is sent per type: series, then video, then events. The results are
        // concatenated. offset and limit apply to each request separately, so with limit 20 up to
        // 60 items can come back.
        val contentType = arrayListOf(ContentTypeFilter.SERIE, ContentTypeFilter.VIDEO, ContentTypeFilter.EVENTS)

        contentType.forEach { type ->
            contentsResult.addAll(cdsManager.searchContent(serviceId, type.contentTypeValue, query, offset, limit))
        }

        return contentsResult
    }

    /**
     * This method transmit the traces to CDS
     */
    fun sendTrace(action: String, metadata: Map<String, String>) {
        cdsManager.sendPlaybackEvent(action, metadata)
    }

    fun getCurrentSession(): Session? = cdsManager.currentSession

    private suspend fun getContentByList(serviceId: Int, listId: Int): List<IContent> {
        // getListSynced may return null, and the safe call then passes null contents on to
        // ContentArrayMapper.
        return ContentArrayMapper().map(cdsManager.getListSynced(serviceId, listId)?.contents)
    }

    suspend fun getContentByCategory(serviceId: Int, categoryId: Int, providersId: String, offset: Int = Constants.CDS.DEFAULT_PAGING_OFFSET, limit: Int = Constants.CDS.DEFAULT_PAGING_LIMIT): List<IContent> {
        // The query asks for visible, non-chapter content in the category from the given provider,
        // newest first by creation date, one page at a time.
        val filter = ContentFilter.ContentFilterBuilder()
            .categories(categoryId)
            .chapters(Type.FALSE)
            .orderBy(Constants.CDS.DATE_CREATED)
            .paging(offset, limit)
            .order(Order.DESC)
            .provider(providersId)
            .visible(Type.TRUE)
            .build()
        // A null response from getContents becomes an empty list.
        return cdsManager.getContents(serviceId, filter as ContentFilter).orEmpty()
    }

    suspend fun getCategoryContents(categoryId: Int, serviceId: Int, providersId: String): List<IContent> {
        val listId = CdsConfigurations.getListByCategory(serviceId, categoryId)
        // A positive list id means the category is configured with a CDS list, and that list is
        // read as is. Otherwise, for example when listId is 0, the filtered category query runs
        // with the default paging.
        return if (listId > 0) {
            getContentByList(serviceId, listId)
        } else {
            getContentByCategory(serviceId, categoryId, providersId) ?: listOf()
        }
    }

    /**
     * Get epg sync
     * @param:
     * id: chanel content_id
     */
    fun getCdsEpgByChannel(id: String, date: Date, nextDays: Int? = null): List<EpgContent> {
        // runBlocking holds the caller's thread until the EPG for the channel and date comes back.
        return runBlocking {
            cdsManager.getEpgsByChannel(id, date, nextDays)
        }
    }
}
