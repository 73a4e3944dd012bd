/*
 * Supplies a details description presenter whose binding leaves the description views unchanged.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter

class DetailsDescriptionPresenter : AbstractDetailsDescriptionPresenter() {
    override fun onBindDescription(viewHolder: ViewHolder, item: Any) { }
}
