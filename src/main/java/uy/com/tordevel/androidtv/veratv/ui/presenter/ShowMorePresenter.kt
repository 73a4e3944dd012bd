/*
 * Binds a "show more" card, an ImageCardView whose centered title shows the ShowMore message above
 * a fixed icon. The image area is taller when the presenter is built for a vertical layout. Only
 * binding is overridden here.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.ui.vo.ShowMore

class ShowMorePresenter(val isVerticalLayout: Boolean): BaseCardPresenter() {

    private val CARD_WIDTH = 313
    private val CARD_HEIGHT = 176
    private val VERTICAL_CARD_HEIGHT = 380

    /**
     * The casts throw rather than skip when the holder is null, its view is not an ImageCardView,
     * or the item is not a ShowMore.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val cardView = viewHolder?.view as ImageCardView
        val more = item as ShowMore
        // Width stays 313 in both cases; only the height switches, to 380 for vertical and 176
        // otherwise.
        if (isVerticalLayout) {
            cardView.setMainImageDimensions(CARD_WIDTH, VERTICAL_CARD_HEIGHT)
        } else {
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT)
        }
        cardView.setMainImageScaleType(ImageView.ScaleType.FIT_CENTER)
        cardView.findViewById<TextView>(R.id.title_text).textAlignment = View.TEXT_ALIGNMENT_CENTER
        cardView.titleText = more.message
        // Empty content text keeps no text from an earlier bind on a reused card.
        cardView.contentText = ""
        cardView.mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        cardView.mainImageView.setImageDrawable(ContextCompat.getDrawable(cardView.context, R.drawable.ic_more))
    }
}
