/*
 * Builds detail rows by inflating content_detail_layout into a CdsVideoDetailViewHolder. Binding
 * casts the item to Video, so any other item type throws ClassCastException. Unbinding does
 * nothing.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.ui.widget.CdsVideoDetailViewHolder

class CdsVideoDetailPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val layoutId = R.layout.content_detail_layout
        val v = LayoutInflater.from(parent!!.context).inflate(layoutId, parent, false)
        return CdsVideoDetailViewHolder(v)
    }

    override fun onBindViewHolder(vh: ViewHolder?, item: Any?) = (vh as CdsVideoDetailViewHolder).bind(item as Video)

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) = Unit
}
