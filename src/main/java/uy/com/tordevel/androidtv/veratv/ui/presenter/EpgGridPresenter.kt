/*
 * Presents EPG grid cells as EpgGridCardView cards. Binding sends EmptyEpg placeholders to
 * setEmptyInfo and every other item to setEpgInfo, which casts it to EpgContent. An item of any
 * other type throws ClassCastException.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent
import uy.com.tordevel.androidtv.veratv.repository.remote.model.EmptyEpg
import uy.com.tordevel.androidtv.veratv.ui.presenter.cardview.EpgGridCardView
import uy.com.tordevel.androidtv.veratv.ui.widget.EpgGridView

class EpgGridPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val epgCardView =  EpgGridCardView(parent.context).apply {
            // The channel is copied only at creation time, so a card keeps the channelId of the
            // grid that created it. A parent that is not an EpgGridView leaves the card's
            // channelId unset.
            if (parent is EpgGridView) {
                channelId = parent.channelId
            }
        }
        return ViewHolder(epgCardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as EpgGridCardView).run {
            if (item is EmptyEpg) {
                setEmptyInfo(item)
            } else {
                setEpgInfo(item as EpgContent)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) { }
}
