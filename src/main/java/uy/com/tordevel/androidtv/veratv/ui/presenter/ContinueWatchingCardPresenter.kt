/*
 * Presents "continue watching" cards. Each card shows only its image, with a VideoProgressView
 * added on top. Binding sets the title, description and image, then draws a progress line from the
 * content's playback position. It expects a CardItemContent wrapping IContent data.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.widget.VideoProgressView
import uy.com.tordevel.androidtv.veratv.util.ImageLayout
import uy.com.tordevel.androidtv.veratv.util.appendImageResolutionRequest
import uy.com.tordevel.androidtv.veratv.util.convertDipToPixels
import uy.com.tordevel.androidtv.veratv.util.setImageFromUrl

/**
 * Matches the upper end of Android's Drawable level range, 0 to 10000.
 */
const val MAX_DRAWABLE_LEVEL = 10000

class ContinueWatchingCardPresenter : Presenter() {

    /**
     * Built once per presenter, so every bound card appends the same vertical-layout resolution
     * request to its image URL.
     */
    val imageResRequest: String = convertDipToPixels(DEFAULT_CARD_WIDTH).let {
        appendImageResolutionRequest(it, ImageLayout.VERTICAL)
    }

    /**
     * Reassigned on every onCreateViewHolder, so it only refers to the last created bar. Binding
     * finds each card's own bar by id instead.
     */
    lateinit var progressView: VideoProgressView

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        progressView = VideoProgressView(parent.context).apply {
            id = R.id.progressData
        }

        val imageCardView =  ImageCardView(parent.context).apply {
            onFocusChangeListener = View.OnFocusChangeListener { _, focused ->
                isSelected = focused
            }
            isSelected = true
            isFocusable = true
            isFocusableInTouchMode = true
            addView(progressView)
            setBackgroundColor(ContextCompat.getColor(context, R.color.black_overlay))
        }
        // CARD_TYPE_MAIN_ONLY shows only the image, so the title and content text set in bind are
        // not displayed.
        imageCardView.cardType = ImageCardView.CARD_TYPE_MAIN_ONLY
        return ViewHolder(imageCardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val cardView = viewHolder!!.view as ImageCardView
        // Looked up by the progressData id set at creation, so each card's own progress bar is
        // painted and not the shared field.
        val videoProgress = cardView.findViewById<VideoProgressView>(R.id.progressData)

        (item as CardItemContent<*>).let {
            cardView.titleText = it.title
            cardView.contentText = it.description
            cardView.setMainImageDimensions(DEFAULT_CARD_WIDTH, VIDEO_CARD_HEIGHT)
            setImageFromUrl(viewHolder.view.context,
                cardView.mainImageView,
                TextUtils.concat(it.image, imageResRequest).toString())

            val content = it.data as IContent
            content.playbackPosition?.apply {
                // Progress is drawn as a level between 0 and MAX_DRAWABLE_LEVEL.
                val percent = toDouble() / content.length * MAX_DRAWABLE_LEVEL
                videoProgress.paintLinePercent(percent.toInt())
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        (viewHolder?.view as ImageCardView).run {
            badgeImage = null
            mainImage = null
        }
    }
}
