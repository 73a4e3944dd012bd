/*
 * Holds the EPG screen's selected date and exposes the channel list from the local content
 * database. The date starts at the current moment and moves one day per onAddDay or onRemoveDay
 * call. Every accepted change is posted to the LiveData returned by getDate.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import uy.com.tordevel.androidtv.veratv.extension.addDays
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.repository.models.IContent

private const val ADD_DAYS_DIFFERENCE = 1
private const val REMOVE_DAYS_DIFFERENCE = -1

class EpgViewModel(application: Application) : AndroidViewModel(application) {

    private var selectedDate = Date()
    private val dateObservable = MutableLiveData<Date>()
    private val repository: ContentRepository
    val epgContents: LiveData<List<IContent>>

    init {
        val dao = AppContentDatabase.getInstance(application).contentDao
        repository = ContentRepository(dao)
        epgContents = repository.allChannels
    }

    fun getDate(): LiveData<Date> {
        // Each call re-posts the current selection, so a new observer receives it immediately.
        dateObservable.value = selectedDate
        return dateObservable
    }

    fun getChannel(id: String): LiveData<IContent?> {
        return repository.getChannelById(id)
    }

    fun onAddDay(view: View) {
        selectedDate = selectedDate.addDays(ADD_DAYS_DIFFERENCE)
        dateObservable.value = selectedDate
    }

    fun onRemoveDay(view: View) {
        // Days before today can't be selected
        val previousDate = selectedDate.addDays(REMOVE_DAYS_DIFFERENCE)
        // Going back from tomorrow lands on today, and isToday accepts it. Going back from today
        // lands on yesterday, which is neither today nor later, so the selection stays unchanged.
        if (DateUtils.isToday(previousDate.time) || previousDate > Date()) {
            selectedDate = previousDate
            dateObservable.value = selectedDate
        }
    }
}
