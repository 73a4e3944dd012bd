/*
 * Presents Video items as ChapterCardView cards, with the info area always shown under the image.
 * The cards are built here instead of by the base presenter's card creation. A focus listener sets
 * the card as selected while it has focus. Binding casts the item to Video.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.ui.widget.ChapterCardView

class ChapterPresenter : BaseCardPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val chapterCard = ChapterCardView(parent.context).apply {
            setCardType(BaseCardView.CARD_TYPE_INFO_UNDER_WITH_EXTRA)
            setInfoVisibility(BaseCardView.CARD_REGION_VISIBLE_ALWAYS)
            isFocusable = true
            isFocusableInTouchMode = true
            // Mirrors focus into the selected state, so the card's selection look follows D-pad
            // focus.
            setOnFocusChangeListener { _, focused ->
                isSelected = focused
            }
        }
        return ViewHolder(chapterCard)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as ChapterCardView).bind(item as Video)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) { }
}
