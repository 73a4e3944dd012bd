/*
 * Wraps the CDS content and playback REST endpoints in one singleton. The init block builds a
 * single OkHttp client with ContentRequestInterceptor and 60-second timeouts, a Retrofit instance
 * with the scalars converter, and the ContentService and PlayBackService proxies that every method
 * shares. Many endpoints come in pairs: a callback version that hands its Call to onEnqueue, and a
 * blocking version. The blocking version runs call.execute() inside resultOf, then turns the raw
 * body text into a model with Gson and one of the private type-token helpers. In the blocking
 * versions other than getComingSoonRelatedContent, an error is returned as a new Data.Error
 * carrying the same ApiError. getVideoUrl and postPlaybackLink build their own header maps and
 * take the frontend id and guid from CdsContext instead of CdsConfiguration.
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import uy.com.tordevel.cds.CdsConfiguration
import uy.com.tordevel.cds.CdsContext
import uy.com.tordevel.cds.constants.ConstantApiContent
import uy.com.tordevel.cds.constants.ConstantApiPlayback
import uy.com.tordevel.cds.interceptor.ContentRequestInterceptor
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsBannersList
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.models.CdsChannel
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
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.ContentService
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.PlayBackService
import uy.com.tordevel.cds.service.onEnqueue
import uy.com.tordevel.cds.service.resultOf

/**
 * API de contenidos del CDS
 */
object ApiContent {

    /**
     * Read once, when the object is first initialized, so a later change to
     * CdsConfiguration.baseUrl never reaches the Retrofit instance built in init. Retrofit rejects
     * a string that is not a valid HTTP or HTTPS URL, so a bad value makes the first access to
     * ApiContent throw.
     */
    private val baseUrl = CdsConfiguration.baseUrl
    /**
     * Assigned only in the init block and shared by every request, so the interceptor and the
     * timeouts apply to all content and playback calls alike.
     */
    private val client: OkHttpClient
    private val retrofit: Retrofit
    /**
     * Obtiene el frontendId
     */
    fun getFrontend() = CdsConfiguration.frontendId
    /**
     * Proxy used by every content method. It is created from retrofit in init, so it exists before
     * any method can run.
     */
    private val contentService: ContentService
    /**
     * Used only by the two getUrl overloads; everything else goes through contentService.
     */
    private val playBackService: PlayBackService

    /**
     * Each helper returns a new anonymous TypeToken subclass so that Gson sees the full generic
     * type, such as DataResponse<CdsCategory>, which type erasure would otherwise hide. Several
     * helpers describe the same type and differ only in the caller they are named after.
     */
    private fun getListSyncedTypeToken(): TypeToken<CdsList> = object : TypeToken<CdsList>() {}
    private fun getCategoriesTypeToken(): TypeToken<DataResponse<CdsCategory>> = object : TypeToken<DataResponse<CdsCategory>>() {}
    private fun getVideosByCategorySyncedTypeToken(): TypeToken<CdsCategory> = object : TypeToken<CdsCategory>() {}
    private fun getContentSyncedTypeToken(): TypeToken<CdsContent> = object : TypeToken<CdsContent>() {}
    private fun getContentsSynchedTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getContentsByGroupSyncedTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getGroupsTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getContentsTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getAuthorizedContentsTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getChannelsTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getChannelTypeToken(): TypeToken<CdsContent> = object : TypeToken<CdsContent>() {}
    private fun getEpgByChannelIdTypeToken(): TypeToken<DataResponse<CdsEpg>> = object : TypeToken<DataResponse<CdsEpg>>() {}
    private fun getEpgTypeToken(): TypeToken<DataResponse<CdsChannel>> = object : TypeToken<DataResponse<CdsChannel>>() {}
    private fun getEpgListedTypeToken(): TypeToken<DataResponse<CdsEpg>> = object : TypeToken<DataResponse<CdsEpg>>() {}
    private fun searchContentsTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getTagsTypeToken(): TypeToken<DataResponse<CdsTags>> = object : TypeToken<DataResponse<CdsTags>>() {}
    private fun getVideoTypeToken(): TypeToken<CdsVideo> = object : TypeToken<CdsVideo>() {}
    private fun getSerieTypeToken(): TypeToken<CdsSerie> = object : TypeToken<CdsSerie>() {}
    private fun getSeasonTypeToken(): TypeToken<CdsTemporada> = object : TypeToken<CdsTemporada>() {}
    private fun getUrlTypeToken(): TypeToken<CdsPlaybackUrl> = object : TypeToken<CdsPlaybackUrl>() {}
    private fun getEventsSyncedTypeToken(): TypeToken<DataResponse<CdsEvent>> = object : TypeToken<DataResponse<CdsEvent>>() {}
    private fun getEventSyncedTypeToken(): TypeToken<CdsEvent> = object : TypeToken<CdsEvent>() {}
    private fun getRelatedContentTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getPackageSyncedTypeToken(): TypeToken<DataResponse<CdsPackage>> = object : TypeToken<DataResponse<CdsPackage>>() {}
    private fun getLastViewedTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getBannersTypeToken(): TypeToken<DataResponse<CdsBannersList>> = object : TypeToken<DataResponse<CdsBannersList>>() {}
    private fun getProgramsTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getCamerasTypeToken(): TypeToken<DataResponse<CdsContent>> = object : TypeToken<DataResponse<CdsContent>>() {}
    private fun getConfigTypeToken(): TypeToken<CdsContentsConfig> = object : TypeToken<CdsContentsConfig>() {}
    private fun getLiveChannelsTypeToken(): TypeToken<DataResponse<CdsChannel>> = object : TypeToken<DataResponse<CdsChannel>>() {}

    /**
     * Runs after baseUrl has been read, because a Kotlin object initializes its properties and
     * init blocks in source order.
     */
    init {
        // Connect and read timeouts of 60 seconds each bound how long the blocking methods can
        // wait. A server that stops answering makes the request fail after that time instead of
        // holding the thread indefinitely.
        client = OkHttpClient().newBuilder()
            .addInterceptor(ContentRequestInterceptor())
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        // ScalarsConverterFactory delivers response bodies as plain strings. That is why every
        // blocking method parses the text into models itself with Gson rather than letting
        // Retrofit do it.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        // Both proxies come from the same Retrofit instance, so requests made through either one
        // pass through ContentRequestInterceptor.
        contentService = retrofit.create(ContentService::class.java)
        playBackService = retrofit.create(PlayBackService::class.java)
    }

    /**
     * Asynchronous. The list id travels as its decimal text (42 becomes "42") to the single-item
     * endpoint for ConstantApiContent.LIST. Delivery of the result to the callback is left to
     * onEnqueue.
     */
    fun getList(systemId: Int, serviceId: Int, token: String, listId: Int, callback: (Data<CdsList>) -> Unit) {
        contentService.getSingleResponse(systemId,
            serviceId, getFrontend(), ConstantApiContent.LIST, listId.toString(), token)
            .onEnqueue(callback)
    }
    /**
     * Blocks the calling thread until execute() returns. On success the body is parsed as CdsList.
     * A null body is read as "{}", so the caller gets a CdsList with no fields set from JSON
     * rather than null.
     */
    fun getListSynced(systemId: Int, serviceId: Int, token: String, listId: Int): Data<CdsList> {
        // A new Call is built on every invocation, since a Retrofit Call can be executed only
        // once.
        val call = contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.LIST, listId.toString(), token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getListSyncedTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Asks the collection endpoint for LIST with the given filters, which default to an empty map.
     * The callback receives a DataResponse of lists rather than the single CdsList that getList
     * returns.
     */
    fun getAllList(
        systemId: Int,
        serviceId: Int,
        token: String,
        filters: Map<String, String> = emptyMap(),
        callback: (Data<DataResponse<CdsList>>) -> Unit) {
        contentService.getAllResponse(systemId,
            serviceId, getFrontend(), ConstantApiContent.LIST, filters, token)
            .onEnqueue(callback)
    }

    /**
     * Callback overload. Because its callback has no default, a call such as getCategories(system,
     * service, token) without a lambda resolves to the blocking overload below.
     */
    fun getCategories(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap(), callback: (Data<DataResponse<CdsCategory>>) -> Unit) {
        contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CATEGORIES, filters, token).onEnqueue(callback)
    }
    /**
     * Same request as the callback version, executed on the calling thread and parsed as
     * DataResponse<CdsCategory>.
     */
    fun getCategories(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsCategory>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CATEGORIES, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getCategoriesTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Blocking only; this object has no callback variant for tags. The collection response is
     * parsed as DataResponse<CdsTags>.
     */
    fun getTags(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsTags>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.TAGS, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getTagsTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * categoryId is sent as text, and the filters are passed after the token. This signature
     * differs from the older callback overloads further down, so positional calls choose among
     * them by parameter types.
     */
    fun getVideosByCategory(systemId: Int, serviceId: Int, token: String, categoryId: Int, filters: Map<String, String> = emptyMap(), callback: (Data<CdsCategory>) -> Unit) {
        contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.VIDEOS_CATEGORY, categoryId.toString(), token, filters).onEnqueue(callback)
    }
    /**
     * Parses the body as one CdsCategory, the same type the callback variant delivers, not as a
     * DataResponse.
     */
    fun getVideosByCategorySynced(systemId: Int, serviceId: Int, token: String, categoryId: Int, filters: Map<String, String> = emptyMap()): Data<CdsCategory> {
        val call = contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.VIDEOS_CATEGORY, categoryId.toString(), token, filters)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getVideosByCategorySyncedTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Unlike getContentSynced, this version takes no filters and sends none.
     */
    fun getContent(systemId: Int, serviceId: Int, token: String, publicId: String, callback: (Data<CdsContent>) -> Unit) {
        contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, publicId, token).onEnqueue(callback)
    }
    /**
     * The id parameter here fills the same argument position that getContent calls publicId.
     */
    fun getContentSynced(systemId: Int, serviceId: Int, token: String, id: String, filters: Map<String, String> = emptyMap()): Data<CdsContent> {
        val call = contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, id, token, filters)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getContentSyncedTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Sends the same request and parses it to the same type as the blocking getContents overload,
     * so either can be called.
     */
    fun getContentsSynched(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getContentsSynchedTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Goes through the dedicated getContentsByGroup service method, with ConstantApiContent.GROUP
     * and the group id. The contents of that group come back as DataResponse<CdsContent>.
     */
    fun getContentsByGroupSynced(systemId: Int, serviceId: Int, token: String, id: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getContentsByGroup(systemId, serviceId, getFrontend(), ConstantApiContent.GROUP, id, token, filters)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getContentsByGroupSyncedTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Uses the same GROUP constant as getContentsByGroupSynced but passes no id, through the
     * service's getGroups method. The result is parsed as DataResponse<CdsContent>.
     */
    fun getGroups(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getGroups(systemId, serviceId, getFrontend(), ConstantApiContent.GROUP, token, filters)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getGroupsTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Callback form of the blocking getContents below; same resource, filters and token.
     */
    fun getContents(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap(), callback: (Data<DataResponse<CdsContent>>) -> Unit) {
        contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, filters, token)
            .onEnqueue(callback)
    }

    fun getContents(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getContentsTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * getSubResponse receives two resource constants, CONTENTS and then AUTHORIZED_CONTENTS, and
     * no item id. The result is parsed like the other content collections.
     */
    fun getAuthorizedContents(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getSubResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, ConstantApiContent.AUTHORIZED_CONTENTS, token, filters)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getAuthorizedContentsTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Channels from the CHANNELS resource are parsed as CdsContent entries. getLiveChannels, by
     * contrast, reads LIVE_CHANNELS into CdsChannel entries.
     */
    fun getChannels(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CHANNELS, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getChannelsTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * A single channel, looked up by public id and parsed as CdsContent rather than CdsChannel.
     */
    fun getChannel(systemId: Int, serviceId: Int, token: String, publicId: String, filters: Map<String, String> = emptyMap()): Data<CdsContent> {
        val call = contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CHANNELS, publicId, token, filters)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getChannelTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }


    /**
     * Here channelId comes before token, unlike the neighbouring methods, so positional callers
     * must keep that order. The id is sent as text after the CHANNELS and EPG constants.
     */
    fun getEpgByChannelId(systemId: Int, serviceId: Int, channelId: Int, token: String, filter: Map<String, String> = emptyMap()): Data<DataResponse<CdsEpg>> {
        val call = contentService.getSingleResponse(
            systemId, serviceId, getFrontend(), ConstantApiContent.CHANNELS, ConstantApiContent.EPG, channelId.toString(), token, filter)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getEpgByChannelIdTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }


    /**
     * Uses the same CHANNELS and EPG constants as getEpgByChannelId but no channel id. The result
     * is parsed as channels (CdsChannel) rather than EPG entries.
     */
    fun getEpg(systemId: Int, serviceId: Int, token: String, filter: Map<String, String> = emptyMap()): Data<DataResponse<CdsChannel>> {
        val call = contentService.getSingleResponse(
            systemId, serviceId, getFrontend(), ConstantApiContent.CHANNELS, ConstantApiContent.EPG, token, filter)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getEpgTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Adds a third constant, LISTED, after CHANNELS and EPG, and parses the result as CdsEpg
     * entries.
     */
    fun getEpgListed(systemId: Int, serviceId: Int, token: String, filter: Map<String, String> = emptyMap()): Data<DataResponse<CdsEpg>> {
        val call = contentService.getSingleResponse(systemId,
            serviceId, getFrontend(), ConstantApiContent.CHANNELS, ConstantApiContent.EPG, ConstantApiContent.LISTED, token, filter)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getEpgListedTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Paged search through getSearchResponse on the CONTENTS resource. Offset and limit are sent
     * as text; for example, offset 20 and limit 10 become "20" and "10".
     */
    fun searchContents(systemId: Int, serviceId: Int, token: String, offset: Int, limit: Int, filters: Map<String, String> = emptyMap(), callback: (Data<DataResponse<CdsContent>>) -> Unit) {
        contentService.getSearchResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, filters, token, offset.toString(), limit.toString())
            .onEnqueue(callback)
    }

    /**
     * The blocking overload takes no offset or limit and calls getAllResponse with the SEARCH
     * constant. It therefore requests a different resource than the callback version.
     */
    fun searchContents(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.SEARCH, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", searchContentsTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Callback form of getVideo: a single VIDEO item by id, with no filters.
     */
    fun getVideo(systemId: Int, serviceId: Int, token: String, videoId: String, callback: (Data<CdsVideo>) -> Unit) {
        contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.VIDEO, videoId, token).onEnqueue(callback)
    }

    /**
     * Blocking form; a null body yields a CdsVideo with no fields set from JSON.
     */
    fun getVideo(systemId: Int, serviceId: Int, token: String, videoId: String): Data<CdsVideo> {
        val call = contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.VIDEO, videoId, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getVideoTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Single item from the SERIES resource by id, delivered through onEnqueue.
     */
    fun getSerie(systemId: Int, serviceId: Int, token: String, serieId: String, callback: (Data<CdsSerie>) -> Unit) {
        contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.SERIES, serieId, token).onEnqueue(callback)
    }

    /**
     * Same request as the callback getSerie, parsed as CdsSerie on the calling thread.
     */
    fun getSerie(systemId: Int, serviceId: Int, token: String, serieId: String): Data<CdsSerie> {
        val call = contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.SERIES, serieId, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getSerieTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Passes the SERIES constant and series id, then the TEMPORADA constant and season id, to
     * getChildItemsResponse. getSeason below sends the same request and blocks.
     */
    fun getTemporada(systemId: Int, serviceId: Int, token: String, serieId: String, temporadaId: String, callback: (Data<CdsTemporada>) -> Unit) {
        contentService.getChildItemsResponse(systemId, serviceId, getFrontend(), ConstantApiContent.SERIES, serieId, ConstantApiContent.TEMPORADA, temporadaId, token).onEnqueue(callback)
    }

    /**
     * Blocking form of getTemporada; the season is parsed as CdsTemporada.
     */
    fun getSeason(systemId: Int, serviceId: Int, token: String, serieId: String, seasonId: String): Data<CdsTemporada> {
        val call = contentService.getChildItemsResponse(systemId, serviceId, getFrontend(), ConstantApiContent.SERIES, serieId, ConstantApiContent.TEMPORADA, seasonId, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getSeasonTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Queries the CONTENTS resource exactly as getContents does, but types the callback as a
     * DataResponse of CdsVideo.
     */
    fun getVideos(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap(), callback: (Data<DataResponse<CdsVideo>>) -> Unit) {
        contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, filters, token)
            .onEnqueue(callback)
    }

    /**
     * Goes through playBackService with ConstantApiPlayback.URL instead of the content service,
     * keyed by the content's public id.
     */
    fun getUrl(systemId: Int, serviceId: Int, token: String, publicId: String, callback: (Data<CdsPlaybackUrl>) -> Unit) {
        playBackService.getUrl(systemId, serviceId, getFrontend(), ConstantApiPlayback.URL, publicId, token).onEnqueue(callback)
    }

    /**
     * Blocking form; the body is parsed as CdsPlaybackUrl.
     */
    fun getUrl(systemId: Int, serviceId: Int, token: String, publicId: String): Data<CdsPlaybackUrl> {
        val call = playBackService.getUrl(systemId, serviceId, getFrontend(), ConstantApiPlayback.URL, publicId, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getUrlTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Callback overload of getChannels; the same request as the blocking form above.
     */
    fun getChannels(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap(), callback: (Data<DataResponse<CdsContent>>) -> Unit) {
        contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CHANNELS, filters, token)
            .onEnqueue(callback)
    }

    /**
     * The callback is typed as CdsContent, while getEventSynced parses the same request as
     * CdsEvent.
     */
    fun getEvent(systemId: Int, serviceId: Int, token: String, id: String, callback: (Data<CdsContent>) -> Unit) {
        contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.EVENTS, id, token).onEnqueue(callback)
    }

    /**
     * Collection of EVENTS, filtered by the given map, delivered through onEnqueue.
     */
    fun getEvents(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap(), callback: (Data<DataResponse<CdsContent>>) -> Unit) {
        contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.EVENTS, filters, token)
            .onEnqueue(callback)
    }

    /**
     * Blocking form of getEvents; the entries are parsed as CdsEvent.
     */
    fun getEventsSynced(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsEvent>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.EVENTS, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getEventsSyncedTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Single event by id, parsed as CdsEvent, without filters.
     */
    fun getEventSynced(systemId: Int, serviceId: Int, token: String, id: String): Data<CdsEvent> {
        val call = contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.EVENTS, id, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getEventSyncedTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }


    /**
     * Sends the SIMILAR constant after CONTENTS and before the public id, with the filters last.
     */
    fun getRelatedContent(systemId: Int, serviceId: Int, token: String, publicId: String, filters: Map<String, String> = emptyMap(), callback: (Data<DataResponse<CdsContent>>) -> Unit) {
        contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, ConstantApiContent.SIMILAR, publicId, token, filters).onEnqueue(callback)
    }

    /**
     * Blocking form of getRelatedContent. The response is an object parsed as
     * DataResponse<CdsContent>, unlike the array read by getComingSoonRelatedContent.
     */
    fun getRelatedContent(systemId: Int, serviceId: Int, token: String, publicId: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, ConstantApiContent.SIMILAR, publicId, token, filters)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getRelatedContentTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    // The endpoint answers with a bare list, which is wrapped in a DataResponse; any failure yields an empty one
    fun getComingSoonRelatedContent(systemId: Int, serviceId: Int, token: String, publicId: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getSingleResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENTS, ConstantApiContent.RELATED, publicId, token, filters)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> {
                // The list type is built at run time with TypeToken.getParameterized because the
                // body is an array, not a DataResponse object. The text is read from
                // result.response here, where the other methods read result.data.
                val list: MutableList<CdsContent> = Gson().fromJson(result.response ?: "{}", TypeToken.getParameterized(MutableList::class.java, CdsContent::class.java).type)

                // The list size goes into the first constructor argument and the next two are
                // zero. For example, three related items give DataResponse(3, 0, 0, [a, b, c]).
                Data.Success(DataResponse(list.size, 0, 0, list.toTypedArray()))
            }
            else -> Data.Success(DataResponse<CdsContent>())
        }
    }

    /**
     * Collection from the PACKAGES resource, parsed as DataResponse<CdsPackage>.
     */
    fun getPackageSynced(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsPackage>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.PACKAGES, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getPackageSyncedTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    @Deprecated(message = "Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas", replaceWith = ReplaceWith("getPackageSynced", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.getPackageSynced")))
    /**
     * Callback variant of getPackageSynced with the same request.
     */
    fun getPackage(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap(), callback: (Data<DataResponse<CdsPackage>>) -> Unit) {
        contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.PACKAGES, filters, token).onEnqueue(callback)
    }

    /**
     * Uses the service's getLastViewed method with CONTENT_VIEWED. The filters go after the token
     * in that call, not before it as in getAllResponse.
     */
    fun getLastViewed(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap(), callback: (Data<DataResponse<CdsContent>>) -> Unit) {
        contentService.getLastViewed(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENT_VIEWED, token, filters).onEnqueue(callback)
    }

    /**
     * listId appears before token in this signature but is passed last to the service's getBanners
     * method.
     */
    fun getBanners(systemId: Int, serviceId: Int, listId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsBannersList>> {
        val call = contentService.getBanners(systemId, serviceId, getFrontend(), ConstantApiContent.BANNERS, token, filters, listId)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getBannersTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Blocking form of getLastViewed; the result is parsed as a DataResponse of contents.
     */
    fun getLastViewed(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getLastViewed(systemId, serviceId, getFrontend(), ConstantApiContent.CONTENT_VIEWED, token, filters)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getLastViewedTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Collection from the PROGRAMS resource, parsed as content entries.
     */
    fun getPrograms(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.PROGRAMS, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getProgramsTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Same pattern as getPrograms, applied to the CAMERAS resource.
     */
    fun getCameras(systemId: Int, serviceId: Int, token: String, filters: Map<String, String> = emptyMap()): Data<DataResponse<CdsContent>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CAMERAS, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getCamerasTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Always sends an empty filter map. Although it uses the collection call getAllResponse, it
     * parses a single CdsContentsConfig object.
     */
    fun getConfig(systemId: Int, serviceId: Int, token: String): Data<CdsContentsConfig> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.CONFIG, emptyMap(), token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getConfigTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * filters has no default here, so callers must always supply a map, even an empty one.
     */
    fun getLiveChannels(systemId: Int, serviceId: Int, token: String, filters: Map<String, String>): Data<DataResponse<CdsChannel>> {
        val call = contentService.getAllResponse(systemId, serviceId, getFrontend(), ConstantApiContent.LIVE_CHANNELS, filters, token)
        return when (val result = resultOf { call.execute() }) {
            is Data.Success -> Data.Success(Gson().fromJson(result.data ?: "{}", getLiveChannelsTypeToken().type))
            is Data.Error -> Data.Error(result.error)
        }
    }

    /**
     * Version depreciada (asincronica)
     */
    @Deprecated("Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("getVideosByCategory(CdsContext.frontendId, categoryId, itemsPerPage, order, page)", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.getVideosByCategory")))
    /**
     * Reads the category from CdsContext.categoryId at call time and forwards it, together with
     * the configured frontend id, to the internal overload.
     */
    fun getVideosByCategory(itemsPerPage: Int, itemsOrder: String, page: Int, callback: (Data<CdsCategory>) -> Unit) {
        getVideosByCategory(getFrontend(), CdsContext.categoryId, itemsPerPage, itemsOrder, page, callback)
    }

    /**
     * Version depreciada (asincronica)
     */
    @Deprecated("Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("getVideosByCategory(CdsContext.frontendId, categoryId, itemsPerPage, order, page)", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.getVideosByCategory")))
    /**
     * Same as the overload above, but with an explicit category id instead of the CdsContext
     * value.
     */
    fun getVideosByCategory(categoryId: String, itemsPerPage: Int, itemsOrder: String, page: Int, callback: (Data<CdsCategory>) -> Unit) {
        getVideosByCategory(getFrontend(), categoryId, itemsPerPage, itemsOrder, page, callback)
    }

    /**
     * Version asincronica (deprecada)
     * Llama al SERVICE de la interfaz ContentService
     */
    @Deprecated("Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("getVideosByCategory(frontendId, categoryId, itemsPerPage, itemsOrder, page)", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.getVideosByCategory")))
    /**
     * Builds its own header map with a JSON Content-Type, the configured API key and a fixed
     * browser-style User-Agent. It passes null for the argument after itemsPerPage and enqueues
     * ApiContentGetVideosByCategoryCallback, which parses the body as CdsCategory. The shared
     * client's interceptor still runs on this request.
     */
    internal fun getVideosByCategory(frontendId: Int, categoryId: String, itemsPerPage: Int, itemsOrder: String, page: Int, callback: (Data<CdsCategory>) -> Unit) {
        contentService.getVideosByCategory(mapOf(Pair("Content-Type", "application/json"),
            Pair("CdsApiKey", CdsConfiguration.apiKey),
            Pair("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.13)")),
            frontendId, categoryId, itemsPerPage, null, itemsOrder, page).enqueue(ApiContentGetVideosByCategoryCallback(callback))
    }

    /**
     * Obtiene la URL al Video (sincronica)
     * El parametro "option" no se usa, se envia un arreglo vacio
     * @param videoId id del video
     * @param option parametros opcionales (En desuso)
     */
    @Deprecated("Esta deprecada",
        ReplaceWith("ContentService::fun getPlaybackLink", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.postPlaybackLink")))
    /**
     * Unlike the other methods, this one takes the frontend id and guid from CdsContext rather
     * than CdsConfiguration.
     */
    fun getVideoUrl(videoId: String, option: Array<out String>?): Data<CdsPlaybackUrl> {
        val call = contentService.getPlaybackLink(mapOf(Pair("Content-Type", "application/json"),
            Pair("CdsApiKey", CdsConfiguration.apiKey),
            Pair("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.13)")), CdsContext.frontendId, CdsContext.guid, videoId, JsonArray())
        // execute() runs inside resultOf with no surrounding try, whereas postPlaybackLink adds
        // one.
        val data = resultOf { call.execute() }
        return when (data) {
            is Data.Success -> Data.Success(Gson().fromJson(data.data ?: "{}", object : TypeToken<CdsPlaybackUrl?>() {}.type,))
            is Data.Error -> Data.Error(data.error)
        }
    }


    /**
     * Obtiene la URL al Video (sincronica)
     * @param videoId id del video
     * @param options parametros opcionales
     */
    @Deprecated("Esta deprecada", ReplaceWith("sync.getPlaybackLink", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.sync.getPlaybackLink")))
    @Synchronized
    fun postPlaybackLink(videoId: String, options: Array<out Pair<String, Any>>?): Data<CdsPlaybackUrl> {
        //Lleva "options" con el nombre de los parametros y el valor (Estos se serializan empaquetados en un objeto Json)
        var element : JsonArray = JsonArray()
        if (options != null) {
            element = JsonArray()
            // Each pair becomes its own one-key object. For example, arrayOf("quality" to "hd",
            // "start" to 30) yields [{"quality":"hd"},{"start":30}], and toJsonTree lets any value
            // type be serialized. Null options send an empty array.
            options.forEach {
                val opt=JsonObject()
                opt.add(it.first, Gson().toJsonTree(it.second))
                element.add(opt)
            }
        }
        val call = contentService.getPlaybackLink(mapOf(Pair("Content-Type", "application/json"),
            Pair("CdsApiKey", CdsConfiguration.apiKey),
            Pair("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.13)")), CdsContext.frontendId, CdsContext.guid, videoId, element)
        var data : Data<String>? = null

        // The try catches anything that escapes resultOf. The resulting error code is the
        // exception's hashCode rather than a status, and a missing message becomes an empty
        // string.
        try {
            data = resultOf { call.execute() }
        } catch (exception: Exception) {
            return Data.Error(ApiError(exception.hashCode(), exception.message ?: ""))
        }
        // A success body is parsed as CdsPlaybackUrl, with "{}" standing in for a null body; an
        // Error keeps its ApiError.
        return if (data is Data.Success)
            Data.Success(Gson().fromJson(data.data ?: "{}", object : TypeToken<CdsPlaybackUrl>() {}.type,))
        else if (data == null)
            Data.Error(ApiError(0, "Error desconocido"))
        else if (data is Data.Error)
            Data.Error(data.error)
        else {
            Data.Error(ApiError(0, "Error desconocido (default fall)"))
        }
    }
}
