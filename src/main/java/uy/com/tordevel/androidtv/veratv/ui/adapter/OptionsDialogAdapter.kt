package uy.com.tordevel.androidtv.veratv.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.ui.activity.dialog.OptionsDialog
import uy.com.tordevel.androidtv.veratv.ui.adapter.viewholder.AppLinkMenuItemViewHolder
import uy.com.tordevel.androidtv.veratv.ui.vo.SubtitleMetadata

/**
 * OptionsDialogAdapter is a custom adapter to display the list of
 * available options for audio and subtitles
 *
 * @property mContext App context
 * @property list Subtitle List
 * @property mOnClickListener listener notified with the position of the clicked option
 */
class OptionsDialogAdapter(
    private val mContext: Context,
    val list: ArrayList<SubtitleMetadata>,
    private val mOnClickListener: OptionsDialog.IMenuClickListener
) : RecyclerView.Adapter<AppLinkMenuItemViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AppLinkMenuItemViewHolder {
        // viewType is the layout id from getItemViewType and is inflated directly.
        val v = LayoutInflater.from(viewGroup.context).inflate(viewType, viewGroup, false)
        return AppLinkMenuItemViewHolder(v)
    }

    /**
     * The layout root is cast to TextView, so options_dialog_item must have one at its root.
     */
    override fun onBindViewHolder(viewHolder: AppLinkMenuItemViewHolder, position: Int) {
        (viewHolder.itemView as TextView).text = list[position].title
        // A recycled row starts again as an ordinary option: focusable, its item background and
        // no check mark.
        viewHolder.itemView.isFocusable = true
        viewHolder.itemView.background = mContext.getDrawable(R.drawable.item_background)
        viewHolder.itemView.foreground = null
        // Rows that are neither audio nor subtitle options can't take focus and get the focus
        // colour as a fixed background.
        if (!list[position].isAudio() && !list[position].isSubtitle()) {
            viewHolder.itemView.isFocusable = false
            viewHolder.itemView.background = mContext.getDrawable(R.color.button_focus)
        }
        // The selected option gets a check mark foreground and is made unfocusable, so it can't be
        // chosen again.
        if (list[position].isSelected()) {
            viewHolder.itemView.isFocusable = false
            viewHolder.itemView.foreground = mContext.resources.getDrawable(R.drawable.ic_check_black_24dp, null)
        }
        // The listener receives the position captured at bind time, not the option, so callers
        // look it up in list.
        viewHolder.itemView.setOnClickListener { mOnClickListener.onItemClickListener(position) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.options_dialog_item
    }
}
