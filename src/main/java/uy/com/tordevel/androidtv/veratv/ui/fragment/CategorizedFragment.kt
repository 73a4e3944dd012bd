/*
 * Browses categorized content for one service as rows with headers hidden, one row per category
 * that has items. Arguments from newInstance set the service id, section title and a
 * comma-separated provider id list; the hosting activity supplies the click and selection
 * listeners and the shared view models. When ConnectivityViewModel reports a connection, loadData
 * clears the rows and requests the service's categories, then the videos of those categories; each
 * (category, items) pair published on videosLiveData appends one row. Horizontal cards or vertical
 * cards with a trailing show-more card are chosen by CdsConfigurations for the service and the
 * first provider.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import org.apache.commons.lang3.StringUtils

import uy.com.tordevel.androidtv.veratv.repository.remote.CdsConfigurations
import uy.com.tordevel.androidtv.veratv.ui.activity.CategorizedActivity
import uy.com.tordevel.androidtv.veratv.ui.adapter.ListRowAdapter
import uy.com.tordevel.androidtv.veratv.ui.presenter.CardPresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.HomeListRowPresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.ShowMorePresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.VideoCardPresenter
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.CategorizedContentViewModel
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.ConnectivityViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CategoryVO
import uy.com.tordevel.androidtv.veratv.ui.vo.CdsShowMore

/**
 * Browse fragment showing one row per category, with horizontal or vertical cards
 * depending on the service and provider configuration.
 */
class CategorizedFragment : BrowseSupportFragment() {

    /**
     *  COMPANION
     */
    companion object {

        private const val SERVICE_ID = "serviceId"
        private const val SECTION_NAME = "sectionName"

        val TAG = CategorizedFragment::class.java.simpleName

        /**
         * Stores the three values under bundle keys; onCreate reads them back and throws if either
         * string is missing.
         */
        fun newInstance(serviceId: Int, sectionName: String, providersId: String): CategorizedFragment {
            val fragment = CategorizedFragment()
            val bundle = Bundle()
            bundle.putInt(SERVICE_ID, serviceId)
            bundle.putString(SECTION_NAME, sectionName)
            bundle.putString("providersId", providersId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * LATE and PRIVATE VARIABLES
     */
    private lateinit var mContext: Context

    private lateinit var rowsAdapter: ListRowAdapter
    private lateinit var dataViewModel: CategorizedContentViewModel
    private lateinit var connectivityViewModel: ConnectivityViewModel

    private var sizeCategory = 0
    private lateinit var mCardClickListener: OnItemViewClickedListener
    private lateinit var mCardSelectedListener: OnItemViewSelectedListener

    private var sectionName: String = ""
    /**
     * Stays -1 only if there are no arguments; with arguments but no serviceId key, getInt yields
     * 0.
     */
    private var serviceId: Int = -1
    private var providerId = -1
    private var providersId: String = ""
    /**
     * Built once in onCreate and shared by all vertical rows: show-more items get
     * ShowMorePresenter(true), content cards VideoCardPresenter(false).
     */
    private val verticalClassPresenterSelector = ClassPresenterSelector()

    /**
     * OVERRIDE FUNCTIONS
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The lateinit listeners are assigned only when the host implements each interface;
        // setupEventListeners in onCreate reads both, so a host lacking either makes onCreate
        // throw.
        if (context is OnItemViewClickedListener) {
            mCardClickListener = context
        }
        if (context is OnItemViewSelectedListener) {
            mCardSelectedListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        headersState = BrowseSupportFragment.HEADERS_DISABLED

        arguments?.let {
            serviceId = it.getInt(SERVICE_ID)
            sectionName = it.getString(SECTION_NAME)!!
            providersId = it.getString("providersId")!!
        }
        title = sectionName

        verticalClassPresenterSelector.addClassPresenter(CdsShowMore::class.java,
            ShowMorePresenter(true)
        )
        verticalClassPresenterSelector.addClassPresenter(CardItemContent::class.java,
            VideoCardPresenter(false)
        )

        setupEventListeners()

        // Both casts use the attached context, so the fragment must sit in a CategorizedActivity;
        // activity scope lets these view models be shared with the activity.
        dataViewModel = ViewModelProviders.of(mContext as CategorizedActivity).get(CategorizedContentViewModel::class.java)
        connectivityViewModel = ViewModelProviders.of(mContext as FragmentActivity).get(ConnectivityViewModel::class.java)
    }

    private fun setListOfContent(content: Pair<CategoryVO, List<CardItemContent<*>>>) {
        // Empty categories produce no row. Only the first provider decides the layout: for "7,9"
        // providerId becomes 7; an empty list makes first() throw and a non-numeric entry makes
        // toInt throw.
        if (content.second.isNotEmpty()) {
            val providers = StringUtils.split(providersId, ",")
            providerId = providers.first().toInt()
            if (CdsConfigurations.isHorizontalLayout(serviceId, providerId)) {
                val cardPresenter = CardPresenter()
                val horizontalItemAdapter = ArrayObjectAdapter(cardPresenter)
                addItemsToAdapter(content.first, horizontalItemAdapter, content.second, false)
            } else {
                val itemAdapter = ArrayObjectAdapter(verticalClassPresenterSelector)
                addItemsToAdapter(content.first, itemAdapter, content.second, true)
            }
        }
    }

    private fun addItemsToAdapter(parent: CategoryVO, itemAdapter: ArrayObjectAdapter,
                                  contentList: List<CardItemContent<*>>, isVerticalLayout: Boolean) {
        if (isVerticalLayout) {
            for (content in contentList) {
                content.isVerticalLayout = true
            }
        }
        // Items go in at index 0 of the fresh adapter, then vertical rows get a trailing show-more
        // card carrying the category id and name.
        itemAdapter.addAll(0, contentList)
        if (isVerticalLayout) {
            itemAdapter.add(CdsShowMore(parent.id, parent.name, 0, isVerticalLayout = true))
        }
        val headerItem = HeaderItem(parent.name)
        val listRow = ListRow(headerItem, itemAdapter)
        rowsAdapter.add(listRow)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter must exist before the observers fire, since loadData and setListOfContent
        // both use rowsAdapter.
        setupDataElements()
        setupObservers()
    }

    private fun setupObservers() {
        // Every true value calls loadData again, which rebuilds the rows from scratch.
        connectivityViewModel.availableConnection.observe(viewLifecycleOwner, Observer { hasConnection->
            if (hasConnection) loadData()
        })
        // Null values are ignored; each non-null pair appends a row, and only loadData's clear
        // removes earlier ones.
        dataViewModel.videosLiveData.observe(viewLifecycleOwner, Observer { content->
            if(content != null) setListOfContent(content)
        })
    }

    private fun setupDataElements() {
        val listRowPresenter = HomeListRowPresenter()

        rowsAdapter = ListRowAdapter(listRowPresenter)

        adapter = rowsAdapter
    }

    private fun loadData() {
        Log.d(TAG, "initData...")
        rowsAdapter.clear()
        // When the category list arrives, videos are requested for all categories at once; the
        // results come back through videosLiveData, not this observer.
        dataViewModel.getListCategories(serviceId).observe(viewLifecycleOwner, Observer { categories ->
            sizeCategory = categories.size
            dataViewModel.getVideoByCategories(serviceId, categories, providersId)
        })
    }

    private fun setupEventListeners() {
        // Passes the host's listeners to the browse fragment so item clicks and selections reach
        // the activity.
        onItemViewClickedListener = mCardClickListener
        onItemViewSelectedListener = mCardSelectedListener
    }
}
