/*
 * Card that hosts an EPG layout bound to its own EpgCardViewModel. loadEpg records the channel,
 * gives its id to the grid, and asks the view model to fetch that day's entries within the
 * supplied lifecycle scope. The card itself is not focusable, so focus goes to its inner content.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter.cardview

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.BaseCardView
import androidx.lifecycle.LifecycleCoroutineScope

import java.util.Date

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.databinding.CardviewEpgBinding
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgCardViewModel

open class EpgCardView(context: Context,
                       val scope: LifecycleCoroutineScope) : BaseCardView(context) {

    /**
     * Assigned in build() from init, so it is ready before loadEpg can run.
     */
    private lateinit var binding: CardviewEpgBinding
    private val viewModel = EpgCardViewModel()
    var channel: IContent? = null

    init {
        build()
    }

    private fun build() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cardview_epg, this, true)
        binding.viewModel = viewModel
        isFocusable = false
    }

    /**
     * Calling it again replaces the channel and starts a new fetch for the new id and date.
     */
    fun loadEpg(item: IContent, date: Date) {
        channel = item
        val contentId = item.contentId
        binding.grid.channelId = contentId.toString()
        viewModel.getEpgContents(contentId.toString(), date, scope)
    }
}
