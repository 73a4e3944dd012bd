/*
 * Runs a Leanback search screen: a submitted query goes to SearchViewModel, and the pages it
 * returns appear as one growing row of cards. The view model's searchData LiveData feeds
 * setResult, and its ldloading LiveData drives the spinner and the isloading flag. Selecting the
 * last card asks for the next page, but not while a load is running. Clicks open a player or
 * series screen based on the content type. Selections are passed on to the host activity, which
 * must implement both listener interfaces.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SpeechOrbView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.activity.SeriesCoverActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity
import uy.com.tordevel.androidtv.veratv.ui.presenter.SearchCardPresenter
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.SearchViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.widget.NoResultView

/**
 * Request code that onActivityResult checks before handing recognizer data to setSearchQuery.
 */
private const val REQUEST_SPEECH = 16

class SearchFragment : SearchSupportFragment(), SearchSupportFragment.SearchResultProvider {

    /**
     * Mirrors ldloading, so the selection listener requests at most one next page while a load is
     * in flight.
     */
    var isloading: Boolean = false

    private lateinit var rowsAdapter: ArrayObjectAdapter

    private lateinit var itemViewClickedListener: OnItemViewClickedListener

    private lateinit var itemViewSelectedListener: OnItemViewSelectedListener

    private lateinit var viewModel: SearchViewModel
    lateinit var loadingView: ProgressBar

    lateinit var noResultV: NoResultView
    lateinit var info_text: TextView

    /**
     * The host is taken as both click and selection listener; a host lacking either interface
     * makes attach throw at once.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is OnItemViewClickedListener)
            throw RuntimeException(" no implement OnItemViewSelectedListener")
        else itemViewClickedListener = context
        if (context !is OnItemViewSelectedListener)
            throw RuntimeException(" no implement OnItemViewSelectedListener")
        else itemViewSelectedListener = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Created before setSearchResultProvider, because getResultsAdapter hands this same
        // adapter to the framework.
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        setSearchResultProvider(this)


        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)

        // Each emission is one page of IContent, turned into cards titled by fantasyName. The
        // IContent is kept as data so the click handler can read its type. The row header comes
        // from the view model's last query.
        viewModel.searchData.observe(this, Observer {
            setResult(viewModel.getLastQuery(), it.map {
                CardItemContent<IContent>(
                        title = it.fantasyName,
                        description = it.description,
                        image = it.horizontalImage,
                        data = it
                )
            })

        })

        // Showing the spinner also hides the info text, through showLoadingProgress.
        viewModel.ldloading.observe(this, Observer {
            isloading = it
            if (it) {
                showLoadingProgress(true)

            } else {
                showLoadingProgress(false)
            }
        })

        setListeners()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Uses the stock Leanback search layout and asserts it is non-null before looking up its
        // frame and search bar.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        val framelayout = view.findViewById<BrowseFrameLayout>(R.id.lb_search_frame)

        val context = view.context
        // The overlay is built in code and given an id. Its spinner and text are fetched into
        // lateinit fields, which the LiveData observers can use because they only deliver once the
        // fragment has started, after this runs.
        noResultV = NoResultView(context)
        noResultV.id = R.id.noResultView

        loadingView = noResultV.findViewById<ProgressBar>(R.id.searchProgress)
        info_text = noResultV.findViewById<TextView>(R.id.text_info)

        // hide the speech orb
        val search_bar = framelayout.findViewById<SearchBar>(R.id.lb_search_bar)
        val speech_orb = search_bar.findViewById<SpeechOrbView>(R.id.lb_search_bar_speech_orb)
        val searchTextView = search_bar.findViewById<TextView>(R.id.lb_search_text_editor)
        // INVISIBLE keeps the orb's space in the bar, where GONE would collapse it.
        speech_orb.visibility = View.INVISIBLE

        framelayout.addView(noResultV)

        // move focus between the search text and the results
        framelayout.onFocusSearchListener = BrowseFrameLayout.OnFocusSearchListener { focused, direction ->

            val lbResultsFragment = rowsSupportFragment
            // Pressing up from the results moves focus to the text editor. Pressing down from the
            // search bar moves it into the results only when at least one row exists. Returning
            // null leaves focus to the default search.
            if (lbResultsFragment != null) {
                if (lbResultsFragment.view != null && lbResultsFragment.view!!.hasFocus()) {
                    if (direction == View.FOCUS_UP) {
                        return@OnFocusSearchListener searchTextView
                    }
                } else if (search_bar.hasFocus() && direction == View.FOCUS_DOWN
                        && this@SearchFragment.resultsAdapter.size() > 0) {
                    return@OnFocusSearchListener lbResultsFragment.requireView()
                }
            }
            null
        }
        return view

    }


    private fun setListeners() {

        // VIDEO and EVENTO both open CdsPlayerActivity, and SERIE opens SeriesCoverActivity. Each
        // passes the content under "ext_content".
        setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->

            val cardItem = (item as CardItemContent<*>)
            val content = cardItem.data as IContent
            // Other content types are ignored. The request code goes to the activity, so
            // those results reach the activity, not this fragment.
            when (content.type) {

                "VIDEO" -> {
                    val activity = requireActivity()
                    val intent = Intent(activity, CdsPlayerActivity::class.java)
                    intent.putExtra("ext_content", content)
                    activity.startActivityForResult(intent, CDS_CONTENT_REQUEST)
                }

                "SERIE" -> {
                    val activity = requireActivity()
                    val intent_serie = Intent(activity, SeriesCoverActivity::class.java)
                    intent_serie.putExtra("ext_content", content)
                    activity.startActivityForResult(intent_serie, CDS_CONTENT_REQUEST)
                }

                "EVENTO" -> {
                    val activity = requireActivity()
                    val intent_event = Intent(activity, CdsPlayerActivity::class.java)
                    intent_event.putExtra("ext_content", content)
                    activity.startActivityForResult(intent_event, CDS_CONTENT_REQUEST)
                }
            }

        }

        // With 20 cards in the row, selecting index 19 calls loadAfter unless a load is running.
        // The -1 check skips items not found in this adapter.
        setOnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->


            val listRow = row as ListRow
            val adapter = listRow.adapter as ArrayObjectAdapter

            val itemPosition = adapter.indexOf(item)
            // load the next page when the last item gets selected
            if (itemPosition != -1 && adapter.size() - 1 == itemPosition && !isloading) {

                viewModel.loadAfter()

            }


            // Runs for every selection, including ones that triggered a page load.
            itemViewSelectedListener.onItemSelected(itemViewHolder, item, rowViewHolder, row)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (REQUEST_SPEECH == requestCode) {

            // Only a successful recognizer result is used; submit=true runs the search as if the
            // text were typed and submitted.
            if (Activity.RESULT_OK == resultCode) {
                setSearchQuery(data!!, true)
            }

        }

    }

    override fun onQueryTextSubmit(query: String?): Boolean {

        showTextInfo(false);
        // Clearing the rows makes setResult treat the first page of the new query as a fresh row
        // rather than appending it to old results.
        rowsAdapter.clear()
        // A null query only clears the screen; otherwise the trimmed text starts a new search.
        query?.let{ viewModel.loadInitial(query.trim()) }

        return true;
    }

    override fun getResultsAdapter(): ObjectAdapter {
        return rowsAdapter;
    }


    override fun onQueryTextChange(newQuery: String?): Boolean {


        // Typing starts no search; results load only on submit.
        return false

    }


    private fun hasPermission(permission: String): Boolean {
        // Asks the package manager whether this app holds the permission; throws if the fragment
        // is not attached.
        val activity = activity!!
        val permissionCheck = activity.packageManager.checkPermission(permission, activity.packageName);
        return PackageManager.PERMISSION_GRANTED == permissionCheck;

    }

    /**
     * The first non-empty page creates a ListRow headed by the query. Later non-empty pages are
     * appended, so 20 then 10 items make one row of 30. An empty page shows the info text only
     * when the view model reports searchFinished and no row exists; otherwise it hides the text.
     */
    private fun setResult(query: String?, result: List<CardItemContent<*>>) {


        if (rowsAdapter.size() == 0) {
            if (!result.isEmpty()) {
                val listRowAdapter = ArrayObjectAdapter(SearchCardPresenter())
                listRowAdapter.addAll(0, result)
                val header = HeaderItem(query)
                rowsAdapter.add(ListRow(header, listRowAdapter))
                return
            }
        }



        if (rowsAdapter.size() > 0) {
            if (!result.isEmpty()) {

                // append the new page after the items already in the row
                val listRow = rowsAdapter.get(0) as ListRow
                val rowArrayObject = listRow.adapter as ArrayObjectAdapter
                // Equal to the current size in every case, including zero, so new items always go
                // after the existing ones.
                var startOffset = 0
                if (rowArrayObject.size() != 0) {
                    startOffset = rowArrayObject.size()
                }

                rowArrayObject.addAll(startOffset, result)

                return
            }
        }


        if (result.isEmpty()) {
            if (viewModel.searchFinished) {
                if (rowsAdapter.size() == 0) {
                    showTextInfo(true)
                    return
                }
            }
        }
        showTextInfo(false)

    }

    private fun showTextInfo(show: Boolean) {

        // Showing the text hides the spinner. The two helpers call each other only with false, so
        // they cannot loop.
        if (show) {
            info_text.visibility = View.VISIBLE
            showLoadingProgress(false)
        } else
            info_text.visibility = View.GONE

    }

    private fun showLoadingProgress(show: Boolean) {

        // Showing the spinner hides the info text, so the two are never visible together.
        if (show) {
            loadingView.visibility = View.VISIBLE
            showTextInfo(false)
        } else
            loadingView.visibility = View.GONE

    }


    companion object {

        internal val TAG: String = javaClass.simpleName
    }


}
