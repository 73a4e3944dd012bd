/*
 * Fills a list view with possibly null seasons, one row per season showing its name in the title
 * view. It reuses the recycled row view when one is passed in, and otherwise inflates the season
 * item layout.
 */
package uy.com.tordevel.androidtv.veratv.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.models.Season

class CustomSeasonAdapter(context: Context, val seasonList: List<Season?>) :
    ArrayAdapter<Season?>(context, 0, seasonList) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val season = seasonList[position]
        var view = convertView
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.season_list_item_layout, parent, false)
        }
        val seasonTitle = view!!.findViewById<TextView>(R.id.seasonTitle)
        // A null season sets the title to null, so its row shows no text.
        seasonTitle.text = season?.seasonName
        return view
    }
}
