/*
 * Holds the home rows; lastPosition gives the final row's index, for example 2 for three rows, or
 * 0 when empty.
 */
package uy.com.tordevel.androidtv.veratv.ui.adapter

import androidx.leanback.widget.ArrayObjectAdapter

import uy.com.tordevel.androidtv.veratv.ui.presenter.HomeListRowPresenter

class ListRowAdapter(homeListRowPresenter: HomeListRowPresenter) : ArrayObjectAdapter(homeListRowPresenter) {
    var dynamicListStartIndex = 0
    fun lastPosition(): Int {
        return if (size() > 0) {
            size() - 1
        } else {
            size()
        }
    }
}
