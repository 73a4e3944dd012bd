/*
 * Holds an item view for a RecyclerView list, adding no behavior of its own.
 */
package uy.com.tordevel.androidtv.veratv.ui.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AppLinkMenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
