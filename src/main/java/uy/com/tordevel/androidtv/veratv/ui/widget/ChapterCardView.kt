/*
 * A Leanback card for one Video: a horizontal poster loaded with Glide, a title, length info and a
 * description. The layout is inflated into the card once at construction, and init fixes the
 * content width and the poster size to the default card dimensions. bind fills the views for a
 * video, and setSelected shows the description only while the card is selected, so the card grows
 * on focus and shrinks again afterwards.
 */
package uy.com.tordevel.androidtv.veratv.ui.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.leanback.widget.BaseCardView

import com.bumptech.glide.Glide

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.ui.presenter.DEFAULT_CARD_HEIGHT
import uy.com.tordevel.androidtv.veratv.ui.presenter.DEFAULT_CARD_WIDTH
import uy.com.tordevel.androidtv.veratv.util.ImageLayout
import uy.com.tordevel.androidtv.veratv.util.appendImageResolutionRequest
import uy.com.tordevel.androidtv.veratv.util.convertDipToPixels

class ChapterCardView(context: Context) : BaseCardView(context) {

    /**
     * Inflating with this as root attaches the layout to the card and returns the card itself, so
     * the later lookups search the inflated children.
     */
    private val itemView = LayoutInflater.from(context)
        .inflate(R.layout.chapter_card_view, this)

    init {
        with(itemView.findViewById<RelativeLayout>(R.id.chapterContent)) {
            // The width is pinned to the card width while the height wraps the content, so the
            // card's height follows the brief's visibility.
            layoutParams = BaseCardView.LayoutParams(DEFAULT_CARD_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setImageDimensions()
    }

    private fun setImageDimensions() {
        // The poster's own params are changed and then set again, so the view lays itself out
        // again with the new size.
        val params = itemView.findViewById<ImageView>(R.id.chapterPoster).layoutParams
        params.width = DEFAULT_CARD_WIDTH
        params.height = DEFAULT_CARD_HEIGHT
        itemView.findViewById<ImageView>(R.id.chapterPoster).layoutParams = params
    }

    fun bind(video: Video) {
        // The URL is horizontalImage plus a resolution request for the card width converted from
        // dips to pixels, in horizontal layout; centerCrop fills the fixed poster box and crops
        // any overflow.
        Glide.with(context).load(TextUtils.concat(video.horizontalImage, appendImageResolutionRequest(convertDipToPixels(DEFAULT_CARD_WIDTH),ImageLayout.HORIZONTAL)).toString())
            .centerCrop().into(itemView.findViewById<ImageView>(R.id.chapterPoster))
        itemView.findViewById<TextView>(R.id.chapterTitle).text = video.fantasyName
        itemView.findViewById<TextView>(R.id.chapterInfo).text = video.videoLenght
        itemView.findViewById<TextView>(R.id.chapterBrief).text = video.description
    }

    /**
     * GONE takes the brief out of the layout, so the wrap-content card collapses when unselected
     * and expands when selected.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            itemView.findViewById<TextView>(R.id.chapterBrief).visibility = View.VISIBLE
        } else itemView.findViewById<TextView>(R.id.chapterBrief).visibility = View.GONE
    }
}
