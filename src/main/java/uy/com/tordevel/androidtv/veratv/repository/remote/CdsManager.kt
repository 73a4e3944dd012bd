/*
 * Wraps a CDS client in a single object that manages the viewer's CDS session and fetches
 * channels, lists, videos, series, events, EPG and search results for the app. Each fetch passes a
 * suspend lambda to a request handler built on the IO dispatcher, then hands the nullable result
 * to a mapper that turns it into app models. Session data is rebuilt from the login state on every
 * call to buildSessionInfo. Playback events are sent on a private background scope, so callers do
 * not wait for them.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.androidtv.veratv.dto.Result
import uy.com.tordevel.androidtv.veratv.extension.toMinutesOnly
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.repository.AuthenticationHandler
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.Constants
import uy.com.tordevel.androidtv.veratv.repository.mappings.CategoryResponseMapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.ContentArrayMapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.ContentMapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.ContentResponseMapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.EpgCollectionMapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.EventResponseMapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.ListMapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.SeasonMapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.SerieMapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.SetupMapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.VideoMapper
import uy.com.tordevel.androidtv.veratv.repository.models.Category
import uy.com.tordevel.androidtv.veratv.repository.models.ContentList
import uy.com.tordevel.androidtv.veratv.repository.models.ContentSetup
import uy.com.tordevel.androidtv.veratv.repository.models.DeviceDisplayData
import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent
import uy.com.tordevel.androidtv.veratv.repository.models.EventContent
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.repository.models.Season
import uy.com.tordevel.androidtv.veratv.repository.models.Serie
import uy.com.tordevel.androidtv.veratv.repository.models.SessionDeviceData
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.ui.vo.ListOfContentVO
import uy.com.tordevel.androidtv.veratv.util.deserializer.DeviceDataSerializer
import uy.com.tordevel.cds.CDSClient
import uy.com.tordevel.cds.CdsRequestHandler
import uy.com.tordevel.cds.enums.TypeOfSession
import uy.com.tordevel.cds.extensions.isNull
import uy.com.tordevel.cds.filter.CategoryFilter
import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.filter.ContentOrders
import uy.com.tordevel.cds.filter.ContentType
import uy.com.tordevel.cds.filter.EventFilter
import uy.com.tordevel.cds.filter.Order
import uy.com.tordevel.cds.filter.Type
import uy.com.tordevel.cds.models.CdsConfig
import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.models.Session
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.androidtv.veratv.repository.remote.getCdsCameras as fetchCdsCameras
import uy.com.tordevel.androidtv.veratv.repository.remote.getCdsChannel as fetchCdsChannel
import uy.com.tordevel.androidtv.veratv.repository.remote.getCdsChannels as fetchCdsChannels
import uy.com.tordevel.androidtv.veratv.repository.remote.getCdsChannelsList as fetchCdsChannelsList
import uy.com.tordevel.androidtv.veratv.repository.remote.getCdsEvents as fetchCdsEvents
import uy.com.tordevel.androidtv.veratv.repository.remote.getChaptersBySeason as fetchChaptersBySeason
import uy.com.tordevel.androidtv.veratv.repository.remote.getConfigSync as fetchConfig
import uy.com.tordevel.androidtv.veratv.repository.remote.getContents as fetchContents
import uy.com.tordevel.androidtv.veratv.repository.remote.getEpgsByChannel as fetchEpgsByChannel
import uy.com.tordevel.androidtv.veratv.repository.remote.getListCategories as fetchListCategories
import uy.com.tordevel.androidtv.veratv.repository.remote.newHandler as buildHandler
import uy.com.tordevel.androidtv.veratv.repository.remote.sendPlaybackEvent as postPlaybackEvent

object CdsManager {

    private const val TAG = "CdsManager"

    /**
     * The client is created only on first access, so the first read of currentSession or the first
     * session call pays for its setup; Kotlin's default lazy mode lets only one thread run the
     * initializer.
     */
    internal val repository: CDSClient by lazy {
        createCdsRepository()
    }

    /**
     * With SupervisorJob, a playback event that fails does not cancel the scope, so later events
     * can still be launched.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    internal val authenticationHandler = AuthenticationHandler()

    /**
     * The session is looked up again on every read, so callers see changes made by deleteSession
     * without holding a stale copy.
     */
    val currentSession: Session?
        get() = repository.getSession(Configuration.CDS_SERVICE_ID)

    fun deleteSession() {
        repository.deleteSession(Configuration.CDS_SERVICE_ID)
    }

    /**
     * This passes the fixed system id with the caller's service id, unlike deleteSession, which
     * uses the configured service id.
     */
    fun endSession(serviceId: Int) {
        repository.endSession(Configuration.CDS_SYSTEM_ID, serviceId, null)
    }

    /**
     * Build the session information object to be sent to the CDS api and
     * identify the current session information.
     */
    internal fun buildSessionInfo(): Session {
        // Device details, serialized as extra session data.
        val deviceData =
            DeviceDataSerializer.toJson(
                SessionDeviceData(
                    deviceDisplayData = DeviceDisplayData(
                        name = Configuration.model,
                        platform = Configuration.getExtraData()
                    )
                )
            )
        // Anonymous sessions carry only the frontend id and device data, while logged-in sessions
        // add the domain, user name, reference id and JWT from AuthenticationManager; both send
        // the same serialized device data.
        return when {
            AuthenticationManager.isUserLogged().not() -> {
                Session(
                    frontendId = Configuration.CDS_FRONTEND_ID,
                    type = TypeOfSession.ANONYMOUS.value,
                    data = deviceData
                )
            }

            else -> {
                Session(
                    frontendId = Configuration.CDS_FRONTEND_ID,
                    domain = Configuration.DOMAIN_LUA,
                    type = TypeOfSession.USER.value,
                    userName = AuthenticationManager.getUserName(),
                    referenceId = AuthenticationManager.getUserSoid(),
                    jwtToken = AuthenticationManager.getUserToken(),
                    data = deviceData
                )
            }
        }
    }

    /**
     * Success and ordinary errors are left as they are; an error is acted on only when it reports
     * multiple sessions or devices.
     */
    private fun validateResult(result: Data<*>) {
        when (result) {
            is Data.Error -> {
                if (result.error.hasMultipleSessionsOrDevices) {
                    // This aborts the app session with the error's info, so a login that the
                    // server rejects because another device is active ends the local session.
                    VeraTVApplication.abortSession(result.error.info)
                }
            }
            else -> {}
        }
    }

    /**
     * This returns just the payload, or null, and does not call validateResult, so of the methods
     * shown only getPlayBackUrl, through dataResultOf, can trigger the session abort.
     */
    private suspend fun <R> resultOf(fn: suspend () -> Data<R>): R? = newHandler(fn).get()

    /**
     * The full Data result is kept so the caller can branch on Success or Error, and it is
     * validated before it is returned.
     */
    private suspend fun <R> dataResultOf(fn: suspend () -> Data<R>): Data<R> {
        val request = newHandler(fn)
        val data = request.getData()
        validateResult(data)
        return data
    }

    /**
     * Builds the handler on the IO dispatcher; the imported helper is aliased to buildHandler
     * because its name would clash with this method.
     */
    private suspend fun <R> newHandler(fn: suspend () -> Data<R>): CdsRequestHandler<R> =
        withContext(Dispatchers.IO) {
            buildHandler(fn)
        }

    suspend fun requestListOfContent(serviceId: Int, listId: Int, systemId: Int = 1): ListOfContentVO =
        resultOf { fetchListOfContent(systemId, serviceId, listId) }
            .let {
                // When no list comes back, a value holding only the requested listId is returned,
                // so the UI still gets an object keyed to the list it asked for.
                if (isNull(it)) {
                    ListOfContentVO(id = listId)
                } else {
                    ListOfContentVO(
                        id = it!!.id,
                        serviceId = it.serviceId,
                        listName = it.name,
                        contents = it.contents?.let { contents -> ContentArrayMapper().map(contents) }
                    )
                }
            }

    suspend fun getCdsChannel(channelId: String): IContent? =
        resultOf { fetchCdsChannel(channelId) }
            .let {
                // The mapper receives the nullable result directly, so a failed request reaches it
                // as null and no exception is thrown here.
                ContentMapper().map(it)
            }

    suspend fun getCdsChannels(): List<IContent> =
        resultOf { fetchCdsChannels() }
            .let {
                ContentResponseMapper().map(it)
            }

    suspend fun getCdsChannelsList(listId: Int): ContentList =
        resultOf { fetchCdsChannelsList(listId) }
            .let {
                ListMapper().map(it)
            }

    suspend fun getCdsCameras(): List<IContent> {
        // A builder with no options set, so no content filter conditions are added to the camera
        // request.
        val filters = ContentFilter.ContentFilterBuilder()
            .build()
        return resultOf { fetchCdsCameras(filters) }.let { ContentResponseMapper().map(it) }
    }

    /**
     * Builds a continue-watching row: it takes only non-chapter, visible contents whose playback
     * is unfinished, newest by playback end date first, capped at CONTINUE_WATCHING_LIMIT and
     * limited to the given providers.
     */
    suspend fun requestLastViewed(systemId: Int, serviceId: Int, providers: Array<String>): List<IContent> {
        // Latest unfinished playbacks of visible, non-chapter contents.
        val filters = ContentFilter.ContentFilterBuilder()
            .chapters(Type.FALSE)
            .finishedPlaybacks(Type.FALSE)
            .visible(Type.TRUE)
            .limit(Constants.CDS.CONTINUE_WATCHING_LIMIT)
            .order(Order.DESC)
            .orderBy(Constants.CDS.PLAYBACK_END_DATE)
            .provider(*providers)
            .build()
        return resultOf { fetchLastViewed(systemId, serviceId, filters) }.let { ContentResponseMapper().map(it) }
    }

    suspend fun getVideoData(videoId: String): Video? =
        resultOf { fetchVideoData(videoId) }
            .let { VideoMapper().map(it) }

    suspend fun getListCategories(serviceId: Int, filter: CategoryFilter): List<Category> =
        resultOf { fetchListCategories(serviceId, filter) }
            .let {
                CategoryResponseMapper().map(it)
            }

    suspend fun getPlayBackUrl(publicId: String): Result<ContentSetup> {
        // Both branches produce a Result, so callers get a mapped setup or a mapped error rather
        // than null.
        return when (val response = dataResultOf { fetchPlayBackUrl(publicId) }) {
            is Data.Success -> SetupMapper().map(response.data!!)
            is Data.Error -> SetupMapper().mapError(response.error)
        }
    }

    private suspend fun getConfigSync(): DataResponse<CdsConfig>? {
        return resultOf { fetchConfig() }
    }

    /**
     * The callback runs in the caller's coroutine after the config request completes, and it
     * receives null when the handler returns no data.
     */
    suspend fun getConfig(callback: (DataResponse<CdsConfig>?) -> Unit) {
        callback(getConfigSync())
    }

    fun sendPlaybackEvent(event: String, metadata: Map<String, String>) {
        // The event is posted without waiting: this returns at once, and its outcome is not
        // reported back to the caller.
        scope.launch {
            postPlaybackEvent(event, metadata)
        }
    }

    private fun logError(message: String?) =
        message?.let {
            FirebaseCrashlytics.getInstance().log("TAG: $it")
            FirebaseCrashlytics.getInstance().recordException(Throwable(TAG))
        }

    suspend fun getListSynced(service: Int, list: Int): CdsList? = resultOf { fetchListSynced(service, list) }

    suspend fun getContents(serviceId: Int, filters: ContentFilter = ContentFilter()): List<IContent>? {
        val result = resultOf { fetchContents(serviceId, filters) }
        return result?.let { ContentResponseMapper().map(it) }
    }

    suspend fun getCdsEvents(): List<EventContent> {
        // The current time, passed through toMinutesOnly, is used as the endsAfter bound, and the
        // request is limited to enabled, visible events.
        val currentDate = Date().toMinutesOnly()
        val filterBuilder = EventFilter.EventFilterBuilder()
            .endsAfter(currentDate)
            .enable(Type.TRUE)
            .visible(Type.TRUE)
            .build()
        return resultOf { fetchCdsEvents(filterBuilder) }.let { EventResponseMapper().map(it) }
    }

    /**
     * Maps a content-type string onto the filter, then adds the text query, excludes deleted and
     * origin-deleted items, asks for a count, and pages with offset and limit in descending
     * default video order.
     */
    suspend fun searchContent(service: Int, contentTypeValue: String, query: String, offset: Int, limit: Int, ): List<IContent> {
        val filter = ContentFilter.ContentFilterBuilder()
        // VIDEO and SERIE must match exactly, and a VIDEO search also excludes items that belong
        // to a series; any value that matches no branch adds no content-type filter.
        when (contentTypeValue) {
            ContentType.VIDEO.value -> {
                filter.contentType(ContentType.VIDEO)
                filter.inSerie(Type.FALSE)
            }
            ContentType.SERIE.value -> filter.contentType(ContentType.SERIE)
        }
        // Unlike the cases above, EVENT is matched ignoring case, so a differently cased event
        // value still selects the event type.
        if (contentTypeValue.equals(ContentType.EVENT.value, ignoreCase = true)) {
            filter.subtype("")
            filter.contentType(ContentType.EVENT)
        }
        val filterBuilder = filter
            .fieldText(query)
            .deleted(Type.FALSE)
            .originDeleted(Type.FALSE)
            .orderBy(ContentOrders.DEFAULT_VIDEOS_ORDER)
            .order(Order.DESC)
            .count(true)
            .paging(offset, limit)
            .enable(Type.TRUE)
            .visible(Type.TRUE)
            .build()
        // The call inside the lambda passes two arguments, so it resolves to a two-argument
        // searchContent and not to this five-parameter method.
        return resultOf { searchContent(service, filterBuilder) }.let { ContentResponseMapper().map(it) }
    }

    suspend fun getSerieData(serviceId: Int, serieId: String): Serie? = resultOf { fetchSerieData(serviceId, serieId) }.let { SerieMapper().map(it) }

    suspend fun getChaptersBySeason(serieId: String, seasonId: String): Season? =
        resultOf { fetchChaptersBySeason(serieId, seasonId) }
            .let {
                SeasonMapper().map(it)
            }

    suspend fun getRelatedContent(filters: ContentFilter): List<IContent> {
        return resultOf { fetchRelatedContent(filters) }.let { ContentResponseMapper().map(it) }
    }

    suspend fun getEpgsByChannel(id: String, date: Date, nextDays: Int? = null): List<EpgContent> {
        // Only a NumberFormatException is turned into an empty list; any other exception from the
        // request or the mapper reaches the caller.
        return try {
            resultOf { fetchEpgsByChannel(date, nextDays, id) }
                .let { EpgCollectionMapper().map(it) }
        } catch (e: NumberFormatException) {
            emptyList()
        }
    }
}
