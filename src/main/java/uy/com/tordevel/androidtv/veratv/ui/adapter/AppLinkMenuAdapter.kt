/*
 * Shows two fixed string resources as rows of a RecyclerView. Each row is inflated from the
 * side-panel item layout and gets the same click listener passed to the constructor.
 */
package uy.com.tordevel.androidtv.veratv.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.ui.adapter.viewholder.AppLinkMenuItemViewHolder

class AppLinkMenuAdapter(
    private val mContext: Context,
    private val mOnClickListener: View.OnClickListener
) : RecyclerView.Adapter<AppLinkMenuItemViewHolder>() {
    /**
     * These are string resource ids, not text. The array's size sets getItemCount, so adding an id
     * adds a row.
     */
    private val items = intArrayOf(R.string.item_1, R.string.item_2)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AppLinkMenuItemViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(viewType, viewGroup, false)
        return AppLinkMenuItemViewHolder(v)
    }

    /**
     * The inflated layout's root must be a TextView, or the cast in the next line throws.
     */
    override fun onBindViewHolder(viewHolder: AppLinkMenuItemViewHolder, position: Int) {
        (viewHolder.itemView as TextView).text = mContext.getString(items[position])
        // Every row shares one listener, which only receives the clicked view.
        viewHolder.itemView.setOnClickListener(mOnClickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, and onCreateViewHolder inflates whatever id this
        // returns.
        return R.layout.app_link_side_panel_item
    }
}
