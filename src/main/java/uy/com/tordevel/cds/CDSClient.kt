/*
 * Gives app code one entry point to the content, user-session, configuration and playback-tracing
 * services. Each public method forwards to ApiContent, ApiUsers, ApiConfiguration or ApiTracing,
 * and most of them pass the session token that getSessionToken finds for the service id. Most
 * calls come in two forms. The callback form turns a Data.Success into onResponse and a Data.Error
 * into onError. The suspend form runs the request on Dispatchers.IO and returns the Data itself.
 * Session creation and promotion stamp each Session with this client's device characteristics, and
 * after a not-found error they may register the user and try once more; banner, EPG and
 * authorized-content results are reshaped before they are returned.
 */
package uy.com.tordevel.cds

import android.text.TextUtils
import android.util.Log
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uy.com.tordevel.cds.api.ApiConfiguration
import uy.com.tordevel.cds.api.ApiContent
import uy.com.tordevel.cds.api.ApiTracing
import uy.com.tordevel.cds.api.ApiUsers
import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.callback.SessionPromotionCallback
import uy.com.tordevel.cds.callback.TokenSessionCallback
import uy.com.tordevel.cds.extensions.filterEmpty
import uy.com.tordevel.cds.extensions.getDateDiff
import uy.com.tordevel.cds.extensions.plus
import uy.com.tordevel.cds.extensions.toDate
import uy.com.tordevel.cds.extensions.toFirstTime
import uy.com.tordevel.cds.extensions.toLastTime
import uy.com.tordevel.cds.filter.CategoryFilter
import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.filter.EpgFilter
import uy.com.tordevel.cds.filter.EventFilter
import uy.com.tordevel.cds.filter.Filter
import uy.com.tordevel.cds.filter.ListFilter
import uy.com.tordevel.cds.filter.ProgramFilter
import uy.com.tordevel.cds.filter.TagsFilter
import uy.com.tordevel.cds.filter.TraceParam
import uy.com.tordevel.cds.filter.VideoCategoryFilter
import uy.com.tordevel.cds.filter.VideoFilter
import uy.com.tordevel.cds.models.ApiResponse
import uy.com.tordevel.cds.models.CdsAuthorization
import uy.com.tordevel.cds.models.CdsBanner
import uy.com.tordevel.cds.models.CdsBannersList
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.models.CdsChannel
import uy.com.tordevel.cds.models.CdsConfig
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.CdsContentsConfig
import uy.com.tordevel.cds.models.CdsEpg
import uy.com.tordevel.cds.models.CdsEvent
import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.models.CdsPackage
import uy.com.tordevel.cds.models.CdsPlaybackUrl
import uy.com.tordevel.cds.models.CdsSerie
import uy.com.tordevel.cds.models.CdsTags
import uy.com.tordevel.cds.models.CdsTemporada
import uy.com.tordevel.cds.models.CdsVideo
import uy.com.tordevel.cds.models.Characteristics
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.models.Session
import uy.com.tordevel.cds.models.User
import uy.com.tordevel.cds.persistance.IDatabaseManager
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.utils.EpgUtils

/**
 * Fallback user name and reference id for onUserNotFound, used when the Session carries null for
 * either.
 */
private const val STRING_EMPTY = ""

/**
 * Log tag for the debug lines written by getList and getCategories.
 */
private const val TAG = "CDSClient"

/**
 * dbManager is only read during construction, to seed the user and configuration APIs from their
 * caches, and may be null; after that the instance keeps no per-call state apart from
 * deviceCharacteristics.
 */
class CDSClient(dbManager: IDatabaseManager? = null) {
    /**
     * apiContent and apiTrace are the objects themselves, while apiUser and apiConfig are whatever
     * initFromCache returns for the given cache sources.
     */
    private val apiContent = ApiContent
    private val apiUser = ApiUsers.initFromCache(dbManager)
    /**
     * With no dbManager, the safe call passes null as the configuration dao.
     */
    private val apiConfig = ApiConfiguration.initFromCache(dbManager?.configurationDao)
    private val apiTrace = ApiTracing
    /**
     * Computed once when the client is built, then copied onto the Session in every create and
     * promote call, so all sessions from one client report the same characteristics.
     */
    private var deviceCharacteristics = Characteristics().toString()

    /**
     * Calls apiUser on the caller's thread, with no dispatcher switch, and reports through
     * callbackToken; when callbackToken is null the outcome is dropped. On a not-found error with
     * retry true, onUserNotFound may register the user, and if it returns true the method calls
     * itself once with retry false. A second not-found therefore goes straight to sessionError, so
     * the recursion ends.
     */
    @JvmOverloads
    fun createSession(
        systemId: Int,
        serviceId: Int,
        session: Session,
        callbackToken: TokenSessionCallback?,
        retry: Boolean = true
    ) {
        session.characteristics = deviceCharacteristics
        val createSession = apiUser.createSession(systemId, serviceId, session)
        if (createSession is Data.Success) {
            callbackToken?.sessionCreated(createSession.data)
        } else if (createSession is Data.Error) {
            // Example: the first call fails with notFound, automatic creation is on and
            // registerUser succeeds, so the nested call runs with retry false; if that call fails
            // too, its error reaches sessionError rather than the first one.
            if (retry && createSession.error.notFound && onUserNotFound(systemId, serviceId, session))
                createSession(systemId, serviceId, session, callbackToken, false)
            else
                callbackToken?.sessionError(createSession.error)
        }
    }

    /**
     * Follows the same flow as createSession, using the server's promoteSession and the callback's
     * onResponse/onError; the retry after a successful registration still happens at most once.
     */
    @JvmOverloads
    fun promoteSession(
        system: Int,
        service: Int,
        session: Session,
        callback: SessionPromotionCallback?,
        retry: Boolean = true
    ) {
        session.characteristics = deviceCharacteristics
        val promoteSession = apiUser.promoteSession(system, service, session)
        if (promoteSession is Data.Success) {
            callback?.onResponse(promoteSession.response)
        } else if (promoteSession is Data.Error) {
            if (retry && promoteSession.error.notFound && onUserNotFound(system, service, session))
                promoteSession(system, service, session, callback, false)
            else
                callback?.onError(promoteSession.error)
        }
    }

    /**
     * The characteristics are set before the switch to IO, and then at most two server calls are
     * made. A second createSession runs only after a not-found error followed by a true
     * onUserNotFound, and its result is returned as is, whether success or error. Every other
     * error comes back unchanged.
     */
    suspend fun createSessionSynced(systemId: Int, serviceId: Int, session: Session): Data<Session> {
        session.characteristics = deviceCharacteristics
        return withContext(Dispatchers.IO) {
            val createSession = apiUser.createSession(systemId, serviceId, session)
            if (createSession is Data.Error) {
                if (createSession.error.notFound && onUserNotFound(systemId, serviceId, session))
                    apiUser.createSession(systemId, serviceId, session)
                else
                    createSession
            } else
                createSession
        }
    }

    /**
     * Mirrors createSessionSynced for promotion: at most two promoteSession calls, the second only
     * after a not-found error followed by a successful registration.
     */
    suspend fun promoteSessionSynced(systemId: Int, serviceId: Int, session: Session): Data<ApiResponse> {
        session.characteristics = deviceCharacteristics
        return withContext(Dispatchers.IO) {
            val promoteSession = apiUser.promoteSession(systemId, serviceId, session)
            if (promoteSession is Data.Error) {
                if (promoteSession.error.notFound && onUserNotFound(systemId, serviceId, session))
                    apiUser.promoteSession(systemId, serviceId, session) else
                    promoteSession
            } else
                promoteSession
        }
    }

    /**
     * Callback pattern shared by the other callback methods: the token is read when the call is
     * made, and the Data that apiContent delivers is unwrapped into onResponse or onError.
     */
    fun getList(systemId: Int, serviceId: Int, listId: Int, callback: ApiCallback<CdsList>) {
        Log.d(TAG, "getList")
        apiContent.getList(systemId, serviceId, getSessionToken(serviceId), listId) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    /**
     * The token lookup runs inside withContext, so it happens on an IO thread together with the
     * request.
     */
    suspend fun getListSynced(systemId: Int, serviceId: Int, listId: Int): Data<CdsList> = withContext(Dispatchers.IO) {
        apiContent.getListSynced(systemId, serviceId, getSessionToken(serviceId), listId)
    }

    /**
     * Writes to CdsConfiguration rather than to this instance, so the new id is seen by the
     * frontendId property and by later postPlaybackAction calls from any client.
     */
    fun updateFrontendId(frontendId: Int) = CdsConfiguration.addFrontendId(frontendId)

    /**
     * @param userName    name of the user
     * @param userDomain  domain of the user
     * @param referenceId referenceId of the device
     */
    suspend fun getUserAuthorizations(
        systemId: Int,
        serviceId: Int,
        userName: String?,
        userDomain: String?,
        referenceId: String?
    ): Data<DataResponse<CdsAuthorization>> = withContext(Dispatchers.IO) {
        // A null user name, domain or reference id is sent as an empty string through orEmpty.
        apiUser.getUserAuthorizations(systemId, serviceId, getSessionToken(serviceId), userName.orEmpty(), userDomain.orEmpty(), referenceId.orEmpty())
    }

    @JvmOverloads
    fun getAllList(
        systemId: Int, serviceId: Int, filter: ListFilter = ListFilter(),
        callback: ApiCallback<DataResponse<CdsList>>
    ) {
        // The ListFilter defaults to an empty filter and reaches the API only as the map from
        // toMap.
        apiContent.getAllList(systemId, serviceId, getSessionToken(serviceId), filter.toMap()) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    /**
     * Deprecated callback form; the suspend overload below takes the same arguments without the
     * callback.
     */
    @Deprecated(
        "Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("getUrl", "uy.com.tordevel.cds.CDSClient.getUrl")
    )
    fun getUrl(systemId: Int, serviceId: Int, publicId: String, callback: ApiCallback<CdsPlaybackUrl>) {
        apiContent.getUrl(systemId, serviceId, getSessionToken(serviceId), publicId) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    /**
     * Suspend overload of the callback getUrl: the token is read and the request made on
     * Dispatchers.IO.
     */
    suspend fun getUrl(systemId: Int, serviceId: Int, publicId: String): Data<CdsPlaybackUrl> = withContext(Dispatchers.IO) {
        apiContent.getUrl(systemId, serviceId, getSessionToken(serviceId), publicId)
    }

    @JvmOverloads
    fun getCategories(
        systemId: Int, serviceId: Int, filter: CategoryFilter = CategoryFilter(),
        callback: ApiCallback<DataResponse<CdsCategory>>
    ) {
        Log.d(TAG, "getCategories")
        apiContent.getCategories(systemId, serviceId, getSessionToken(serviceId), filter.toMap()) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    /**
     * Overloads the callback getCategories; both default to a new CategoryFilter, so Kotlin
     * callers choose a form by whether they pass a callback.
     */
    suspend fun getCategories(
        systemId: Int, serviceId: Int, filter: CategoryFilter = CategoryFilter()
    ): Data<DataResponse<CdsCategory>> = withContext(Dispatchers.IO) {
        apiContent.getCategories(systemId, serviceId, getSessionToken(serviceId), filter.toMap())
    }

    /**
     * Tags exist here only in suspend form, filtered by a TagsFilter map.
     */
    suspend fun getTags(
        systemId: Int, serviceId: Int, filter: TagsFilter = TagsFilter()
    ): Data<DataResponse<CdsTags>> = withContext(Dispatchers.IO) {
        apiContent.getTags(systemId, serviceId, getSessionToken(serviceId), filter.toMap())
    }

    /**
     * The category id is a separate argument, and the VideoCategoryFilter adds further query
     * values.
     */
    @JvmOverloads
    fun getVideoByCategories(
        systemId: Int, serviceId: Int, categoryId: Int, filter: VideoCategoryFilter = VideoCategoryFilter(),
        callback: ApiCallback<CdsCategory>
    ) {
        apiContent.getVideosByCategory(
            systemId, serviceId, getSessionToken(serviceId), categoryId, filter.toMap()
        ) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    /**
     * Not suspend, and no dispatcher switch: the request runs on whatever thread calls this
     * method.
     */
    @JvmOverloads
    fun getVideosByCategorySynced(
        systemId: Int, serviceId: Int, categoryId: Int, filter: VideoCategoryFilter = VideoCategoryFilter()
    ): Data<CdsCategory> = apiContent.getVideosByCategorySynced(
        systemId, serviceId, getSessionToken(serviceId), categoryId, filter.toMap()
    )

    /**
     * Also runs on the caller's thread. It sends only the ContentFilter map to getContentsSynched,
     * with no separate category argument.
     */
    @JvmOverloads
    fun getContentsByCategory(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter()
    ): Data<DataResponse<CdsContent>> =
        apiContent.getContentsSynched(systemId, serviceId, getSessionToken(serviceId), filter.toMap())


    @JvmOverloads
    suspend fun getChannels(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter()
    ): Data<DataResponse<CdsContent>> =
        withContext(Dispatchers.IO) { apiContent.getChannels(systemId, serviceId, getSessionToken(serviceId), filter.toMap()) }

    @JvmOverloads
    suspend fun getBanners(
        systemId: Int, serviceId: Int, listId: Int, filter: ContentFilter = ContentFilter()
    ): Data<List<CdsBanner>> = withContext(Dispatchers.IO) {
        // The Error is rebuilt, not returned, so that its type parameter matches List<CdsBanner>.
        // On success only the first CdsBannersList in the payload is used, and a null payload, an
        // empty list or missing banners all give an empty list, never null.
        when(val banners = apiContent.getBanners(systemId, serviceId, listId, getSessionToken(serviceId), filter.toMap()) ) {
            is Data.Error -> Data.Error(banners.error)
            is Data.Success -> Data.Success(banners.data?.asListOf<CdsBannersList>()?.firstOrNull()?.banners?.asList() ?: listOf())
        }
    }

    /**
     * Single-channel lookup by public id; unlike getChannels, it sends no filter.
     */
    suspend fun getChannel(systemId: Int, serviceId: Int, publicId: String): Data<CdsContent> =
        withContext(Dispatchers.IO) {
            apiContent.getChannel(systemId, serviceId, getSessionToken(serviceId), publicId)
        }

    /**
     * If fillEmptyTime is false or the request did not succeed, the server result is returned
     * untouched.
     */
    suspend fun getEpgByChannelId(
        systemId: Int, serviceId: Int, channelId: Int, filters: EpgFilter = EpgFilter(),
        fillEmptyTime: Boolean = false
    ): Data<DataResponse<CdsEpg>> =
        withContext(Dispatchers.IO) {
            val result = apiContent.getEpgByChannelId(systemId, serviceId, channelId, getSessionToken(serviceId), filters.toMap())
            if (result is Data.Success && fillEmptyTime) {
                // The window covers one day, from the start to the end of the filter's base date.
                // With no base date, both ends are null and are passed to fillGaps that way.
                val from = filters.getBaseDate()?.toFirstTime()
                val to = filters.getBaseDate()?.toLastTime()
                // Only data is set on the new DataResponse, so every other property of the server
                // response takes its constructor default.
                Data.Success( DataResponse(data = EpgUtils.fillGaps(from, to, result.response?.data, channelId)) )
            }
            else
                result
        }

    /**
     * Same shape as getEpgByChannelId, but it covers all channels and fills gaps per channel with
     * fillChannelGaps.
     */
    suspend fun getEpg(
        systemId: Int, serviceId: Int, filters: EpgFilter = EpgFilter(), fillEmptyTime: Boolean = false
    ): Data<DataResponse<CdsChannel>> =
        withContext(Dispatchers.IO) {
            val result = apiContent.getEpg(systemId, serviceId, getSessionToken(serviceId), filters.toMap())
            if (result is Data.Success && fillEmptyTime) {
                val from = filters.getBaseDate()?.toFirstTime()
                // The end is the base day moved forward by getNextDays() through the plus
                // extension, then taken to the last time of that day, so the window can span
                // several days. A null base date gives null for both ends.
                val to = from?.plus(filters.getNextDays())?.toLastTime()
                Data.Success(DataResponse(data = EpgUtils.fillChannelGaps(from, to, result.response?.data)))
            }
            else
                result
        }

    /**
     * A list form of the EPG, returned as the server sends it, with no gap filling.
     */
    suspend fun getEpgListed(
        systemId: Int, serviceId: Int, filters: EpgFilter = EpgFilter()
    ): Data<DataResponse<CdsEpg>> = withContext(Dispatchers.IO) {
        apiContent.getEpgListed(systemId, serviceId, getSessionToken(serviceId), filters.toMap())
    }

    /**
     * The response type is nullable, so onResponse may receive null on success.
     */
    fun getContent(systemId: Int, serviceId: Int, publicId: String, callback: ApiCallback<CdsContent?>) {
        apiContent.getContent(systemId, serviceId, getSessionToken(serviceId), publicId) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    @JvmOverloads
    fun getContents(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter(),
        callback: ApiCallback<DataResponse<CdsContent>>
    ) {
        apiContent.getContents(systemId, serviceId, getSessionToken(serviceId), filter.toMap()) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    /**
     * Suspend overload of the callback getContents, sending the same filter map.
     */
    suspend fun getContents(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter()
    ): Data<DataResponse<CdsContent>> = withContext(Dispatchers.IO) {
        apiContent.getContents(systemId, serviceId, getSessionToken(serviceId), filter.toMap())
    }

    /**
     * id and filter are both sent, so a single content can be fetched with extra query values.
     */
    suspend fun getContentSynced(
        systemId: Int, serviceId: Int, id: String, filter: ContentFilter = ContentFilter()
    ): Data<CdsContent> = withContext(Dispatchers.IO) {
        apiContent.getContentSynced(systemId, serviceId, getSessionToken(serviceId), id, filter.toMap())
    }

    suspend fun getContentsByGroupSynced(
        systemId: Int, serviceId: Int, id: String, filter: ContentFilter = ContentFilter()
    ): Data<DataResponse<CdsContent>> = withContext(Dispatchers.IO) {
        apiContent.getContentsByGroupSynced(systemId, serviceId, getSessionToken(serviceId), id, filter.toMap())
    }

    suspend fun getGroups(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter()
    ): Data<DataResponse<CdsContent>> = withContext(Dispatchers.IO) {
        apiContent.getGroups(systemId, serviceId, getSessionToken(serviceId), filter.toMap())
    }

    /**
     * Unlike the other suspend methods, this one reads result.response without checking for
     * success. When the response or its data is null, or the data is empty, the result is returned
     * unchanged.
     */
    suspend fun getAuthorizedContents(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter()
    ): Data<DataResponse<CdsContent>> {
        // This fetch runs on Dispatchers.IO, but the filtering below runs in the caller's context.
        // A content without a validityEnd that toDate can parse has no end, and is kept.
        val result = withContext(Dispatchers.IO) {
            apiContent.getAuthorizedContents(systemId, serviceId, getSessionToken(serviceId), filter.toMap())
        }
        // Keep only the contents whose validity has not ended yet
        result.response?.data?.let { contents ->
            if (contents.isNotEmpty()) {
                // The filtered array replaces data inside the same response object. The current
                // time is read again for each content, and getDateDiff's value is narrowed with
                // toInt before it is compared with zero.
                result.response?.data = contents.filter { c ->
                    (c.validityEnd?.toDate()?.getDateDiff(Calendar.getInstance().time, TimeUnit.SECONDS)?.toInt() ?: 1) > 0
                }.toTypedArray()
            }
        }
        return result
    }

    /**
     * offset and limit are separate arguments here, while the suspend overload takes only the
     * filter.
     */
    fun searchContents(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter(),
        offset: Int, limit: Int, callback: ApiCallback<DataResponse<CdsContent>>
    ) {
        apiContent.searchContents(
            systemId, serviceId, getSessionToken(serviceId), offset, limit, filter.toMap()
        ) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    suspend fun searchContents(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter()
    ): Data<DataResponse<CdsContent>> = withContext(Dispatchers.IO) {
        apiContent.searchContents(systemId, serviceId, getSessionToken(serviceId), filter.toMap())
    }

    /**
     * Callback and suspend forms of getVideo share the same arguments, apart from the callback.
     */
    fun getVideo(systemId: Int, serviceId: Int, videoId: String, callback: ApiCallback<CdsVideo>) {
        apiContent.getVideo(systemId, serviceId, getSessionToken(serviceId), videoId) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    suspend fun getVideo(systemId: Int, serviceId: Int, videoId: String): Data<CdsVideo> = withContext(Dispatchers.IO) {
        apiContent.getVideo(systemId, serviceId, getSessionToken(serviceId), videoId)
    }

    /**
     * As with getContent, the callback is typed for a nullable CdsSerie.
     */
    fun getSerie(systemId: Int, serviceId: Int, serieId: String, callback: ApiCallback<CdsSerie?>) {
        apiContent.getSerie(systemId, serviceId, getSessionToken(serviceId), serieId) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    suspend fun getSerie(systemId: Int, serviceId: Int, serieId: String): Data<CdsSerie> = withContext(Dispatchers.IO) {
        apiContent.getSerie(systemId, serviceId, getSessionToken(serviceId), serieId)
    }

    /**
     * The callback form goes to apiContent.getTemporada, and its suspend counterpart
     * getSeasonBySerie goes to getSeason.
     */
    fun getTemporadaBySerie(
        systemId: Int, serviceId: Int, serieId: String, temporadaId: String,
        callback: ApiCallback<CdsTemporada?>
    ) {
        apiContent.getTemporada(systemId, serviceId, getSessionToken(serviceId), serieId, temporadaId) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    suspend fun getSeasonBySerie(systemId: Int, serviceId: Int, serieId: String, seasonId: String): Data<CdsTemporada> =
        withContext(Dispatchers.IO) {
            apiContent.getSeason(systemId, serviceId, getSessionToken(serviceId), serieId, seasonId)
        }


    /**
     * Video listing exists only in callback form in this class.
     */
    @JvmOverloads
    fun getVideos(systemId: Int, serviceId: Int, filter: VideoFilter = VideoFilter(), callback: ApiCallback<DataResponse<CdsVideo>>) {
        apiContent.getVideos(systemId, serviceId, getSessionToken(serviceId), filter.toMap()) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    /**
     * Returns the event as a CdsContent, while getEventSynced returns a CdsEvent from a different
     * API method.
     */
    fun getEvent(systemId: Int, serviceId: Int, id: String, callback: ApiCallback<CdsContent?>) {
        apiContent.getEvent(systemId, serviceId, getSessionToken(serviceId), id) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    /**
     * Takes a ContentFilter, whereas getEventsSynced takes an EventFilter and returns CdsEvent
     * items.
     */
    @JvmOverloads
    fun getEvents(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter(),
        callback: ApiCallback<DataResponse<CdsContent>>
    ) {
        apiContent.getEvents(systemId, serviceId, getSessionToken(serviceId), filter.toMap()) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    suspend fun getEventsSynced(
        systemId: Int, serviceId: Int, filter: EventFilter = EventFilter()
    ): Data<DataResponse<CdsEvent>> = withContext(Dispatchers.IO) {
        apiContent.getEventsSynced(systemId, serviceId, getSessionToken(serviceId), filter.toMap())
    }

    suspend fun getEventSynced(
        systemId: Int, serviceId: Int, id: String
    ): Data<CdsEvent> = withContext(Dispatchers.IO) {
        apiContent.getEventSynced(systemId, serviceId, getSessionToken(serviceId), id)
    }


    fun getRelatedContent(
        systemId: Int, serviceId: Int, id: String, filter: ContentFilter = ContentFilter(),
        callback: ApiCallback<DataResponse<CdsContent>>
    ) {
        apiContent.getRelatedContent(systemId, serviceId, getSessionToken(serviceId), id, filter.toMap()) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    suspend fun getRelatedContent(
        systemId: Int, serviceId: Int, id: String, filter: ContentFilter = ContentFilter()
    ): Data<DataResponse<CdsContent>> = withContext(Dispatchers.IO) {
        apiContent.getRelatedContent(systemId, serviceId, getSessionToken(serviceId), id, filter.toMap())
    }

    /**
     * Same arguments as getRelatedContent, but it calls a separate API method for coming-soon
     * items.
     */
    suspend fun getComingSoonRelatedContent(
        systemId: Int, serviceId: Int, id: String, filter: ContentFilter = ContentFilter()
    ): Data<DataResponse<CdsContent>> = withContext(Dispatchers.IO) {
        apiContent.getComingSoonRelatedContent(systemId, serviceId, getSessionToken(serviceId), id, filter.toMap())
    }

    /**
     * Last-viewed contents for the session found by the token, in callback form.
     */
    @JvmOverloads
    fun getLastViewed(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter(),
        callback: ApiCallback<DataResponse<CdsContent>>
    ) {
        apiContent.getLastViewed(systemId, serviceId, getSessionToken(serviceId), filter.toMap()) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    suspend fun getLastViewed(
        systemId: Int, serviceId: Int, filter: ContentFilter = ContentFilter()
    ): Data<DataResponse<CdsContent>> = withContext(Dispatchers.IO) {
        apiContent.getLastViewed(systemId, serviceId, getSessionToken(serviceId), filter.toMap())
    }


    /**
     * Content settings come from apiContent.getConfig; they are separate from the service
     * configuration that getConfigurationSynced fetches through apiConfig.
     */
    suspend fun getContentsConfig(systemId: Int, serviceId: Int): Data<CdsContentsConfig> =
        withContext(Dispatchers.IO) { apiContent.getConfig(systemId, serviceId, getSessionToken(serviceId))  }


    /**
     * Goes through apiConfig, the instance seeded from the configuration dao when one was given.
     */
    suspend fun getConfigurationSynced(system: Int, service: Int): Data<DataResponse<CdsConfig>> = withContext(Dispatchers.IO) {
        apiConfig.getConfiguration(system, service, getSessionToken(service))
    }

    /**
     * Deprecated callback form; note that it calls apiConfig.getConfig, not getConfiguration.
     */
    @Deprecated(
        "Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("getConfigurationSynced", "uy.com.tordevel.cds.CDSClient.getConfigurationSynced")
    )
    fun getConfiguration(system: Int, service: Int, callback: ApiCallback<DataResponse<CdsConfig>>) {
        apiConfig.getConfig(system, service, getSessionToken(service)) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    /**
     * Builds the sent parameters from info's values plus CdsConfiguration.frontendId as read at
     * call time. No session token is passed to apiTrace.
     */
    @Deprecated(
        "Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("postPlaybackEvent", "uy.com.tordevel.cds.CDSClient.postPlaybackEvent")
    )
    fun postPlaybackAction(
        system: Int, service: Int, action: String,
        info: TraceParam = TraceParam(), callback: ApiCallback<String>
    ) {
        val extParams = TraceParam.Builder(info.getValues()).frontendId(CdsConfiguration.frontendId).build()
        apiTrace.postPlaybackAction(service, system, action, extParams.toMap()) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    /**
     * Sends metadata after filterEmpty. Unlike postPlaybackAction, it takes no TraceParam and adds
     * no frontendId.
     */
    suspend fun postPlaybackEvent(
        system: Int, service: Int, event: String, metadata: Map<String, String> = emptyMap()
    ): Data<String> = withContext(Dispatchers.IO) {
        apiTrace.postPlaybackEvent(service, system, event, metadata.filterEmpty() )
    }

    /**
     * Sends the stored session token when there is one, otherwise an anonymous session's token.
     * Callers only check whether the result is a success.
     */
    private fun registerUser(system: Int, service: Int, user: String, referenceId: String): Data<User> =
        apiUser.createUser(system, service, user, referenceId, getSessionTokenOrDefault(system, service))


    /**
     * Returns true only when CdsConfiguration.createCdsUserAutomatically is set and registration
     * succeeds. With the flag off, no request is made and the callers report the original error.
     */
    private fun onUserNotFound(system: Int, service: Int, session: Session): Boolean =
        if (CdsConfiguration.createCdsUserAutomatically) registerUser(
            system, service, session.userName ?: STRING_EMPTY, session.referenceId ?: STRING_EMPTY
        ) is Data.Success else false

    //Se busca el token de sesion y si no se encuentra se pide una sessionAnon
    private fun getSessionTokenOrDefault(system: Int, service: Int): String? {
        var token: String? = getSessionToken(service)
        if (TextUtils.isEmpty(token))
            // TextUtils.isEmpty treats null and an empty token alike. The anonymous session is
            // requested on the current thread, and if it returns null or has no token, null is
            // returned and passed to createUser.
            token = ApiUsers.createAnonSessionSynced(system, service)?.sessionToken
        return token
    }

    /**
     * Deprecated callback form; callback may be null, and then the outcome is dropped.
     */
    @Deprecated(
        "Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("endSession", "uy.com.tordevel.cds.CDSClient.endSession")
    )
    fun endSession(system: Int, service: Int, callback: ApiCallback<Session>?) {
        apiUser.endSession(system, service) { data ->
            when (data) {
                is Data.Success -> callback?.onResponse(data.response)
                is Data.Error -> callback?.onError(data.error)
            }
        }
    }

    /**
     * Returns apiUser's nullable Session directly instead of a Data wrapper.
     */
    suspend fun endSessionSynced(systemId: Int, serviceId: Int): Session? = withContext(Dispatchers.IO) {
        apiUser.endSession(systemId, serviceId)
    }

    /**
     * Uses the token the caller supplies, not the one stored for the service.
     */
    suspend fun closeSessionByToken(systemId: Int, serviceId: Int, token: String): Session? = withContext(Dispatchers.IO) {
        apiUser.closeSessionByToken(systemId, serviceId, token)
    }

    /**
     * The user-list calls pass no token from getSessionToken; apiUser receives only the ids, the
     * list name and the content id.
     */
    suspend fun addContentToUserListSynced(systemId: Int, service: Int, listName: String, contentId: String): Data<CdsList> =
        withContext(Dispatchers.IO) {
            apiUser.addContentToUserList(systemId, service, listName, contentId)
        }

    suspend fun removeContentFromListSynced(systemId: Int, service: Int, listName: String, contentId: String): Data<CdsList> =
        withContext(Dispatchers.IO) {
            apiUser.removeContentFromUserList(systemId, service, listName, contentId)
        }

    suspend fun getUserContentList(systemId: Int, service: Int, listName: String): Data<CdsList> =
        withContext(Dispatchers.IO) {
            apiUser.getUserContentList(systemId, service, listName)
        }

    /**
     * Lists the sessions of the given user and domain, on Dispatchers.IO.
     */
    suspend fun getUserSessions(systemId: Int, service: Int, user: String, domain: String): Data<List<Session>> =
        withContext(Dispatchers.IO) {
            apiUser.getUserSessions(systemId, service, user, domain)
        }

    /**
     * Programs use a ProgramFilter, which, like the other filters, reaches the API only as its
     * toMap result.
     */
    suspend fun getProgramsListSynced(systemId: Int, serviceId: Int, filter: ProgramFilter): Data<DataResponse<CdsContent>> =
        withContext(Dispatchers.IO) {
            apiContent.getPrograms(systemId, serviceId, getSessionToken(serviceId), filter.toMap())
        }

    suspend fun getCameras(systemId: Int, serviceId: Int, filters: ContentFilter): Data<DataResponse<CdsContent>> =
        withContext(Dispatchers.IO) {
            apiContent.getCameras(systemId, serviceId, getSessionToken(serviceId), filters.toMap())
        }

    /**
     * Unlike getChannels, this returns CdsChannel items and requires a filter.
     */
    suspend fun getLiveChannels(systemId: Int, serviceId: Int, filter: ContentFilter): Data<DataResponse<CdsChannel>> =
        withContext(Dispatchers.IO) {
            apiContent.getLiveChannels(systemId, serviceId, getSessionToken(serviceId), filter.toMap())
        }

    /**
     * Every token-carrying call in this class gets its token here. The lookup goes through the
     * ApiUsers object, not the apiUser field, and a null serviceId is passed on as is.
     */
    fun getSessionToken(serviceId: Int?) = ApiUsers.getToken(serviceId)

    /**
     * Like getSessionToken, this reads through the ApiUsers object.
     */
    fun getSession(serviceId: Int?) = ApiUsers.getSession(serviceId)

    /**
     * Removes the session stored for the given service.
     *
     * @param serviceId ID of the service
     */
    fun deleteSession(serviceId: Int) {
        // Goes through the ApiUsers object, as getSessionToken and getSession do.
        ApiUsers.deleteSession(serviceId)
    }

    /**
     * Deprecated callback form. The package id is wrapped in a Filter built here, so callers
     * cannot add other filter values.
     */
    @Deprecated(
        "Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("getPackageSynced", "uy.com.tordevel.cds.CDSClient.getPackageSynced")
    )
    fun getPackage(
        system: Int, service: Int, id: Int,
        callback: ApiCallback<DataResponse<CdsPackage>>
    ) {
        val filter = Filter.FilterBuilder().id(id).build()
        apiContent.getPackage(system, service, getSessionToken(service), filter.toMap()) { data ->
            when (data) {
                is Data.Success -> callback.onResponse(data.response)
                is Data.Error -> callback.onError(data.error)
            }
        }
    }

    suspend fun getPackageSynced(
        system: Int, service: Int, id: Int
    ): Data<DataResponse<CdsPackage>> {
        // The Filter is built on the caller's thread; only the token lookup and the request run on
        // Dispatchers.IO.
        val filter = Filter.FilterBuilder().id(id).build()
        return withContext(Dispatchers.IO) {
            apiContent.getPackageSynced(system, service, getSessionToken(service), filter.toMap())
        }
    }

    /**
     * Reads through the ApiConfiguration object rather than apiConfig, and takes no system id or
     * token.
     */
    fun getCachedConfiguration(serviceId: Int) = ApiConfiguration.getCachedConfiguration(serviceId)

    /**
     * Read from CdsConfiguration on each access, so it reflects the latest updateFrontendId from
     * any client.
     */
    val frontendId: Int
        get() = CdsConfiguration.frontendId
}
