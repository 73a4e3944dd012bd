@file:JvmName("EpgGridViewKt")

package uy.com.tordevel.androidtv.veratv.ui.widget

import androidx.databinding.BindingAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener

import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent
import uy.com.tordevel.androidtv.veratv.repository.remote.model.EmptyEpg

/**
 * An empty list is swapped for one EmptyEpg item, so the grid always has a row to show.
 */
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
