/*
 * Keeps the channels found so far in the order they arrive and shows each as one text row. add
 * appends a pair and asks the list to redraw, and getView turns the pair at a position into a
 * "number  name" line.
 */
package uy.com.tordevel.androidtv.veratv.ui.adapter

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * The channels found by the setup scan, as (name, number) pairs, one row each.
 */
class ChannelSupportAdapter : BaseAdapter() {
    private val channels = mutableListOf<Pair<String, String>>()

    /**
     * Each call redraws the whole list. The same pair added twice shows as two rows.
     */
    fun add(channel: Pair<String, String>) {
        channels.add(channel)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = channels.size

    override fun getItem(position: Int): Pair<String, String> = channels[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only when it is a TextView, which is what simple_list_item_1
        // inflates to.
        val view = convertView as? TextView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        // second is the number and first the name, with two spaces between them, so ("Noticias",
        // "4") shows as "4  Noticias".
        view.text = "${channels[position].second}  ${channels[position].first}"
        return view
    }
}
