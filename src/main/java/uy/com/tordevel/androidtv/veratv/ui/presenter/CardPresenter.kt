/*
 * Binds two kinds of items to the base presenter's image cards. A CardItemContent gets its title,
 * description and image URL. The URL gets a resolution request for the card width only when the
 * wrapped data is an IContent. A ShowMore item gets the local "more" drawable and its message as
 * the title. Any other item only gets the card dimensions set.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.ShowMore
import uy.com.tordevel.androidtv.veratv.util.ImageLayout
import uy.com.tordevel.androidtv.veratv.util.appendImageResolutionRequest
import uy.com.tordevel.androidtv.veratv.util.convertDipToPixels
import uy.com.tordevel.androidtv.veratv.util.setImageFromUrl

class CardPresenter : BaseCardPresenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val cardView = viewHolder.view as ImageCardView

        // Set before the type checks, so every item, even an unrecognised one, gets the same image
        // size.
        cardView.setMainImageDimensions(DEFAULT_CARD_WIDTH, DEFAULT_CARD_HEIGHT)
        if (item is CardItemContent<*>) {
            cardView.titleText = item.title
            cardView.contentText = item.description
            // Only IContent data gets the suffix. Other data keeps item.image exactly as given, so
            // its URL must already be complete.
            val image = if (item.data is IContent) {
                // Content images get the requested resolution appended to their URL.
                TextUtils.concat(
                    item.image,
                    appendImageResolutionRequest(convertDipToPixels(DEFAULT_CARD_WIDTH), ImageLayout.HORIZONTAL)
                ).toString()
            } else {
                item.image
            }
            setImageFromUrl(viewHolder.view.context, cardView.mainImageView, image)
        } else if (item is ShowMore) {
            // The ShowMore card uses a local drawable instead of a URL, passed to the same image
            // helper.
            val image = ContextCompat.getDrawable(cardView.context, R.drawable.ic_more)
            setImageFromUrl(viewHolder.view.context, cardView.mainImageView, image)
            cardView.setMainImageDimensions(DEFAULT_CARD_WIDTH, DEFAULT_CARD_HEIGHT)
            cardView.titleText = item.message
        }
    }

}
