/*
 * Builds and keeps up the rows of a Leanback browse screen for home content. Once the host
 * activity exists, it gets three activity-scoped view models. Each time the connection becomes
 * available, it clears all rows, adds static menu rows 0 to 2, requests the configured home lists
 * and schedules a periodic refresh. The ordered ids from cantListOfContent fix how many lists are
 * awaited. Each list from listOfContent is buffered with its order index; once every awaited list
 * has arrived, the rows are appended in that order, followed by the EPG row and the account row,
 * while a continue-watching row is placed on its own at the dynamic start index.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.TitleViewAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.Constants
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsConfigurations
import uy.com.tordevel.androidtv.veratv.ui.adapter.HomeSlideAdapter
import uy.com.tordevel.androidtv.veratv.ui.adapter.ListRowAdapter
import uy.com.tordevel.androidtv.veratv.ui.listener.OnSearchClickListener
import uy.com.tordevel.androidtv.veratv.ui.presenter.ContinueWatchingCardPresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.HomeCardPresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.HomeListRowPresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.SettingPresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.ShowMorePresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.VideoCardPresenter
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.ConnectivityViewModel
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.HomeViewModel
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.MainViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CdsShowMore
import uy.com.tordevel.androidtv.veratv.ui.vo.ContentShowMore
import uy.com.tordevel.androidtv.veratv.ui.vo.ListOfContentVO
import uy.com.tordevel.androidtv.veratv.ui.vo.Option
import uy.com.tordevel.androidtv.veratv.util.lowerAndCapitalize

class MainFragment: BrowseSupportFragment() {
    
    private val TAG by lazy { this::class.java.simpleName }
    
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var connectivityViewModel: ConnectivityViewModel
    private lateinit var mainViewModel: MainViewModel

    private lateinit var mCardClickListener: OnItemViewClickedListener
    private lateinit var mCardSelectedListener: OnItemViewSelectedListener
    private lateinit var onSearchClick: OnSearchClickListener
    
    private lateinit var rowsAdapter: ListRowAdapter
    /**
     * Set to the adapter's last position right after static rows 0 to 2 are added.
     */
    private var adapterLastPosition = 0
    
    /**
     * Used for static menu rows and the account row, so it also maps Option items.
     */
    private val presenterSelector = ClassPresenterSelector()
    private val verticalPresenterSelector = ClassPresenterSelector()
    private val noVerticalPresenterSelector = ClassPresenterSelector()
    private val continueWatchingPresenterSelector = ClassPresenterSelector()
    
    /**
     * Rows waiting to be shown, each map holding a single entry from its index in listOrdered to
     * its row; nothing is shown until every awaited list has arrived.
     */
    private var finalList = ArrayList<Map<Int, ListRow>>()
    /**
     * Ids of the configured lists in display order; its size is the number of buffered rows
     * addBufferedRows waits for.
     */
    private var listOrdered = ArrayList<Int>()
    /**
     * Whether a continue-watching row is currently in the adapter; it decides between replacing
     * and inserting that row, and whether a refresh skips it when removing old rows.
     */
    private var hasContinueWatching = false
    /**
     * The latest account row added, found again by updateLabelMyAccount.
     */
    private var accountRow: ListRow? = null
    /**
     * Created without a looper argument, so it uses the looper of the thread constructing the
     * fragment, and refresh tasks run there.
     */
    private val updateHandler = Handler()

    // Single instance so that the posted task can be removed again
    private val updateRunnable: Runnable by lazy { updateTask() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        
        // The host must implement both listener interfaces; otherwise these lateinit fields stay
        // unset and setupEventListeners throws when it reads them.
        if (context is OnItemViewClickedListener) {
            mCardClickListener = context
        }
        if (context is OnItemViewSelectedListener) {
            mCardSelectedListener = context
        }
        
        if (context is OnSearchClickListener) {
            onSearchClick = context
        } else {
            // Only the search listener is enforced here, so attach fails at once without it.
            throw RuntimeException(" no implement OnSearchClickListener")
        }
        
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    
        // Scoped to the host activity, so the same view model instances are shared with anything
        // else using that activity's provider.
        connectivityViewModel = ViewModelProviders.of(activity as FragmentActivity)[ConnectivityViewModel::class.java]
        homeViewModel = ViewModelProviders.of(activity as FragmentActivity)[HomeViewModel::class.java]
        mainViewModel = ViewModelProviders.of(activity as FragmentActivity)[MainViewModel::class.java]
        
        // rowsAdapter must exist before the observers below are registered, because all of them
        // add or remove rows.
        loadRows()
        setupUIElements()
        setupEventListeners()
        addDynamicObservables()

        // LiveData also delivers its current value when observed, so a connection that is already
        // up triggers the first load; a lost connection only stops the view model's jobs and
        // leaves the rows as they are.
        connectivityViewModel.availableConnection.observe(viewLifecycleOwner) {
            if (it) {
                initData()
            } else {
                homeViewModel.stopCurrentJobs()
            }
        }
    
        mainViewModel.userLogged.observe(viewLifecycleOwner) {
            if (it) {
                updateLabelMyAccount()
                // isRefreshingContent is one of the flags setHomeSlideAdapter reads when the
                // continue-watching row returned for this request arrives.
                homeViewModel.isRefreshingContent = false
                homeViewModel.updateLastViewedContent(false, requireContext())
            } else {
                // On logout every row is dropped before initData rebuilds the screen from the
                // static rows.
                rowsAdapter.removeItems(0, rowsAdapter.size())
            
                initData()
            }
        }
    }
    
    private fun updateLabelMyAccount() {
        // The account row is the last row once the home lists have ended; before that there is
        // none to rebuild, and endCallHomeLists adds it with the user name.
        val lastPosition = rowsAdapter.indexOf(accountRow)
        if (lastPosition < 0) return
        // Removing the row and letting initSettingMenu append a new one keeps the account row
        // last, now with the logged-in header and user name.
        rowsAdapter.removeItems(lastPosition, 1)
        rowsAdapter.notifyItemRangeChanged(adapterLastPosition, 1)
        initSettingMenu() // Show menu 'Mi cuenta'
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        headersState = HEADERS_ENABLED
        
        // The boolean given to ShowMorePresenter in each selector matches the isVertical value
        // that rows using that selector pass to HomeSlideAdapter.
        presenterSelector.addClassPresenter(Option::class.java, SettingPresenter())
        presenterSelector.addClassPresenter(ContentShowMore::class.java, ShowMorePresenter(false))
        presenterSelector.addClassPresenter(CardItemContent::class.java, HomeCardPresenter())
    
        verticalPresenterSelector.addClassPresenter(CdsShowMore::class.java, ShowMorePresenter(true))
        verticalPresenterSelector.addClassPresenter(CardItemContent::class.java, VideoCardPresenter(false))
    
        continueWatchingPresenterSelector.addClassPresenter(CdsShowMore::class.java, ShowMorePresenter(true))
        continueWatchingPresenterSelector.addClassPresenter(CardItemContent::class.java, ContinueWatchingCardPresenter())
    
        noVerticalPresenterSelector.addClassPresenter(CdsShowMore::class.java, ShowMorePresenter(false))
        noVerticalPresenterSelector.addClassPresenter(CardItemContent::class.java, HomeCardPresenter())
    }
    
    private fun loadRows() {
        val listRowPresenter = HomeListRowPresenter()
        rowsAdapter = ListRowAdapter(listRowPresenter)
        adapter = rowsAdapter
    }
    
    /**
     * Kept as a field because it is registered with observeForever, which has no lifecycle, so
     * this same instance must be removed in onDestroy; null emissions are ignored.
     */
    private val listObserver: Observer<ListOfContentVO?> = Observer<ListOfContentVO?> { listOfContentVO ->
        listOfContentVO?.let { setListOfContent(it) }
    }
    
    private fun setupUIElements() {
        badgeDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_anteltv_logo)
        title = getString(R.string.browse_title)
        isHeadersTransitionOnBackEnabled = true
        brandColor = ContextCompat.getColor(requireContext(), R.color.fastlane_background)
        searchAffordanceColor = ContextCompat.getColor(requireContext(), R.color.search_opaque)
    
        showTitle(TitleViewAdapter.BRANDING_VIEW_VISIBLE)
    }
    
    private fun setupEventListeners() {
        onItemViewClickedListener = mCardClickListener
        onItemViewSelectedListener = mCardSelectedListener
        setOnSearchClickedListener { onSearchClick.onSearch() }
    }
    
    private fun cleanData() {
        homeViewModel.clean()
        // Resetting the flag makes the next continue-watching row an insertion instead of a
        // replacement.
        rowsAdapter.clear()
        hasContinueWatching = false
    }
    
    private fun initData() {
        Log.d(TAG, "initData...")
        // Clearing first makes static rows 0 to 2 the first rows of the adapter, ahead of anything
        // the content requests add later.
        cleanData()
        addStaticObservables()
        
        homeViewModel.loadContentData()
        
        // After REFRESH_INTERVAL (30 minutes) the task refreshes the lists and reposts itself.
        updateHandler.removeCallbacks(updateRunnable)
        // Removing before posting keeps a single pending refresh, even though initData runs again
        // on every reconnect and on logout.
        updateHandler.postDelayed(updateRunnable, Constants.UI.REFRESH_INTERVAL)
        
        callListOfContent()
    }
    
    private fun addStaticObservables() {
        initStaticMenu(0)
        initStaticMenu(1)
        initStaticMenu(2)

        adapterLastPosition = rowsAdapter.lastPosition()
    }
    
    private fun endCallHomeLists() {
        // Last viewed content is requested only for a logged-in user, and its result comes back
        // through the lastViewed observer; the EPG row and then the account row are appended, so
        // the account row ends up last.
        if (AuthenticationManager.isUserLogged()) {
            getLastViewedContent()
        }
        getEpg()
        initSettingMenu() // Show menu 'Mi cuenta'
    }
    
    private fun addDynamicObservables() {
        // Order of the configurable lists
        homeViewModel.cantListOfContent.observe(viewLifecycleOwner) {
            listOrdered.clear()
            listOrdered.addAll(it)
            // With no list configured no row arrives, so the EPG and account rows are added here.
            if (it.isEmpty() && !homeViewModel.isRefreshingContent) endCallHomeLists()
        }
        // Registered with observeForever, so lists are delivered regardless of the view lifecycle
        // until onDestroy removes the observer.
        homeViewModel.listOfContent.observeForever(listObserver)
        
        // Observable para Ultimos visualizados / seguir viendo
        homeViewModel.lastViewed.observe(viewLifecycleOwner) {
            it?.let { list ->
                setListOfContent(list)
            }
        }
    }
    
    private fun getLastViewedContent() {
        // Only the providers configured for continue watching under the current service id are
        // asked for.
        val supportedProviders = CdsConfigurations.getContinueWatchingProviders(Configuration.CDS_SERVICE_ID)
        val context = requireContext()
        homeViewModel.getLastViewed(Configuration.CDS_SYSTEM_ID, Configuration.CDS_SERVICE_ID, supportedProviders, context)
    }
    
    private fun getEpg() {
        // EPG row
        initStaticMenu(4)
    
        // The EPG row, static position 4, is added before its channels are loaded from local
        // storage.
        homeViewModel.getCdsChannelsFromLocal()
    }
    
    private fun callListOfContent() {
        homeViewModel.callListOfHome(Configuration.CDS_SERVICE_ID)
    }
    
    private fun initSettingMenu() {
    
        val square = HomeSlideAdapter(selectorPresenter = presenterSelector)
    
        var headerItem = HeaderItem(getString(R.string.text_section_enter_session))
        var title = getString(R.string.text_item_with_tordevel_account)
    
        // A logged-in user gets the account header and their name on the card; otherwise the
        // sign-in header and title are used.
        if (AuthenticationManager.isUserLogged()) {
            headerItem = HeaderItem(getString(R.string.text_item_my_account))
            title = "${AuthenticationManager.getUserName()}"
        }
    
        square.add(Option(1, title, R.drawable.ic_account))
    
        // adding headers and squares
        val listRow = ListRow(headerItem, square)
        // Kept so that updateLabelMyAccount can find this row later and rebuild it.
        accountRow = listRow
        rowsAdapter.add(listRow)
    }

    private fun setListOfContent(listOfContent: ListOfContentVO) {
        if (!listOfContent.contents.isNullOrEmpty()) {  // Contents available
    
            if (listOfContent.isContinueWatching) {
                setHomeSlideAdapter(listOfContent, continueWatchingPresenterSelector, true, 0)
            } else {
                // Example: with listOrdered [7, 3, 9], list 9 gets index 2 and list 3 gets index
                // 1. An id missing from listOrdered gets -1.
                val sortedIndex = listOrdered.indexOf(listOfContent.id)
            
                // The provider of the first content item decides the layout of the whole list.
                if (CdsConfigurations.isHorizontalLayout(listOfContent.serviceId, listOfContent.contents!![0].provider)) {
                    // Horizontal Slide
                    setHomeSlideAdapter(listOfContent, noVerticalPresenterSelector, false, sortedIndex)
                } else {
                    // Vertical Slide
                    setHomeSlideAdapter(listOfContent, verticalPresenterSelector, true, sortedIndex)
                }
            }
        } else { // Without Contents
            Log.e(TAG, "no se pudo obtener la lista ${listOfContent.id}")
            // Keeps the expected row count in step with the lists that can actually be shown; when
            // this was the last list awaited, the rows buffered so far are shown now.
            if (listOrdered.remove(listOfContent.id)) addBufferedRows()
        }
    }
    
    private fun setHomeSlideAdapter(
        listOfContent: ListOfContentVO,
        presenterSelector: ClassPresenterSelector,
        isVertical: Boolean,
        order: Int
    ) {
        val square = HomeSlideAdapter(selectorPresenter = presenterSelector, isVerticalLayout = isVertical)
        // The list name must be non-null; the !! throws otherwise.
        val headerItem = HeaderItem(lowerAndCapitalize(listOfContent.listName!!))
    
        square.addAllContent(listOfContent)
    
        
        if (!listOfContent.isContinueWatching) {
            // adding headers and squares
            val listRow = ListRow(headerItem, square)
            finalList.add(mapOf(order to listRow))
        
            addBufferedRows()
        } else {
            // adding headers and squares
            val listRow = ListRow(headerItem, square)
            // Captured before the flag is set, so the first continue-watching row after cleanData
            // is always inserted.
            val shown = hasContinueWatching
            hasContinueWatching = true
            
            // The continue-watching row always lives at the dynamic start index. It replaces the
            // row there on a refresh when the row is shown, and is inserted there otherwise.
            if (homeViewModel.isRefreshingLastViewwed && shown) {
                // The last-viewed refresh flag is consumed here, while isRefreshingContent is
                // reset elsewhere.
                homeViewModel.isRefreshingLastViewwed = false
                rowsAdapter.replace(rowsAdapter.dynamicListStartIndex, listRow)
            } else {
                if (homeViewModel.isRefreshingContent && shown) { // REFRESH
                    rowsAdapter.replace(rowsAdapter.dynamicListStartIndex, listRow)
                } else {
                    rowsAdapter.add(rowsAdapter.dynamicListStartIndex, listRow)
                }
            }
        }
    }
    
    private fun addBufferedRows() {
        // sorted
        val sortedList = finalList.sortedBy { it.keys.first() }
    
        // Rows are added only when the buffer holds as many rows as there are awaited ids, for
        // example 3 of 3; with 2 of 3, the rows stay buffered.
        if (finalList.size == listOrdered.size) {
        
            if (!homeViewModel.isRefreshingContent) {
                // On a first load, the dynamic lists start after the current last row, and the
                // continue-watching row is later inserted at this index.
                rowsAdapter.dynamicListStartIndex = rowsAdapter.lastPosition() + 1
            } else {
                // On a refresh, old list rows are removed starting after the continue-watching row
                // when a logged-in user has one, and from the start index otherwise.
                val startIndex = if (AuthenticationManager.isUserLogged() && hasContinueWatching) {
                    rowsAdapter.dynamicListStartIndex + 1
                } else {
                    rowsAdapter.dynamicListStartIndex
                }
                val lastPosition = rowsAdapter.lastPosition()
                rowsAdapter.removeItems(startIndex, lastPosition)
            }
        
            // ordering list of content
            sortedList.forEach { map ->
                map[map.keys.first()]?.let {
                    rowsAdapter.add(it)
                }
            }
            
            // Emptied so that the next refresh counts its arrivals from zero.
            finalList.clear()
        
            endCallHomeLists()
        }
    }
    
    /**
     * Adds the static menu row for the given position; the row is removed
     * again when its content turns out to be empty.
     */
    private fun initStaticMenu(position: Int) {
        // The row adapter receives the static position; the view model supplies both the header
        // and the content observers for that position.
        val square = HomeSlideAdapter(position, presenterSelector)
        val headerItem = homeViewModel.getHeaderItem(position)
        val listRow = ListRow(headerItem, square)
    
        // Observable from Adapter
        val observerCantItems = Observer<Boolean> {
            // True means the adapter reported no items; the captured row is removed by identity.
            if (it) {
                rowsAdapter.remove(listRow)
            }
        }
    
        // Assigning observables
        homeViewModel.initObservableView(position, this, square.getContentObserver(), observerCantItems)
        
        // Add static rows
        rowsAdapter.add(listRow)
    }
    
    /**
     * The runnable reposts itself with this, so the same instance repeats at each interval, and
     * removeCallbacks(updateRunnable) stops the cycle.
     */
    private fun updateTask(): Runnable {
        return object : Runnable {
            override fun run() {
                Log.i(TAG, "Updating content lists")
            
                homeViewModel.refreshMainLists()
                updateHandler.postDelayed(this, Constants.UI.REFRESH_INTERVAL)
            }
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending refresh so that it cannot run after destruction, and detaches the
        // forever observer, which no lifecycle would remove.
        updateHandler.removeCallbacks(updateRunnable)
        homeViewModel.listOfContent.removeObserver(listObserver)
    }
}
