package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.LifecycleCoroutineScope
import java.util.Date
import kotlinx.coroutines.launch
import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsManager

/**
 * One EPG card's programmes: loaded for a channel and day, and observed by the card's binding.
 */
class EpgCardViewModel : Observable {
    private val callbacks = mutableListOf<Observable.OnPropertyChangedCallback>()

    @get:Bindable
    var epgContents: List<EpgContent> = emptyList()
        private set(value) {
            field = value
            callbacks.toList().forEach { it.onPropertyChanged(this, 0) }
        }

    /**
     * Loads the channel's programmes of the day in the given scope.
     */
    fun getEpgContents(channelId: String, date: Date, scope: LifecycleCoroutineScope) {
        scope.launch {
            epgContents = CdsManager.getEpgsByChannel(channelId, date)
        }
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
