/*
 * Shows a series details screen on a leanback details page: an overview row with the series poster
 * and actions, followed by one row of chapter cards per season. onCreate reads the chosen content
 * and asks the view model for the series. The series observer stores it and loads the background;
 * the seasons observer then builds the adapter and requests every season's chapters, and each
 * callback inserts a row as it arrives. Poster and background bitmaps come from Glide and are
 * applied on the main thread in lifecycle-scoped coroutines. Clicking the continue action or a
 * chapter card starts the player, a season chosen in the dialog is passed to setSelectedPosition,
 * and a playback-ended result drops the continue action.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.isNonNull
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.local.model.VeraTVErrorType
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.repository.models.Season
import uy.com.tordevel.androidtv.veratv.repository.models.Serie
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.ui.activity.GeneralErrorActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.player.PLAYBACK_ENDED
import uy.com.tordevel.androidtv.veratv.ui.presenter.ChapterPresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.SeriesDescriptionPresenter
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.SeriesViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.SerieAndSeasonsVO
import uy.com.tordevel.androidtv.veratv.util.ImageLayout
import uy.com.tordevel.androidtv.veratv.util.appendImageResolutionRequest
import uy.com.tordevel.androidtv.veratv.util.convertDipToPixels
import uy.com.tordevel.androidtv.veratv.util.getScreenWidth
import uy.com.tordevel.androidtv.veratv.util.showSeasonsDialog

/**
 * Acts as its own click and selection listener, both registered in setUpUiListeners; selection
 * events are ignored.
 */
class SeriesCoverFragment : DetailsSupportFragment(), OnItemViewClickedListener,
        OnItemViewSelectedListener {

    /**
     * Reassigned on every bind of the overview row to its logo view, which shows the poster; null
     * until the first bind.
     */
    var poster : ImageView? = null

    /**
     * Filled by the view model callback in getCurrentChapter, so it stays null until that answer
     * arrives, or for good when the content has no episodeId; the continue action sends whatever
     * it holds at click time.
     */
    private var currentChapter : Video? = null

    /**
     * Count of rows ahead of the season rows; setUpAdapter sets it to 1, the overview row alone,
     * and setSeasonToAdapter inserts season rows from this index on.
     */
    var rowQuantity = 0


    /**
     * Callback for the seasons dialog; the number it delivers is used directly as a row index.
     */
    interface ISeasonSelection {
        fun onSeasonSelected(seasonNumber: Int)
    }

    companion object {
        /**
         * Action ids matched in onItemClicked.
         */
        const val ACTION_SELECT_SEASON = 1L
        const val ACTION_PLAY_CHAPTER = 2L
        /**
         * Key for the content, used in this fragment's arguments, in the host activity's intent
         * and in the intents sent to the player.
         */
        const val EXT_CONTENT = "ext_content"
        @JvmStatic
        fun newInstance(content : IContent): SeriesCoverFragment {
            val fragment = SeriesCoverFragment()
            val args = Bundle().apply {
                putSerializable(EXT_CONTENT, content)
            }
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var selectedContent: IContent

    lateinit var viewModel: SeriesViewModel

    lateinit var seasonListener: ISeasonSelection

    /**
     * Set by the serieData observer and read by the seasons observer and
     * loadPosterImageInBackground, so the series data must arrive before the seasons or those
     * reads of a lateinit throw.
     */
    lateinit var serieData : Serie

    /**
     * Built in setUpAdapter with an ArrayObjectAdapter of actions, which onActivityResult casts
     * back to that type.
     */
    lateinit var detailsOverview : DetailsOverviewRow

    /**
     * Row 0 is the details overview; season rows follow, kept in season number order.
     */
    lateinit var rowsAdapter: ArrayObjectAdapter

    lateinit var fullDetailPresenter: FullWidthDetailsOverviewRowPresenter

    /**
     * Size of the last non-empty seasons list; it bounds the recursion in loadChaptersBySeason.
     */
    var seasonsTotal = 0

    private var bgImageJob : Job? = null

    private var posterJob : Job? = null

    private val TAG = SeriesCoverFragment.javaClass.simpleName

    private val TRANSITION_NAME = "default_transition"

    /**
     * Assigned just before setUpAdapter, so it is initialized whenever the actions exist to be
     * clicked.
     */
    lateinit var serieVO: SerieAndSeasonsVO

    /**
     * Created at field initialization with this fragment; showBgImage enables parallax and sets
     * its cover bitmap.
     */
    val detailsBackground = DetailsSupportFragmentBackgroundController(this)

    /**
     * Initialized only when the selected content was watched before; onActivityResult checks
     * isInitialized before using it.
     */
    private lateinit var actionContinueWatching : Action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The check looks at the fragment arguments, while the content itself is read from the
        // host activity's intent under the same key, so both must carry it or this method throws.
        if (arguments == null || !requireArguments().containsKey(EXT_CONTENT)){
            throw RuntimeException("An content is necessary for ${this::class.simpleName}")
        }

        selectedContent = requireActivity().intent.getSerializableExtra(EXT_CONTENT) as IContent

        // Scoped to this fragment, so the view model lasts as long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(SeriesViewModel::class.java)

        // Starts the load whose results reach the observers registered next; the identifier is
        // sent as a string.
        viewModel.getSeriesData(Configuration.CDS_SERVICE_ID,"${selectedContent.identifier}")

        setObservers()

        setUpUiListeners()

    }

    private fun setUpUiListeners(){
        onItemViewClickedListener = this
        setOnItemViewSelectedListener(this)
        // The listener returned here is what the seasons dialog receives.
        seasonListener = seasonListener()
    }

    /**
     * Runs on each non-empty seasons emission and replaces the whole rows adapter, dropping any
     * season rows already added; the caller then requests them again.
     */
    private fun setUpAdapter(serieVO: SerieAndSeasonsVO) {

        val presenter = SeriesDescriptionPresenter()

        fullDetailPresenter = object : FullWidthDetailsOverviewRowPresenter(presenter) {

            override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?, payloads: MutableList<Any?>?) {
                super.onBindViewHolder(viewHolder, item, payloads)
                // The casts assume the full-width view holder and an ImageView logo view.
                poster = (viewHolder as FullWidthDetailsOverviewRowPresenter.ViewHolder).logoViewHolder.view as ImageView
            }

        }
        fullDetailPresenter.setListener(FullWidthDetailsOverviewSharedElementHelper().apply { setSharedElementEnterTransition(activity,TRANSITION_NAME)})
        fullDetailPresenter.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.default_background)
        // Keeps the overview row out of the fragment's entrance transition.
        fullDetailPresenter.isParticipatingEntranceTransition = false

        val presenterSelector = ClassPresenterSelector()

        // Presenters are picked by row class: the overview row gets the full-width presenter,
        // season rows the list row presenter.
        presenterSelector.addClassPresenter(DetailsOverviewRow::class.java, fullDetailPresenter)
        presenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter())

        detailsOverview = DetailsOverviewRow(serieVO)

        // Needs serieData already set, since the poster URL is built from it.
        loadPosterImageInBackground(detailsOverview)

        //Actions
        val actionAdapter = ArrayObjectAdapter()

        // Without a context no action is added, leaving the overview row with an empty actions
        // adapter.
        context?.let {
            //Select Season
            val selectSeasonAction = Action(ACTION_SELECT_SEASON,it.getString(R.string.action_select_season))
            //Continue Watching
            if(selectedContent.isDiplayedContent){
                //Setting current chapter
                getCurrentChapter(selectedContent.episodeId)

                // The resource string is a format filled with the season index first, then the
                // episode index.
                val actionUiText = String.format(it.getString(R.string.action_continue_series),selectedContent.seasonIndex,selectedContent.episodeIndex)
                actionContinueWatching = Action(ACTION_PLAY_CHAPTER,actionUiText)
                // Added before selectSeasonAction, so continue shows first in the actions row.
                actionAdapter.add(actionContinueWatching)
            }

            actionAdapter.add(selectSeasonAction)
        }

        detailsOverview.actionsAdapter = actionAdapter

        rowsAdapter = ArrayObjectAdapter(presenterSelector)

        rowsAdapter.add(detailsOverview)

        // Only the overview row is in the fresh adapter at this point, so this is 1.
        rowQuantity = rowsAdapter.size()

        adapter = rowsAdapter
    }

    private fun getCurrentChapter(episodeId: String?) {

        // A null episodeId skips the request and currentChapter stays null.
        episodeId?.let {
            viewModel.getCurrentChapter(it){video ->
                currentChapter = video
            }
        }
    }

    private fun loadPosterImageInBackground(detailsOverview: DetailsOverviewRow) {
        lifecycleScope.launch {

            // Built from the series' horizontalImage plus a size request for 300 dp, converted to
            // pixels, with the vertical layout.
            val posterUrl = TextUtils.concat(serieData.horizontalImage, appendImageResolutionRequest(convertDipToPixels(300),
                ImageLayout.VERTICAL))

            Log.d(TAG,"poster url $posterUrl")

            val target = object : CustomTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                    // The launched coroutine switches to the main thread in showPosterImage before
                    // touching the overview row.
                    posterJob = lifecycleScope.launch{
                        showPosterImage(resource)
                    }

                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            }

            // Glide ties the request to this fragment's lifecycle.
            Glide.with(this@SeriesCoverFragment)
                .asBitmap()
                .load(posterUrl.toString())
                .into(target)
        }
    }

    private suspend fun showPosterImage(poster : Bitmap) =
        withContext(Dispatchers.Main) {
            Log.d(TAG,"poster image result width: ${poster.width}")
            // setImageBitmap wraps the bitmap in a drawable on the overview row, which the
            // presenter shows in its logo view.
            detailsOverview.setImageBitmap(activity, poster)
        }

    private fun loadBackgroundImage(backgroundUri: String?) {
        lifecycleScope.launch {

            // The requested width is the full screen width, for a background that spans the
            // display.
            val width = getScreenWidth(requireActivity())

            val bgImageUrl =
                TextUtils.concat(backgroundUri, appendImageResolutionRequest(width, ImageLayout.HORIZONTAL))

            Log.d(TAG,"background image full url: $bgImageUrl")

            val target = object : CustomTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                    bgImageJob = lifecycleScope.launch {
                        showBgImage(resource)
                    }

                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    //Nothing to do
                }
            }

            Glide.with(this@SeriesCoverFragment)
                .asBitmap()
                .load(bgImageUrl.toString())
                .into(target)

        }
    }

    private suspend fun showBgImage(bitmap: Bitmap) = withContext(Dispatchers.Main){
        // Parallax is enabled before the cover bitmap is set.
        detailsBackground.enableParallax()
        detailsBackground.coverBitmap = bitmap
    }

    /**
     * Action items come from the overview row's actions and Video items from the chapter cards in
     * the season rows; any other item is ignored.
     */
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {

        /**
         * Header click validation (Actions Row)
         */

        when(item){

            is Action -> {

                when (item.id) {

                    // Plays the chapter resolved by getCurrentChapter, using CDS_CONTENT_REQUEST,
                    // which onActivityResult checks.
                    ACTION_PLAY_CHAPTER -> {
                        requireActivity().apply {
                            val intent = Intent(this, CdsPlayerActivity::class.java).apply {
                                putExtra(EXT_CONTENT,currentChapter)
                            }
                            // Inside apply the implicit receiver is the activity, so this call is
                            // the activity's startActivityForResult, not the fragment's.
                            startActivityForResult(intent, CDS_CONTENT_REQUEST)
                        }

                    }

                    ACTION_SELECT_SEASON -> {
                        requireContext().apply {
                            // rowQuantity, the count of rows ahead of the season rows, is handed
                            // to the dialog along with the seasons and the listener.
                            showSeasonsDialog(this,serieVO.seasonData,seasonListener,rowQuantity)
                        }
                    }

                }

            }

            /**
             * Chapters Cards Validation
             */

            is Video ->{
                //Playing the Chapter
                requireActivity().apply {
                    val intent = Intent(this,CdsPlayerActivity :: class.java).apply {
                        putExtra(EXT_CONTENT, item)
                    }
                    // Same as the continue action: the activity's startActivityForResult, with the
                    // clicked chapter as the extra.
                    startActivityForResult(intent, CDS_CONTENT_REQUEST)
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only PLAYBACK_ENDED for CDS_CONTENT_REQUEST (the code used by both play paths) removes the
        // continue action, which exists only for a series watched before. indexOf gives -1 when the action is no longer in the adapter, so the
        // guard makes a repeated result do nothing.
        if (requestCode == CDS_CONTENT_REQUEST && resultCode == PLAYBACK_ENDED && ::actionContinueWatching.isInitialized){
            (detailsOverview.actionsAdapter as ArrayObjectAdapter).apply {
                val startingRemovePosition = this.indexOf(actionContinueWatching)
                if (startingRemovePosition >= 0){
                    this.removeItems(startingRemovePosition,1)
                    this.notifyItemRangeChanged(startingRemovePosition,1)
                }

            }
        }
    }

    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        //Nothing to do for now
    }

    fun seasonListener() : ISeasonSelection {
        return object : ISeasonSelection {
            override fun onSeasonSelected(seasonNumber: Int) {
                // setSelectedPosition takes a row index in rowsAdapter, where row 0 is the
                // overview row.
                setSelectedPosition(seasonNumber)
            }
        }
    }

    private fun setObservers(){
        //Getting Serie Information
        viewModel.serieData.observe(this, Observer { serieResult ->
            serieData = serieResult
            // The background loads as soon as series data arrives, before any seasons.
            loadBackgroundImage(serieResult.horizontalImage)
        })

        viewModel.seasonsData.observe(this, Observer { seasons ->
            if(!seasons.isNullOrEmpty()){
                seasonsTotal = seasons.size
                serieVO = SerieAndSeasonsVO(serieData, seasons)
                setUpAdapter(serieVO)
                // Starting at 0 requests the chapters of every season.
                loadChaptersBySeason(0)
            }
        })

        viewModel.apiError.observe(this, Observer {error ->
            if(error.isNonNull()){
                // Only REPRODUCTIONS_MAX_LIMIT opens the error screen, with its message and the
                // GENERIC_CUSTOM_ERROR type; other error types are ignored here.
                when(error.errorType){
                    VeraTVErrorType.REPRODUCTIONS_MAX_LIMIT -> {
                        activity?.apply {
                            val intent = Intent(this, GeneralErrorActivity :: class.java).apply {
                                putExtra("errorMsg", getString(R.string.reproductions_max_limit))
                                putExtra("errorType",VeraTVErrorType.GENERIC_CUSTOM_ERROR)
                            }
                            startActivity(intent)
                        }
                    }
                    else -> {}
                }

            }

        })

    }

    /**
     * Walks the seasons from pos up to the last one, asking for each season's chapters. Each
     * callback adds one row in its season's place, whatever order the callbacks come in. With 3
     * seasons the calls run for 0, 1 and 2, and stop once pos + 1 equals 3.
     */
    private fun loadChaptersBySeason(pos : Int){
        if(!serieVO.seasonData.isNullOrEmpty()){
            serieVO.seasonData?.get(pos)?.apply {
                // The request is asynchronous, so the recursion moves on without waiting for this
                // season's chapters.
                viewModel.getChaptersBySeason(idSerie,id){season ->
                    setSeasonToAdapter(season)
                }
                // seasonsTotal comes from the same list as seasonData, so this stops at its last
                // index, after one call per season.
                if(seasonsTotal != pos + 1){
                    loadChaptersBySeason(pos.plus(1))
                }
            }
        }
    }

    private fun setSeasonToAdapter(season: Season?) {

        // A null season adds no row.
        season?.let {

            val listRowAdapter = ArrayObjectAdapter(ChapterPresenter())
            // The header id is the season number, which the insertion below sorts by.
            val headerItem = HeaderItem(it.seasonNumber.toLong(),it.seasonName)
            listRowAdapter.addAll(0,it.chapters)

            // Rows stay in season order, the order the seasons dialog lists them in.
            val seasonsBefore = (rowQuantity until rowsAdapter.size()).count { i -> (rowsAdapter.get(i) as ListRow).headerItem.id < headerItem.id }
            // Only rows from rowQuantity on are counted, all season ListRows. With rowQuantity 1
            // and rows for seasons 1 and 3 present, season 2 finds one smaller id and goes to
            // index 2, between them. A repeated season number goes before its twin, since the
            // count uses strict less-than.
            rowsAdapter.add(rowQuantity + seasonsBefore, ListRow(headerItem,listRowAdapter))
        }
    }


}
