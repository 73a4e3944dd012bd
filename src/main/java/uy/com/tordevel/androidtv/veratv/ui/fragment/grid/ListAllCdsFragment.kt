/*
 * Shows one category's content for the given providers as browse rows, with headers disabled.
 * onCreate reads the arguments, asks ListAllCdsViewModel for the first batch, then wires
 * listeners, adapters and the observer. Each batch the view model emits becomes one new ListRow
 * appended to rowsAdapter. Selecting an item on the last row requests the next batch, and the
 * hosting activity, which must implement OnLoadingItems, is told when loading starts and ends.
 * Clicking a series or video card starts the matching activity for a result.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment.grid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import java.io.Serializable
import uy.com.tordevel.androidtv.veratv.extension.selectItemByPosition
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.activity.ContentDetailActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.SeriesCoverActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.listener.OnLoadingItems
import uy.com.tordevel.androidtv.veratv.ui.presenter.VideoCardPresenter
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.ListAllCdsViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent

class ListAllCdsFragment : BrowseSupportFragment() {

    private lateinit var mViewModel: ListAllCdsViewModel
    private lateinit var rowsAdapter: ArrayObjectAdapter
    private lateinit var mItemViewSelectedListener: OnItemViewSelectedListener
    private lateinit var mitemViewClickedListener: OnItemViewClickedListener
    /**
     * Index of the row that last held the selection; it starts at -1 so the first selection always
     * counts as a row change.
     */
    private var currentRowSelected = -1
    /**
     * Item position returned by selectItemByPosition and fed back into its next call.
     */
    private var currentItemSelected = 0
    private lateinit var loadingItemsListener: OnLoadingItems


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing category id throws; the name and providers keys are not checked here.
        if (arguments == null || !requireArguments().containsKey(CATEGORY_ID)) {
            throw RuntimeException("An content is necessary for SeriesCoverFragment")
        }

        val categoryID =  arguments?.getInt(CATEGORY_ID)
        val categoryName = arguments?.getString(CATEGORY_NAME)
        val providersId = arguments?.getString(PROVIDERS_ID)

        // A zero category id or missing providers returns before any setup, so no view model,
        // adapter, listener or observer is created and nothing is loaded.
        if (categoryID == 0) return
        if (providersId.isNullOrEmpty()) return

        mViewModel =  ViewModelProviders.of(this).get(ListAllCdsViewModel::class.java)
        mViewModel.getInitialItems(categoryID!!, providersId)
        // The hosting activity must implement OnLoadingItems, or this cast throws.
        loadingItemsListener = requireActivity() as OnLoadingItems
        setTitle(categoryName)
        mItemViewSelectedListener = selectedListener(categoryID, providersId)
        mitemViewClickedListener = viewClickedListener()

        // setupAdapters has to run before setObservers, since the observer adds rows to
        // rowsAdapter and the selection listener reads it.
        setUpUI()
        setUpEventListener()
        setupAdapters()
        setObservers()
        startEntranceTransition()
    }

    private fun selectedListener(categoryID: Int, providersId: String) = object : OnItemViewSelectedListener{
        override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
            if(row !is ListRow) return
            val selectedRow = rowsAdapter.indexOf(row)
            if(item is CardItemContent<*>){
                // Moving to another row records it and passes false to selectItemByPosition;
                // staying on the same row passes true; either way the result becomes
                // currentItemSelected.
                currentItemSelected = if(selectedRow != currentRowSelected) {
                    currentRowSelected = selectedRow
                    (activity as Context).selectItemByPosition(selectedRow, currentItemSelected, row, item, rowsSupportFragment, false)
                } else {
                    (activity as Context).selectItemByPosition(selectedRow, currentItemSelected, row, item, rowsSupportFragment, true)
                }
            }
            // Paging happens only when the selection is on the last row, and only while
            // loadMoreItems and isIdle are both true, so further selections there start no new
            // request until those flags allow it.
            if(selectedRow == rowsAdapter.size() - 1){
                if(!mViewModel.loadMoreItems) return
                if(!mViewModel.isIdle) return
                loadingItemsListener.loadingItems(true)
                mViewModel.getMoreItems(categoryID, providersId)
            }
        }
    }

    private fun viewClickedListener() = object: OnItemViewClickedListener{
        override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
            Log.d("onItemClicked", item.toString())

            // A clicked item that isn't a CardItemContent makes this cast throw; cards whose data
            // isn't IContent are ignored.
            val contentCard = item as CardItemContent<*>
            if(contentCard.data !is IContent) return

            // Only "SERIE" and "VIDEO" open a screen; other types are ignored. Both pass the
            // content under "ext_content" with CDS_CONTENT_REQUEST.
            when((contentCard.data as IContent).type){
                "SERIE" -> {
                    activity!!.apply {
                        val intent = Intent(this, SeriesCoverActivity::class.java).apply {
                            putExtra("ext_content", contentCard.data as Serializable)
                        }
                        startActivityForResult(intent, CDS_CONTENT_REQUEST)
                    }
                }
                "VIDEO" -> {
                    activity!!.apply {
                        val intent = Intent(this, ContentDetailActivity::class.java).apply {
                            putExtra("ext_content", contentCard.data as Serializable)
                            // Passes the card layout flag, which populateAdapter sets to true for
                            // every loaded item.
                            putExtra("item_layout", contentCard.isVerticalLayout)
                        }
                        startActivityForResult(intent, CDS_CONTENT_REQUEST)
                    }
                }
            }

        }
    }

    private fun setUpEventListener(){
        onItemViewClickedListener = mitemViewClickedListener
        onItemViewSelectedListener = mItemViewSelectedListener
    }

    private fun setUpUI() {
        headersState = BrowseSupportFragment.HEADERS_DISABLED
        isHeadersTransitionOnBackEnabled = false
    }

    private fun setupAdapters() {
        // Outer adapter holding one ListRow per loaded batch.
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        adapter = rowsAdapter

    }

    private fun setObservers() {

        mViewModel.videosLiveData.observe(this, Observer { liveItems ->
            loadingItemsListener.loadingItems(false)
            // A batch with at least COUNT_LIMIT_ITEMS items keeps paging on: 5 items allows
            // another request, 4 stops it.
            mViewModel.loadMoreItems = liveItems.size >= COUNT_LIMIT_ITEMS
            populateAdapter(liveItems, true)
        })
    }

    private fun populateAdapter(contentList: List<CardItemContent<*>>, isVertical: Boolean){
        if(isVertical) contentList.forEach {
            it.isVerticalLayout = isVertical
        }
        // An empty batch adds no row; the size check above has already turned paging off for it.
        if(contentList.isNotEmpty()){
            val listViewAdapter = ArrayObjectAdapter(VideoCardPresenter(false)).apply {
                // Each batch gets its own VideoCardPresenter adapter, so every row is a separate
                // horizontal list.
                addAll(0, contentList)
            }
            val row = ListRow(listViewAdapter)
            rowsAdapter.add(row)
        }
    }

    companion object {

        const val COUNT_LIMIT_ITEMS = 5
        const val CATEGORY_ID = "categoryID"
        const val CATEGORY_NAME = "categoryName"
        const val PROVIDERS_ID = "providersId"

        /**
         * Builds the fragment with the Bundle keys onCreate reads back.
         */
        @JvmStatic
        fun newInstance(
            categoryId: Int, categoryName: String, providersId: String
        ) = ListAllCdsFragment().apply {
                arguments = Bundle().apply {
                    putInt(CATEGORY_ID, categoryId)
                    putString(CATEGORY_NAME, categoryName)
                    putString(PROVIDERS_ID, providersId)
                }
            }
    }

}
