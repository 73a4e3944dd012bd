/*
 * Row presenter whose row view is a single LoadingCardView, switched into its loading state on
 * bind and back out on unbind.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.view.ViewGroup

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import uy.com.tordevel.androidtv.veratv.ui.widget.LoadingCardView

class LoadingPresenter : RowPresenter() {

    /**
     * If the parent or its context is null, the holder is built with a null view.
     */
    override fun createRowViewHolder(viewGroup: ViewGroup?): RowPresenter.ViewHolder {

        var view: LoadingCardView? = null
        viewGroup?.let {
            view = it.context?.let {
                LoadingCardView(it)
            }
        }
        return RowPresenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?, payloads:
    MutableList<Any>?) {
        // Loading is switched on for the row's own view, which is a LoadingCardView.
        (getRowViewHolder(viewHolder)?.view as? LoadingCardView)?.isLoading(true)
    }

    /**
     * Views that are not a LoadingCardView are ignored.
     */
    override fun onUnbindRowViewHolder(viewHolder: RowPresenter.ViewHolder?) {
        (viewHolder?.view as? LoadingCardView)?.isLoading(false)
    }

}
