/*
 * A vertical Leanback grid of EPG entries, filled through data-binding attributes. setGridViewData
 * passes the list to init, or a single EmptyEpg placeholder when the list is empty. init rebuilds
 * the whole adapter chain on every call and then selects the first entry whose isNow is true.
 * setClickListener wires a child-selection listener through the clickListener attribute, so it
 * fires when selection moves, not on a press.
 */
package uy.com.tordevel.androidtv.veratv.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.databinding.BindingAdapter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView

import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent
import uy.com.tordevel.androidtv.veratv.repository.remote.model.EmptyEpg
import uy.com.tordevel.androidtv.veratv.ui.presenter.EpgGridPresenter
import uy.com.tordevel.androidtv.veratv.ui.presenter.cardview.EpgGridCardView

@BindingAdapter("data")
fun setGridViewData(gridView: EpgGridView, data: List<EpgContent>) {
    if (data.isEmpty()) {
        gridView.init(arrayListOf(EmptyEpg()))
    } else {
        gridView.init(data)
    }
}

@BindingAdapter("clickListener")
fun setClickListener(gridView: EpgGridView, listener: OnChildViewHolderSelectedListener) {
    gridView.setOnChildViewHolderSelectedListener(listener)
}

class EpgGridView(context: Context, attr: AttributeSet): VerticalGridView(context, attr) {

    var channelId = ""

    /**
     * Stops at the first match, so [past, past, now, next] selects index 2; with no match position
     * stays -1 and the current selection is left as it is.
     */
    fun init(data: List<EpgContent>) {
        setData(data)

        var position = -1
        var count = 0
        for (item in data) {
            if (item?.isNow() == true) {
                position = count
                break
            }
            count++
        }
        setDefaultPosition(position)
    }

    /**
     * Each call makes a new presenter, object adapter and bridge adapter and replaces the grid's
     * adapter; the bridge connects the object adapter to the grid's RecyclerView.
     */
    private fun setData(data: List<EpgContent>) {
        val mPresenter = EpgGridPresenter()
        val mRowsAdapter = ArrayObjectAdapter(mPresenter)
        val mAdapter = ItemBridgeAdapter()
        mAdapter.setAdapter(mRowsAdapter)
        // Each card knows its place in the column: only the first one gives the focus up on DPAD_UP.
        mAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            // The cast requires EpgGridPresenter to create EpgGridCardView item views.
            override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                (viewHolder.itemView as EpgGridCardView).viewTag = viewHolder.adapterPosition
            }
        })
        adapter = mAdapter
        // The items go into the new, empty adapter after it is attached, so the grid shows them
        // straight away.
        mRowsAdapter.addAll(0, data)
        setFocusStyle(mAdapter)
    }

    private fun setDefaultPosition(position: Int) {
        if (position >= 0) {
            selectedPosition = position
        }
    }

    private fun setFocusStyle(itemBridgeAdapter: ItemBridgeAdapter) {
        // verticalSpacing is in pixels; the highlight adds a small zoom and dims items that are
        // not focused.
        verticalSpacing = 12
        FocusHighlightHelper.setupBrowseItemFocusHighlight(itemBridgeAdapter, FocusHighlight.ZOOM_FACTOR_SMALL, true)
    }
}
