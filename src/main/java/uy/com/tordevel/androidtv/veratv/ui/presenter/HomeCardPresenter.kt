/*
 * Leanback card presenter for home rows that binds two kinds of items into ImageCardViews: content
 * cards with a title, description, remote image and a pay-type badge, and a ShowMore card with a
 * fixed icon. Each card holder gets a VodTypeView added once at creation, which later code finds
 * by its R.id.vodData id. Binding sets the badge's type and collapses it, and a focus listener
 * expands it while the card is focused. Because card views are recycled between item kinds, each
 * branch resets the alignment, scale type, focus listener and badge state that the other branch
 * may have changed.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.isNonNull
import uy.com.tordevel.androidtv.veratv.repository.Constants
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.ShowMore
import uy.com.tordevel.androidtv.veratv.ui.widget.VodTypeView
import uy.com.tordevel.androidtv.veratv.util.ImageLayout
import uy.com.tordevel.androidtv.veratv.util.appendImageResolutionRequest
import uy.com.tordevel.androidtv.veratv.util.convertDipToPixels
import uy.com.tordevel.androidtv.veratv.util.setImageFromUrl

class HomeCardPresenter : BaseCardPresenter() {

    /**
     * Main image size passed to setMainImageDimensions on every bind; the width, converted from
     * dip to pixels, also sets the requested image resolution.
     */
    private val CARD_WIDTH = 313
    private val CARD_HEIGHT = 176
    /**
     * Reassigned on each onCreateViewHolder, so it refers only to the badge of the most recently
     * created card; binding looks badges up by id instead.
     */
    lateinit var vodTypeData: VodTypeView

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        super.onCreateViewHolder(parent)
        vodTypeData = VodTypeView(parent.context)
        vodTypeData.id = R.id.vodData
        vodTypeData.collapseView()
        // cardView is read straight after the base call and force-unwrapped, so that call must
        // have set it.
        cardView!!.addView(vodTypeData)
        return Presenter.ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {

        val cardView = viewHolder.view as ImageCardView

        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT)

        if (item is CardItemContent<*>) {
            // A card recycled from a ShowMore item gets back the content card's alignment and
            // scaling.
            cardView.findViewById<TextView>(R.id.title_text).textAlignment = View.TEXT_ALIGNMENT_INHERIT
            cardView.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP)
            cardView.titleText = item.title
            cardView.contentText = item.description

            // Content images get a resolution request for the card width appended; other items use
            // the bare image string, or an empty string when it is null.
            val imageUrl: String = if (item.data is IContent)
                TextUtils.concat(item.image, appendImageResolutionRequest(
                    convertDipToPixels(CARD_WIDTH), ImageLayout.HORIZONTAL)
                ).toString() else item.image.orEmpty()

            // With no image string, no load is requested.
            if (!item.image.isNullOrEmpty()) {
                setImageFromUrl(viewHolder.view.context, cardView.getMainImageView(), imageUrl)
            }

            if (item.data is IContent) {

                val content = item.data

                val vodView = cardView.findViewById<VodTypeView>(R.id.vodData)
                vodView.collapseView()
                // SVOD is tested before TVOD, so content reporting both shows as SVOD; anything
                // else is marked free (FVOD).
                when {
                    content.isSVOD() -> {
                        vodView.isPay = true
                        vodView.setVodType(Constants.VOD_TYPE.SVOD)
                    }
                    content.isTVOD() -> {
                        vodView.isPay = true
                        vodView.setVodType(Constants.VOD_TYPE.TVOD)
                    }
                    else -> {
                        vodView.isPay = false
                        vodView.setVodType(Constants.VOD_TYPE.FVOD)
                    }
                }
                setFocusView(cardView)
            } else {
                // Without content there is no pay indicator to show on focus.
                cardView.onFocusChangeListener = null
                cardView.findViewById<VodTypeView>(R.id.vodData).collapseView()
            }

        } else if (item is ShowMore) {
            // Clearing the listener keeps focus from expanding a badge left behind by a recycled
            // content card.
            cardView.onFocusChangeListener = null
            cardView.findViewById<VodTypeView>(R.id.vodData).collapseView()

            cardView.setMainImageScaleType(ImageView.ScaleType.FIT_CENTER)
            cardView.findViewById<TextView>(R.id.title_text)
                    .setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            cardView.titleText = item.message
            cardView.contentText = ""
            cardView.mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            cardView.mainImageView.setImageDrawable(
                    ContextCompat.getDrawable(viewHolder.view.context, R.drawable.ic_more))
        }
    }

    companion object {
        private fun setFocusView(view: ImageCardView) {
            view.setOnFocusChangeListener { _, hasFocus ->
                view.isSelected = hasFocus
                showVodData(view, hasFocus)
            }
        }

        /**
         * Expands the card's badge on focus and collapses it on blur; a card without a vodData
         * child is left untouched.
         */
        internal fun showVodData(cardView: ImageCardView, hasFocus: Boolean) {

            val view = cardView.findViewById<VodTypeView>(R.id.vodData)
            if (isNonNull(view)) {
                if (hasFocus) {
                    view.expandView()
                } else {
                    view.collapseView()
                }
            }

        }
    }
}
