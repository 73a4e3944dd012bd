/*
 * Shows every item of one ContentType in a six-column vertical grid of CardPresenter cards.
 * onCreate reads the type from the arguments, builds the grid and adapter, asks GridViewModel for
 * the contents and observes them. Each emitted list replaces the whole adapter, and the title also
 * comes from the view model for that type.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment.grid

import android.os.Bundle
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import uy.com.tordevel.androidtv.veratv.ui.presenter.CardPresenter
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.GridViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.ContentType

class ListAllContentFragment : BaseVerticalGridFragment() {
    private lateinit var mViewModel: GridViewModel

    private val zoomFactor = 3
    private val columns = 6

    private lateinit var mAdapter: ArrayObjectAdapter
    private lateinit var contentType: ContentType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or wrongly typed argument makes this cast throw.
        contentType = arguments?.getSerializable("contentType") as ContentType

        // The adapter must exist before the observer is registered, because the observer clears
        // and refills mAdapter.
        setUpAdapters()

        mViewModel = ViewModelProviders.of(this).get(GridViewModel::class.java)
        mViewModel.getContents(contentType)
        mViewModel.contentListLiveData.observe(this,
            Observer { contentList ->
                mAdapter.clear()
                mAdapter.addAll(0, contentList)
            })

        startEntranceTransition()
        title = mViewModel.getGridTitle(contentType)
    }

    private fun setUpAdapters() {
        val presenter = VerticalGridPresenter(zoomFactor)
        val cardPresenter = CardPresenter()
        presenter.numberOfColumns = columns
        gridPresenter = presenter
        mAdapter = ArrayObjectAdapter(cardPresenter)
        onItemViewClickedListener = itemViewClickedListener
        setOnItemViewSelectedListener(itemViewSelectedListener)
        adapter = mAdapter
        // Paired with startEntranceTransition, which onCreate calls once the contents have been
        // requested.
        prepareEntranceTransition()
    }

    companion object {
        @JvmStatic
        fun newInstance(contentType: ContentType) = ListAllContentFragment().apply {
            arguments = Bundle().apply {
                putSerializable("contentType", contentType)
            }
        }
    }
}
