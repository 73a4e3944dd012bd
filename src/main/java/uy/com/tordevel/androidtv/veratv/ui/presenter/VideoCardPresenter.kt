/*
 * Builds and binds poster cards for CardItemContent items whose data is an IContent. Each card is
 * an ImageCardView with an extra VodTypeView child, found later by its vodData id.
 * onCreateViewHolder stores the two background colors in companion fields shared by every
 * instance. Focus sets the selected flag, which repaints the background through
 * updateCardBackground, and expands or collapses the VOD badge unless alwaysExpandend. Binding
 * fills text, the image URL and the VOD type, and unbinding drops image references.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.text.TextUtils
import android.view.ViewGroup
import android.view.View

import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.isNonNull
import uy.com.tordevel.androidtv.veratv.repository.Constants
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.widget.VodTypeView
import uy.com.tordevel.androidtv.veratv.util.ImageLayout
import uy.com.tordevel.androidtv.veratv.util.appendImageResolutionRequest
import uy.com.tordevel.androidtv.veratv.util.convertDipToPixels
import uy.com.tordevel.androidtv.veratv.util.setImageFromUrl

/**
 * Used for the main image size, and the width, converted to pixels, sets the requested image
 * resolution.
 */
const val VIDEO_CARD_HEIGHT = 438
const val VIDEO_CARD_WIDTH = 313

class VideoCardPresenter(val alwaysExpandend: Boolean): Presenter() {
    private val TAG = VideoCardPresenter::class.java.simpleName

    /**
     * Each onCreateViewHolder overwrites this with the newest card's child, so binding looks the
     * view up by id instead.
     */
    lateinit var vodTypeData: VodTypeView

    companion object {

        /**
         * Both stay 0 until the first onCreateViewHolder, and each later creation reassigns them
         * from resources.
         */
        private var sDefaultBackgroundColor: Int = 0
        private var sSelectedBackgroundColor: Int = 0

        /**
         * Updates the card background color when it's selected and deselected.
         */
        fun updateCardBackground(view: ImageCardView, selected: Boolean) {
            val color = if (selected) sSelectedBackgroundColor else sDefaultBackgroundColor

            // Both background colors should be set because the view's background is temporarily visible
            // during animations.
            view.setBackgroundColor(color)
            view.findViewById<View>(R.id.info_field).setBackgroundColor(color)

            // Do not show text over FVOD card/poster
            val vodView = view.findViewById<VodTypeView>(R.id.vodData)
            // A found badge marked not pay (FVOD) forces the default color on both views,
            // overriding the selected color set just above.
            if (isNonNull(vodView) && (vodView?.isPay == false)) {
                view.setBackgroundColor(sDefaultBackgroundColor)
                view.findViewById<View>(R.id.info_field).setBackgroundColor(sDefaultBackgroundColor)
            }
        }

        /**
         * Does nothing when alwaysExpandend is true, because those badges were expanded once at
         * creation.
         */
        private fun showVodData(view: ImageCardView, hasFocus: Boolean, alwaysExpandend: Boolean) {
            var vodView = view.findViewById<VodTypeView>(R.id.vodData)
            if (alwaysExpandend == false && isNonNull(vodView)) {
                if (hasFocus) {
                    vodView.expandView()
                } else {
                    vodView.collapseView()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        sDefaultBackgroundColor = ContextCompat.getColor(parent.context, R.color.default_background)
        sSelectedBackgroundColor = ContextCompat.getColor(parent.context, R.color.selected_background)

        //Instantiate the VodTypeView
        vodTypeData = VodTypeView(parent.context)
        // The id is what updateCardBackground, showVodData and onBindViewHolder search for.
        vodTypeData.id = R.id.vodData
        if (alwaysExpandend) vodTypeData.expandView() else vodTypeData.collapseView()

        // Create a new CardView
        val cardView = object : ImageCardView(parent.context) {
            // Repaints before the framework updates its selected state, so the colors follow every
            // selection change.
            override fun setSelected(selected: Boolean) {
                updateCardBackground(this, selected)
                super.setSelected(selected)
            }
        }

        // Focus drives selection, so the card background and badge state both track D-pad focus.
        cardView.setOnFocusChangeListener { v, hasFocus ->
            cardView.isSelected = hasFocus
            showVodData(cardView, hasFocus, alwaysExpandend)
        }

        cardView.setCardType(BaseCardView.CARD_TYPE_MAIN_ONLY)
        // This runs before the badge is added, so updateCardBackground finds no vodData child
        // here.
        cardView.isSelected = true
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        cardView.addView(vodTypeData)
        // Runs after addView, so the FVOD check can see the badge. The card starts with default
        // colors while the selected flag set above stays true.
        updateCardBackground(cardView, false)
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val cardView = viewHolder.view as ImageCardView
        val vodView = cardView.findViewById<VodTypeView>(R.id.vodData)
        val content = item as CardItemContent<*>

        cardView.titleText = content.title
        cardView.contentText = content.description
        cardView.setMainImageDimensions(VIDEO_CARD_WIDTH, VIDEO_CARD_HEIGHT)

        //Load image
        setImageFromUrl(viewHolder.view.context,
                        cardView.mainImageView,
                        TextUtils.concat(content.image,appendImageResolutionRequest(convertDipToPixels(VIDEO_CARD_WIDTH),ImageLayout.VERTICAL)).toString())

        val cnt = content.data as IContent
        // SVOD is checked before TVOD, and anything else counts as FVOD with isPay false, which
        // updateCardBackground reads.
        if (cnt.isSVOD()) {
            vodView.isPay = true
            vodView.setVodType(Constants.VOD_TYPE.SVOD)
        } else if (cnt.isTVOD()) {
            vodView.isPay = true
            vodView.setVodType(Constants.VOD_TYPE.TVOD)
        } else {
            vodView.isPay = false
            vodView.setVodType(Constants.VOD_TYPE.FVOD)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // Only the images are cleared; text and the badge state are overwritten on the next bind.
        val cardView = viewHolder?.view as ImageCardView
        // Remove references to images so that the garbage collector can free up memory
        cardView.badgeImage = null
        cardView.mainImage = null
    }
}
