/*
 * Presenter for a series detail panel: it inflates series_detail_viewholder into a
 * SerieDetailViewHolder and hands the bound item to that holder's bind.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.ui.vo.SerieAndSeasonsVO
import uy.com.tordevel.androidtv.veratv.ui.widget.SerieDetailViewHolder

/**
 * [Presenter] used to draw the series detail.
 *
 */
class SeriesDescriptionPresenter : Presenter() {

    /**
     * parent is force-unwrapped, so a null parent throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        val detailView = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.series_detail_viewholder, parent, false)
        return SerieDetailViewHolder(detailView)
    }

    /**
     * Both casts are unchecked, so only a SerieDetailViewHolder and a SerieAndSeasonsVO can be
     * bound; anything else throws ClassCastException.
     */
    override fun onBindViewHolder(vh: Presenter.ViewHolder?, item: Any?) {
        val serieDetailViewHolder = vh as SerieDetailViewHolder
        serieDetailViewHolder.bind(item as SerieAndSeasonsVO)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }

}
