package uy.com.tordevel.androidtv.veratv.ui.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter

import java.util.Date

import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.presenter.EpgPresenter

class EpgAdapter(presenter: EpgPresenter) : ArrayObjectAdapter(presenter) {

    /**
     * Gets the channel
     *
     * @param index the position in the adapter
     * @return the channel associated with the position of the adapter
     */
    fun getChannel(index: Int): IContent {
        // Throws ClassCastException if the item at index isn't an IContent.
        return get(index) as IContent
    }

    /**
     * Updates the epg date and refreshes the channels range around the given position
     *
     * @param position new index of the adapter
     * @param date start date of the epgs to show
     */
    fun updateEpg(position: Int, date: Date) {
        val presenter = getPresenterFromIndex(position)
        // The date is stored on the presenter for this item. The rows are redrawn with it by the
        // notify below.
        presenter.epgDate = date
        // Refreshes 3 rows starting one above position. For example, position 5 refreshes 4 to 6,
        // and position 0 refreshes 0 to 2.
        notifyArrayItemRangeChanged(getUpdateIndex(position), visibleChannels)
    }

    /**
     * The BridgeAdapter related to this adapter
     */
    val bridgeAdapter: ItemBridgeAdapter = ItemBridgeAdapter().apply { setAdapter(this@EpgAdapter) }

    /**
     * Gets the presenter of the specified index
     *
     * @param index index of the item
     * @return the presenter
     */
    private fun getPresenterFromIndex(index: Int): EpgPresenter {
        return getPresenter(get(index)) as EpgPresenter
    }

    /**
     * Gets the index to update from the received one
     *
     * @param indexAdapter received adapter index
     * @return the index to update
     */
    private fun getUpdateIndex(indexAdapter: Int): Int {
        // Steps back one row so the row above is refreshed too, never going below 0.
        return if (indexAdapter > 0) indexAdapter - 1 else 0
    }

    companion object {
        /**
         * Number of rows refreshed around the given position.
         */
        private const val visibleChannels = 3
    }
}
