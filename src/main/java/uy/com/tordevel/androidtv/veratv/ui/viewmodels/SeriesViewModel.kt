/*
 * Loads a series, its season chapters and an episode's video data from the CdsManager object,
 * using viewModelScope coroutines. Series data goes to LiveData. Chapters and video data go to
 * one-shot callbacks supplied by the caller. A null response is dropped, so no LiveData update or
 * callback happens for it.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import uy.com.tordevel.androidtv.veratv.repository.local.model.VeraTVError
import uy.com.tordevel.androidtv.veratv.repository.models.Season
import uy.com.tordevel.androidtv.veratv.repository.models.Serie
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsManager

class SeriesViewModel(application: Application) : AndroidViewModel(application) {
    private val _serieData: MutableLiveData<Serie> = MutableLiveData()
    private val _seasonsData: MutableLiveData<List<Season>> = MutableLiveData()
    private val _seasonWithChapters: MutableLiveData<Season> = MutableLiveData()
    private val _apiError: MutableLiveData<VeraTVError> = MutableLiveData()
    val serieData: LiveData<Serie> get() = _serieData
    val seasonsData: LiveData<List<Season>> get() = _seasonsData
    val seasonWithChapters: LiveData<Season> get() = _seasonWithChapters
    val apiError: LiveData<VeraTVError> get() = _apiError
    /**
     * The lazy delegate only hands back the CdsManager singleton on first access.
     */
    internal val cdsManager: CdsManager by lazy { CdsManager }

    fun getSeriesData(serviceId: Int, serieId: String) {
        viewModelScope.launch {
            // One response fills both serieData and seasonsData, with the seasons taken from the
            // series object itself.
            cdsManager.getSerieData(serviceId, serieId)?.let {
                _serieData.value = it
                _seasonsData.value = it.seasons
            }
        }
    }

    fun getChaptersBySeason(serieId: Int, seasonId: Int, onReady: (Season) -> Unit) {
        viewModelScope.launch {
            // The integer ids are passed as strings; onReady runs in viewModelScope, which uses
            // the main dispatcher.
            cdsManager.getChaptersBySeason(serieId.toString(), seasonId.toString())?.let { onReady(it) }
        }
    }

    fun getCurrentChapter(episodeId: String, onReady: (Video) -> Unit) {
        viewModelScope.launch {
            // If getVideoData returns null, onReady is never called, so callers get no signal for
            // a missing episode.
            cdsManager.getVideoData(episodeId)?.let { onReady(it) }
        }
    }
}
