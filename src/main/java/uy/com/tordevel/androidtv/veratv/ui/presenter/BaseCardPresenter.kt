/*
 * Supplies the shared base for image card presenters: each created card is a focusable
 * ImageCardView whose background follows its selection state. The default and selected colors live
 * in the companion and are reloaded from resources on every onCreateViewHolder call, so
 * updateCardBackgroundColor reads the values loaded by the most recent creation. Unbinding clears
 * the badge and main images so a recycled card does not keep the previous item's pictures.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import uy.com.tordevel.androidtv.veratv.R

const val DEFAULT_CARD_WIDTH = 313
const val DEFAULT_CARD_HEIGHT = 176

abstract class BaseCardPresenter : Presenter() {

    /**
     * Points at the most recently created card only; each new view holder overwrites it.
     */
    open var cardView: ImageCardView? = null

    companion object {
        /**
         * Both colors stay 0 until the first onCreateViewHolder loads them.
         */
        private var sDefaultBackgroundColor: Int = 0
        private var sSelectedBackgroundColor: Int = 0

        fun updateCardBackgroundColor(view: ImageCardView, selected: Boolean) {
            val color: Int = if (selected) {
                sSelectedBackgroundColor
            } else {
                sDefaultBackgroundColor
            }

            // The card and its info area share the same background color.
            view.setBackgroundColor(color)
            view.findViewById<View>(R.id.info_field).setBackgroundColor(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        sDefaultBackgroundColor = ContextCompat.getColor(parent.context, R.color.default_background)
        sSelectedBackgroundColor = ContextCompat.getColor(parent.context, R.color.selected_background)


        cardView = object : ImageCardView(parent.context) {
            // Every selection change repaints the card before the default handling runs, so focus
            // moves keep the color in step.
            override fun setSelected(selected: Boolean) {
                updateCardBackgroundColor(this, selected)
                super.setSelected(selected)
            }
        }

        cardView?.run {
            isFocusable = true
            isFocusableInTouchMode = true
        }
        // Paints the unselected color right away, since no selection change has happened yet on a
        // new card.
        updateCardBackgroundColor(cardView!!, false)

        return ViewHolder(cardView as View)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).run {
            badgeImage = null
            mainImage = null
        }
    }
}
