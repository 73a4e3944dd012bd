/*
 * Creates EpgCardView cards that share the presenter's lifecycle coroutine scope. Binding asks
 * each card to load the EPG for an IContent on epgDate.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleCoroutineScope
import java.util.Date
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.presenter.cardview.EpgCardView

class EpgPresenter(val scope: LifecycleCoroutineScope) : Presenter() {

    /**
     * Starts at the moment the presenter is built. Because binding reads it each time, a new value
     * only affects cards bound afterwards.
     */
    var epgDate: Date

    init {
        epgDate = Date()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(EpgCardView(parent.context, scope))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as EpgCardView).loadEpg(item as IContent, epgDate)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) { }
}
