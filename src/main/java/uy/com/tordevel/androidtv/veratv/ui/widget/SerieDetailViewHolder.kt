/*
 * Fills a detail row with a series' title, a rating and year line, and a description, all taken
 * from the serieData of a SerieAndSeasonsVO. At construction it resolves the theme's
 * selectableItemBackground into the public outValue.
 */
package uy.com.tordevel.androidtv.veratv.ui.widget

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.Presenter

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.models.Serie
import uy.com.tordevel.androidtv.veratv.ui.vo.SerieAndSeasonsVO

class SerieDetailViewHolder(val itemView: View) : Presenter.ViewHolder(itemView) {

    val outValue = TypedValue()

    init {
        // With resolveRefs true, outValue receives the final resource rather than a reference to
        // another attribute.
        itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    }

    fun bind(vo: SerieAndSeasonsVO) {
        itemView.findViewById<TextView>(R.id.title).text = vo.serieData.fantasyName
        itemView.findViewById<TextView>(R.id.extra).text = buildExtraInfo(vo.serieData)
        itemView.findViewById<TextView>(R.id.description).text = vo.serieData.description
    }

    /**
     * The rating and one space are always written, and the year only when non-null; rating R with
     * year Y gives "R Y", and with no year just "R ".
     */
    private fun buildExtraInfo(data: Serie): String {
        val strBuilder = StringBuilder("")
        strBuilder.apply {
            append(data.rated)
            append(" ")
            data.year?.let {
                append(it)
            }
        }
        return strBuilder.toString()
    }

}
