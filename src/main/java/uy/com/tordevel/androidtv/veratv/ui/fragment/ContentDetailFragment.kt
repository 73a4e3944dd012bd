/*
 * Shows the details screen for one content item: it fetches a poster bitmap, then asks the view
 * model for the video data, builds a details overview row with actions and a parallax background,
 * and appends related-content rows as they arrive. Control runs onCreate, loadPosterImage,
 * showPosterImage (or the failure callback), loadItemData, the videoContentData observer,
 * setInitData and then the relatedContent observer. rowsAdapter is created only in setInitData, so
 * related rows can be added only after video data has been delivered. Selecting the last row asks
 * the view model for more items, and clicking a related card opens another screen and finishes
 * this one.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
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
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.selectItemByPosition
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsConfigurations
import uy.com.tordevel.androidtv.veratv.ui.activity.ContentDetailActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.SeriesCoverActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity
import uy.com.tordevel.androidtv.veratv.ui.presenter.CdsVideoDetailPresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.HomeCardPresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.VideoCardPresenter
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.ContentDetailViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.util.ImageLayout
import uy.com.tordevel.androidtv.veratv.util.appendImageResolutionRequest
import uy.com.tordevel.androidtv.veratv.util.convertDipToPixels
import uy.com.tordevel.androidtv.veratv.util.getScreenWidth

/**
 * This fragment shows a content-related information. Includes a background image, a poster image descriptions plus
 * a specific presenter and a custom rows management
 *
 * @see DetailsSupportFragment
 * @see Video
 */
class ContentDetailFragment : DetailsSupportFragment() ,
    OnItemViewClickedListener,
    OnItemViewSelectedListener {

    /**
     * Ids given to the detail row actions in setInitData and matched against Action.id in
     * onItemClicked.
     */
    companion object {
        const val ACTION_PLAY : Long = 1
        const val ACTION_RELATED: Long = 2
        const val ACTION_CONTINUE_PLAY: Long = 3
        const val ACTION_PLAY_FROM_START: Long = 4

        /**
         * Builds a detail fragment instance passing the content info
         * @param content Content data assigned to the fragment
         * @return ContentDetailFragment fragment instance with the content loaded
         * @see IContent
         * @see ContentDetailFragment
         */
        @JvmStatic
        fun newInstance( content: IContent): ContentDetailFragment {
            val fragment = ContentDetailFragment()
            val args = Bundle()
            // onCreate checks that the arguments contain this key, but it reads the content itself
            // from the hosting activity's intent extra under the same key.
            args.putSerializable("ext_content", content)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Passed to the shared element helper in setInitData for the enter transition.
     */
    private val TRANSITION_NAME = "default_transition"
    /**
     * Default presenter for related cards; the relatedContent observer replaces it with
     * VideoCardPresenter(false) in vertical layout, and the replacement is kept for later batches.
     */
    private var itemsPresenter: Presenter = HomeCardPresenter()
    private val detailsBackground = DetailsSupportFragmentBackgroundController(this)
    /**
     * -1 means no related row has been selected yet, so the first selection in any ListRow counts
     * as a row change.
     */
    private var currentRowSelected: Int = -1

    /**
     * Holds the position returned by selectItemByPosition and is fed back to it on the next
     * selection.
     */
    private var currentItemSelected: Int =  0

    private var isVerticalLayout = false
    /**
     * Stays null when the poster load fails, and setInitData then passes null to the overview row.
     */
    private var posterImage: Bitmap? = null

    private lateinit var selectedContent: IContent

    private lateinit var video: Video

    /* Poster image loading job */
    lateinit var posterImgJob: Job
    /* Background image loading job */
    lateinit var backgroundImgJob: Job

    private lateinit var viewModel: ContentDetailViewModel
    private lateinit var rowsAdapter: ArrayObjectAdapter
    private lateinit var fullDetailPresenter: FullWidthDetailsOverviewRowPresenter


    /* *********************************************
     * Lifecycle & UI handlers
     * **********************************************
     */

    /**
     * Creation of the current fragment
     * Validates the received arguments
     * Init the model & presenters
     * @see ContentDetailViewModel ViewModel
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // newInstance always sets this key, so this only throws when the fragment is created some
        // other way.
        if (arguments == null || !requireArguments().containsKey("ext_content")) {
            throw RuntimeException("An content is necessary for ContentDetailFragment")
        }


        // The cast needs the activity intent to carry an IContent under "ext_content"; the bundle
        // arguments are only checked, never read.
        this.selectedContent = requireActivity().intent.getSerializableExtra("ext_content") as IContent

        // The view model is scoped to this fragment, and currentContent must be set before
        // setInitData, which reads it with !!.
        this.viewModel = ViewModelProviders.of(this).get(ContentDetailViewModel::class.java)
        this.viewModel.currentContent = this.selectedContent

        // Vertical layout is the negation of the horizontal check for this service and provider;
        // it picks the poster image field, the poster size layout and the card presenter.
        this.isVerticalLayout = !CdsConfigurations.isHorizontalLayout(this.selectedContent.serviceId, selectedContent.provider)



        // Observers are registered before loadPosterImage starts the chain that triggers
        // getVideoData, so the first emission is not missed.
        setupUIlisteners()
        setObservers()
        loadPosterImage()

    }

    /**
     * Lazy load metodh to fetch and load th content bitmap image.
     * Calls the [CustomTarget] to get the image an send it to [showPosterImage], or to [loadItemData] when it fails
     * @see  CustomTarget
     * @see Glide
     */
    private fun loadPosterImage() {
        lifecycleScope.launch {

        // Vertical layout uses image and horizontal uses horizontalImage; the layout passed to the
        // resolution request follows the same choice.
        val imgUrl = if(this@ContentDetailFragment.isVerticalLayout ) selectedContent.image else selectedContent.horizontalImage
            val imgLayout = if(this@ContentDetailFragment.isVerticalLayout )  ImageLayout.VERTICAL else ImageLayout.HORIZONTAL

        // The request URL is the image URL followed by the resolution suffix built for 300 dp
        // converted to pixels.
        Glide.with(this@ContentDetailFragment)
            .asBitmap()
            .load( TextUtils.concat(
                    imgUrl,
                    appendImageResolutionRequest(convertDipToPixels(300), imgLayout)
                ).toString()
            )
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {



                    // The Glide callback only starts a coroutine; showPosterImage stores the
                    // bitmap and then starts the data load.
                    posterImgJob = lifecycleScope.launch {
                        showPosterImage(resource)
                    }
                }


                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // A failed poster still lets the screen load: the video data is requested and
                    // the row is built without a poster.
                    loadItemData()
                }

                // Nothing is cleared here, so the bitmap kept in posterImage stays in use.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    /**
     * Method to assign the loaded bitmap image
     * @param resource the loaded image
     * @see loadPosterImage
     */
    suspend fun showPosterImage(resource: Bitmap) {
        // Storing the bitmap and starting the load both run on the main thread, before the
        // overview row is built.
        withContext(Dispatchers.Main) {
            this@ContentDetailFragment.posterImage = resource
            loadItemData()
        }
    }

    /**
     * Proxy method to call the viewModels's initial data load
     * @see ContentDetailViewModel
     */
    fun loadItemData() {
        // The result comes back through the videoContentData observer set in setObservers.
        viewModel.getVideoData(this.selectedContent.publicId)
    }



    /**
     * Observers assignment
     * @see androidx.lifecycle.Observer
     */
    private fun  setObservers() {

        // The video is stored first because the action click handlers read it, then the overview
        // row is built, and only then are related contents requested, so rowsAdapter exists when
        // the relatedContent observer runs.
        this.viewModel.videoContentData.observe(this, Observer { data ->


            video = data

            setInitData(data)

            this.viewModel.getInitalRelatedContents()
        })


        this.viewModel.relatedContent.observe(this, Observer { data ->
            val relatedRowAdapter: ArrayObjectAdapter
            // In vertical layout every related item is flagged vertical before it is added, and
            // that flag is later forwarded as "item_layout" when a card is clicked.
            if(this@ContentDetailFragment.isVerticalLayout) {

                data.forEach {
                    it.isVerticalLayout =true
                }
                itemsPresenter = VideoCardPresenter(false)
            }
            relatedRowAdapter = ArrayObjectAdapter(itemsPresenter)

            relatedRowAdapter.addAll(0, data)


            // Size 1 means only the overview row is present, so the first batch gets the
            // related-content header; later batches from getMoreItems are added as rows without a
            // header. Example: the first batch brings the size to 2, and the next batch is
            // appended headerless as the third row.
            if( rowsAdapter.size() == 1 )
                rowsAdapter.add(
                    ListRow(
                        HeaderItem(
                            requireContext().getString(R.string.action_related_content)
                        ), relatedRowAdapter)
                    )
            else {
                rowsAdapter.add(
                    ListRow(relatedRowAdapter)
                )
            }
        })

    }



    /**
     * Fires the 1st default details overview row loading with Video info
     * Configures the presenter, also the number of actions for the details row.
     * Calls the paralax wallpaper load.
     * @param videoData Video stream content to be assigned to the row
     * @see androidx.leanback.widget.Action
     */
    private fun setInitData(videoData: Video) {
        // A new presenter and row adapter are built on every videoContentData emission, so any
        // earlier related rows are dropped with the old adapter.
        fullDetailPresenter = FullWidthDetailsOverviewRowPresenter(CdsVideoDetailPresenter())
        val wrapper = FullWidthDetailsOverviewSharedElementHelper()

        // Links the details row to the activity's shared element enter transition under
        // TRANSITION_NAME.
        wrapper.setSharedElementEnterTransition(activity, TRANSITION_NAME)
        fullDetailPresenter.setListener(wrapper)

        fullDetailPresenter.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.default_background)
        fullDetailPresenter.setParticipatingEntranceTransition(false)


        // Setup PresenterSelector to distinguish between the different rows.
        val rowPresenterSelector = ClassPresenterSelector()
        // The selector picks the presenter by row class: the full-width details presenter for the
        // overview row and ListRowPresenter for related rows.
        rowPresenterSelector.addClassPresenter(DetailsOverviewRow::class.java, fullDetailPresenter)
        rowPresenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter())
        rowsAdapter = ArrayObjectAdapter(rowPresenterSelector)
        val actionAdapter = ArrayObjectAdapter()

        val action1 = Action(ACTION_PLAY, requireContext().getString(R.string.action_watch_video))
        val action2 = Action(ACTION_PLAY_FROM_START, requireContext().getString(R.string.action_watch_from_start))
        val action3 = Action(ACTION_RELATED, requireContext().getString(R.string.action_related_content))
        val action4 = Action(ACTION_CONTINUE_PLAY, requireContext().getString(R.string.action_continue_watching))
        val content = viewModel.currentContent!!
        // Content that is not yet displayed gets Play and Related; displayed content gets
        // Continue, From start and Related, so Related is always the last action.
        if(!content.isDiplayedContent) {

            actionAdapter.add(action1)
            actionAdapter.add(action3)

        } else {

            actionAdapter.add(action4)
            actionAdapter.add(action2)

            actionAdapter.add(action3)

        }

        // DetailsOverviewRow
        val row = DetailsOverviewRow(videoData)
        // The background prefers the horizontal image and falls back to image when that is null.
        val imgUrl = if(videoData.horizontalImage != null) videoData.horizontalImage else videoData.image
        loadBackgroundImage(imgUrl)
        // The overview row takes whatever poster is available at this point, possibly null.
        row.setImageBitmap(activity,  posterImage)
        row.actionsAdapter = actionAdapter
        rowsAdapter.add(row)

        // Assigning the adapter is what puts the overview row on screen.
        adapter = rowsAdapter

    }

    /**
     * Set listeners to and handle row related events.
     * @see DetailsSupportFragment
     */
    private fun setupUIlisteners() {

        // The fragment itself handles both clicks and selections.
        onItemViewClickedListener = this
        setOnItemViewSelectedListener(this)
    }

    /**
     * Load the background wallpaper fetching from an url through the coroutines handling and
     * load the [CustomTarget] background to get the image an send it to [showBackgroundImage]
     * @see  CustomTarget
     * @see Glide
     */

    private fun loadBackgroundImage(imgUrl: String?) {
        // The job is kept so that the failure callback can cancel it.
        backgroundImgJob =lifecycleScope.launch {

            Glide.with(this@ContentDetailFragment)
                .asBitmap()
                .load(
                    TextUtils.concat(
                        imgUrl,
                        appendImageResolutionRequest(getScreenWidth(requireContext()), ImageLayout.HORIZONTAL)
                    ).toString()
                )
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {

                        lifecycleScope.launch {
                            showBackgroundImage(resource)
                        }

                    }


                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // On failure no cover bitmap is set and parallax is never enabled.
                        backgroundImgJob.cancel()

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * Assign the background wallpaper and make the detailed wallpaper background's parallax effect available
     * @see androidx.leanback.app.DetailsSupportFragmentBackgroundController
     */
    suspend fun showBackgroundImage(resource: Bitmap) {
        withContext(Dispatchers.Main) {
            // The cover bitmap is set first, and parallax is enabled only once an image exists.
            detailsBackground.setCoverBitmap(resource)
            detailsBackground.enableParallax()
        }
    }



    /* *********************************************
     * Event handlers
     * **********************************************
     */

    /**
     * Handles the item selected events.
     * Updates the selected item position within its row and asks for more items when the last row is reached
     * @see androidx.leanback.widget.OnItemViewSelectedListener
     */
    override fun onItemSelected( itemViewHolder: Presenter.ViewHolder?,   item: Any?,   rowViewHolder: RowPresenter.ViewHolder?,   row: Row?) {


        // Only related ListRows are handled; selections in the details overview row are ignored.
        if( row is ListRow) {
            val currentPos = rowsAdapter.indexOf(row)

            if( item is CardItemContent<*> ) {
                // Moving to a different row calls selectItemByPosition with false and records the
                // new row; staying in the same row calls it with true.
                if(currentPos != currentRowSelected) {

                     currentItemSelected = requireActivity()
                                .selectItemByPosition(currentPos,
                                        currentItemSelected,
                                        row,
                                        item,
                                        this.rowsSupportFragment,
                                        false
                                );


                            currentRowSelected = currentPos

                } else {
                    currentItemSelected =  requireActivity()
                        .selectItemByPosition(currentPos,
                            currentItemSelected,
                            row,
                            item,
                            this.rowsSupportFragment,
                            true);
                }


            }

            // Reaching the last row asks for more items. Example: with the overview row plus two
            // related rows the size is 3, so selecting row index 2 triggers getMoreItems, and the
            // relatedContent observer appends the result as a new row.
            if (currentPos == rowsAdapter.size() - 1) {

                // A request is made only while the view model reports that more items exist and
                // that it is idle.
                if (viewModel.loadMoreItems) {
                    if (viewModel.isIdle) {
                        viewModel.getMoreItems()
                    }
                }
            }
        }

    }


    /**
     * Handles the item clicked events.
     * Allows dispatching activities for the primary action and the related items.
     * @see startActivityForResult
     */
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?,  item: Any?, rowViewHolder: RowPresenter.ViewHolder?,   row: Row?) {

        if (item is Action) {
            when (item.id) {

                // Play and Continue start the player with the same extras; any difference is left
                // to the player.
                ACTION_PLAY -> {
                    val i = Intent(requireActivity(), CdsPlayerActivity::class.java)
                    i.putExtra("ext_content", video)
                    requireActivity().startActivityForResult(i, CDS_CONTENT_REQUEST)
                }

                ACTION_CONTINUE_PLAY -> {
                    val i = Intent(requireActivity(), CdsPlayerActivity::class.java)
                    i.putExtra("ext_content", video)

                    requireActivity().startActivityForResult(i, CDS_CONTENT_REQUEST)
                }

                ACTION_PLAY_FROM_START -> {

                    val i = Intent(requireActivity(), CdsPlayerActivity::class.java)
                    i.putExtra( "ext_content",  video)
                    // Only this action adds the play-from-start flag to the player intent.
                    i.putExtra( "force_play_from_start", true)

                    requireActivity().startActivityForResult(i, CDS_CONTENT_REQUEST)
                }

                ACTION_RELATED -> {
                    // Row 1 is the first related row, just below the overview row.
                    setSelectedPosition(1, true)
                }



            }
        } else if (item is CardItemContent<*>) {

            // Card data is assumed to be IContent; the cast throws otherwise.
            val content = item.data as IContent
            when {
                // Series open the series cover screen, while videos open a new detail screen that
                // receives the card's layout flag.
                content.type == "SERIE" -> {

                    val intent = Intent(requireActivity(), SeriesCoverActivity::class.java).apply {
                        putExtra("ext_content", content)
                    }
                    requireActivity().startActivityForResult(intent, CDS_CONTENT_REQUEST)

                }
                content.type == "VIDEO" -> {


                    val intent = Intent(requireActivity(), ContentDetailActivity::class.java).apply {
                        putExtra("ext_content", content)
                        putExtra( "item_layout", item.isVerticalLayout)
                    }
                    requireActivity().startActivityForResult(intent, CDS_CONTENT_REQUEST)

                }

            }

            // The current activity is finished after any card click, including a type that matches
            // neither branch.
            requireActivity().finish()

        }
    }
}
