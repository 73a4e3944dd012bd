/*
 * Holds the state of a TV home screen, with rows of featured channels, transmissions, cameras and
 * the EPG channel list, plus the home lists and last-viewed content, all exposed as LiveData.
 * Coroutines in viewModelScope fetch each row from ContentRepository and publish an emptiness flag
 * along with a Pair of the content type and its list. A screen asks for a row by position:
 * getHeaderItem gives its title and initObservableView binds observers to that row's data and
 * flag. Home lists and last viewed go through MediatorLiveData, and each new request swaps in its
 * repository LiveData as the only source.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import android.content.Context
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.Pair
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.repository.AuthenticationHandler
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.repository.models.EventContent
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsConfigurations
import uy.com.tordevel.androidtv.veratv.ui.vo.ContentType
import uy.com.tordevel.androidtv.veratv.ui.vo.ListOfContentVO
import uy.com.tordevel.cds.models.CdsPlaybackUrl

/**
 * Row positions used by both getHeaderItem and initObservableView. Any value other than 0, 1 or 2
 * falls to the EPG branch, so 4 and 3 behave the same.
 */
const val FEATURED_CHANNEL_POSITION = 0
const val TRANSMISSIONS_POSITION = 1
const val CAMERAS_POSITION = 2
const val EPG_CHANNEL_POSITION = 4

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * refreshMainLists and updateLastViewedContent write these flags, and nothing in this class
     * reads or resets them.
     */
    var isRefreshingContent = false
    var isRefreshingLastViewwed = false
    private val _emptyTransmissions = MutableLiveData<Boolean>()
    private val _emptyCamera = MutableLiveData<Boolean>()
    private val _emptyFeaturedChannels = MutableLiveData<Boolean>()
    private val _emptyChannels = MutableLiveData<Boolean>()
    /**
     * This stays silent until getCdsChannelsFromLocal attaches the repository's channel LiveData
     * to the mediator.
     */
    private val allChannels: LiveData<Pair<ContentType, List<IContent>>>
        get() = allChannelMediatorLiveData

    private var allChannelMediatorLiveData =
        MediatorLiveData<Pair<ContentType, List<IContent>>>()

    private val _allTransmissions = MutableLiveData<Pair<ContentType, List<EventContent>>>()
    private val _allCameras = MutableLiveData<Pair<ContentType, List<IContent>>>()
    private val _featuredChannels = MutableLiveData<Pair<ContentType, List<IContent>>>()
    private val _listOfContent = MediatorLiveData<ListOfContentVO>()
    val listOfContent: LiveData<ListOfContentVO>
        get() = _listOfContent
    private val _endCallListOfContent = MutableLiveData<Boolean>()
    val endCallListOfContent: LiveData<Boolean>
        get() = _endCallListOfContent

    private val _cantListOfContent = MutableLiveData<List<Int>>()
    val cantListOfContent: LiveData<List<Int>>
        get() = _cantListOfContent

    private val authenticationRepository: AuthenticationHandler by lazy {
        AuthenticationHandler()
    }
    private val repository: ContentRepository
    private val _lastViewed = MediatorLiveData<ListOfContentVO>()
    val lastViewed: LiveData<ListOfContentVO> = _lastViewed
    private var listOfContentSource: LiveData<ListOfContentVO>? = null
    private var lastViewedSource: LiveData<ListOfContentVO>? = null

    private val _playbackUrlData = MutableLiveData<CdsPlaybackUrl>()
    val playbackUrlData: LiveData<CdsPlaybackUrl> = _playbackUrlData

    companion object {
        private val TAG = HomeViewModel::class.java.simpleName
    }

    init {
        val contentDao = AppContentDatabase.getInstance(application).contentDao
        repository = ContentRepository(contentDao)
    }

    /**
     * The channel list id is looked up for Configuration.CDS_SERVICE_ID. The flag is set before
     * the data, so the empty observer sees the new state first.
     */
    private fun getCdsChannels() {
        viewModelScope.launch {
            val channelsListId = CdsConfigurations.getChannelsListId(Configuration.CDS_SERVICE_ID)
            val list = repository.getCdsChannelsList(channelsListId)
            _emptyFeaturedChannels.value = list.isNullOrEmpty()
            _featuredChannels.value = Pair(ContentType.CHANNEL, list)
        }
    }

    /**
     * A null list from the database reaches observers as an empty list tagged EPG, with
     * _emptyChannels set to true.
     */
    fun getCdsChannelsFromLocal() {
        var data = repository.allChannels
        allChannelMediatorLiveData.addSource(data) { allChannels: List<IContent>? ->
            _emptyChannels.value = allChannels.isNullOrEmpty()
            allChannelMediatorLiveData.value = Pair(ContentType.EPG, allChannels.orEmpty())
        }
    }

    /**
     * Fills the transmissions row. Its emptiness flag is published ahead of the list, as with the
     * other rows.
     */
    private fun getCdsEvents() {
        viewModelScope.launch {
            val list = repository.getCdsEvents()
            println("Events: ${list.size}")
            _emptyTransmissions.value = list.isNullOrEmpty()
            _allTransmissions.value = Pair(ContentType.EVENT, list)
        }
    }

    /**
     * Fills the cameras row the same way, tagging the list CAMERA.
     */
    private fun getCdsCameras() {
        viewModelScope.launch {
            val list = repository.getCdsCameras()
            println("Cameras: ${list.size}")
            _emptyCamera.value = list.isNullOrEmpty()
            _allCameras.value = Pair(ContentType.CAMERA, list)
        }
    }

    /**
     * Resources are resolved through the Application context, so no Activity reference is held.
     */
    private fun getString(id: Int): String {
        return getApplication<Application>().getString(id)
    }

    /**
     * The list ids always come from Configuration.CDS_SERVICE_ID. The serviceId argument only
     * reaches repository.getListOfContent.
     */
    fun callListOfHome(serviceId: Int) {
        var homeListIds = CdsConfigurations.getHomeLists(Configuration.CDS_SERVICE_ID)
        viewModelScope.launch {

            val data = repository.getListOfContent(serviceId, homeListIds)

            // The source of an earlier call is removed, so only the latest lists reach
            // _listOfContent.
            listOfContentSource?.let { _listOfContent.removeSource(it) }
            listOfContentSource = data
            _listOfContent.addSource(data) {
                _listOfContent.value = it

            }
            // The requested ids are published after the new source is attached.
            _cantListOfContent.value = homeListIds

        }
    }

    /**
     * Each call launches its own coroutine, so the repository result that arrives last becomes the
     * only forwarded source.
     */
    fun getLastViewed(
        systemId: Int,
        serviceId: Int,
        providers: Array<String>,
        context: Context
    ) {
        viewModelScope.launch {
            var data = repository
                .getLastViewed(systemId, serviceId, providers, context)
            // Only the latest request's result is forwarded.
            lastViewedSource?.let { _lastViewed.removeSource(it) }
            lastViewedSource = data
            _lastViewed.addSource(data) {
                // Every item in an emission is flagged as displayed before it is published. A null
                // emission is still forwarded as null.
                it?.contents?.let { listContent ->
                    for (item in listContent) {
                        item.isDiplayedContent = true
                    }
                }
                _lastViewed.value = it
            }
        }
    }

    /**
     * These are three independent launches, so the rows may fill in any order.
     */
    fun loadContentData() {
        getCdsChannels()
        getCdsEvents()
        getCdsCameras()
    }

    /**
     * The lambda re-requests the home lists for the configured service once the repository has run
     * it after updating from remote.
     */
    fun refreshMainLists() {
        isRefreshingContent = true
        this.repository.updateContentFromRemote { callListOfHome(Configuration.CDS_SERVICE_ID) }
    }

    fun stopCurrentJobs() {
        // This cancels the jobs running in viewModelScope; the scope itself stays usable, so
        // loadContentData and callListOfHome launch again later.
        viewModelScope.coroutineContext.cancelChildren()
    }

    /**
     * Nothing happens while no user is logged in. Otherwise the outer coroutine records the flag
     * and calls getLastViewed, which launches its own coroutine.
     */
    fun updateLastViewedContent(refresh: Boolean, context: Context) {
        if (AuthenticationManager.isUserLogged()) {
            viewModelScope.launch {
                isRefreshingLastViewwed = refresh
                getLastViewed(
                    Configuration.CDS_SYSTEM_ID,
                    Configuration.CDS_SERVICE_ID,
                    CdsConfigurations.getContinueWatchingProviders(Configuration.CDS_SERVICE_ID),
                    context
                )
            }
        }
    }

    /**
     * Marks the featured, camera and transmission rows as empty and clears the end flag. The EPG
     * flag and the row data are left as they are.
     */
    fun clean() {
        _emptyFeaturedChannels.value = true
        _emptyCamera.value = true
        _emptyTransmissions.value = true
        _endCallListOfContent.value = false

    }

    /**
     * For example, position 2 yields the cameras header, while 3, 4 or any other unmatched
     * position yields the EPG header.
     */
    fun getHeaderItem(position: Int): HeaderItem =
        when (position) {
            FEATURED_CHANNEL_POSITION ->
                HeaderItem(getString(R.string.text_section_channels))
            TRANSMISSIONS_POSITION ->
                HeaderItem(getString(R.string.text_section_transmissions))
            CAMERAS_POSITION ->
                HeaderItem(getString(R.string.text_section_cameras))
            else ->
                HeaderItem(getString(R.string.text_section_epg))

        }

    /**
     * Each call adds new observers tied to the owner's lifecycle. Calling it twice for one
     * position therefore delivers every update twice until the owner is destroyed.
     */
    fun initObservableView(
        position: Int,
        owner: LifecycleOwner,
        appContentObserver: Observer<Pair<ContentType, List<IContent>>>,
        emptyObserver: Observer<Boolean>
    ) = when (position) {
        FEATURED_CHANNEL_POSITION -> {
            _featuredChannels.observe(owner, appContentObserver)
            _emptyFeaturedChannels.observe(owner, emptyObserver)
        }
        TRANSMISSIONS_POSITION -> {
            _allTransmissions.observe(owner, appContentObserver)
            _emptyTransmissions.observe(owner, emptyObserver)
        }
        CAMERAS_POSITION -> {
            _allCameras.observe(owner, appContentObserver)
            _emptyCamera.observe(owner, emptyObserver)
        }
        else -> {
            allChannels.observe(owner, appContentObserver)
            _emptyChannels.observe(owner, emptyObserver)
        }
    }
}
