/*
 * Drives the player screen. It loads a video by id, resolves its playback setup through a
 * mediator, sends playback traces and raises a watch-interval flag. getVideoData fetches the
 * video, publishes it, stores it as cdsContent and then requests the playback URL.
 * startPlayingContent does that URL step directly for content the caller already has. sendTrace
 * does nothing until cdsContent has been set by one of those two paths.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uy.com.tordevel.androidtv.veratv.dto.Result
import uy.com.tordevel.androidtv.veratv.extension.isNonNull
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.repository.models.ContentSetup
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.repository.trace.CdsTraceManager
import uy.com.tordevel.androidtv.veratv.ui.vo.CountDownTime

class PlayerViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val DONE = 0L
        private const val ONE_SECOND = 1000L
    }

    private var timer: CountDownTimer? = null

    private val _currentTime = MutableLiveData<CountDownTime>()
    private val _startTime = MutableLiveData<String>()
    private val _title = MutableLiveData<String>()
    private val _image = MutableLiveData<String>()

    private val _eventFinish = MutableLiveData<Boolean>()

    val currentTime: LiveData<CountDownTime> get() = _currentTime

    val startTime: LiveData<String> get() = _startTime

    val title: LiveData<String> get() = _title

    val image: LiveData<String> get() = _image

    private val _showCountDown = MutableLiveData<Boolean>()

    val showCountDown: LiveData<Boolean> get() = _showCountDown

    val userWatchInterval = MutableLiveData<Boolean>()

    val cdsVideoDataMediator = MediatorLiveData<Video>()

    /**
     * Read when a trace is built, so it must be updated before sendTrace is called to report the
     * right position.
     */
    var playbackPosition: Int = 0

    private var watchingJob: Job = Job()

    var cdsContent: IContent? = null

    private val repository = ContentRepository(
        AppContentDatabase
            .getInstance(application)
            .contentDao
    )

    val cdsPlayBackMediator = MediatorLiveData<Result<ContentSetup>>()
    private var playBackSource: LiveData<Result<ContentSetup>>? = null


    /**
     * Writes into setup.metadata itself and returns that same map, so the setup's own metadata is
     * changed. The maps are merged in order, so for a shared key the playback metadata wins over
     * content metadata, and content wins over system and user metadata.
     */
    private fun getTraceData(setup: ContentSetup): MutableMap<String, String> {
        return setup.metadata.apply {
            putAll(CdsTraceManager.getUserMetadata())
            putAll(CdsTraceManager.getSystemMetadata())
            putAll(CdsTraceManager.getContentMetadata(setup.content))
                   putAll(CdsTraceManager.getPlaybackMetadata(playbackPosition))
        }
    }

    fun sendTrace(action: String, setup: ContentSetup) {
        if (cdsContent.isNonNull()) {
            sendPlaybackTrace(action, getTraceData(setup))
        }
    }

    private fun sendPlaybackTrace(action: String, data: Map<String, String>) {
        repository.sendTrace(action, data)
    }

    /**
     * Stops the countdown timer, if one was set, and the watching job so that neither outlives the
     * ViewModel.
     */
    override fun onCleared() {
        super.onCleared()

        timer?.cancel()
        watchingJob.cancel()
    }

    fun getVideoData(cdsVideoId: String) {
        viewModelScope.launch {
            // If no video is found, nothing is posted and no playback URL is requested. postValue
            // only queues the update, so cdsContent is already set by the time observers see the
            // video.
            repository.getVideoData(cdsVideoId)?.let { cdsVideo ->
                cdsVideoDataMediator.postValue(cdsVideo)
                cdsContent = cdsVideo
                getVideoPlayBackUrl(cdsVideo)
            }
        }
    }

    private fun getVideoPlayBackUrl(cdsVideo: Video?) {
        playBackSource?.let { cdsPlayBackMediator.removeSource(it) }
        // A null video or a missing publicId turns into an empty id string.
        playBackSource = repository.getPlaybackUrl(cdsVideo?.publicId ?: "")
        // Mediator source callbacks run on the main thread, so setting the value directly here is
        // allowed.
        cdsPlayBackMediator.addSource(playBackSource!!) { mediatorResult ->
            cdsPlayBackMediator.value = mediatorResult
        }
    }

    fun startPlayingContent(content: IContent) {
        cdsContent = content
        // Each call replaces the source of the one before, so only the latest content's setup
        // reaches the mediator.
        playBackSource?.let { cdsPlayBackMediator.removeSource(it) }
        // A null publicId becomes an empty string before the lookup.
        playBackSource = repository.getPlaybackUrl(content.publicId.orEmpty())
        cdsPlayBackMediator.addSource(playBackSource!!) { mediatorResult ->
            cdsPlayBackMediator.postValue(mediatorResult)
        }
    }

    fun initUserWatchInterval() {
        viewModelScope.launch {
            // Waits for the configured interval and then sets the flag to true. The wait is
            // cancelled together with viewModelScope. Calling this twice starts two separate
            // waits, so the flag is set twice.
            delay(Configuration.IS_USER_WATCHING_INTERVAL)
            userWatchInterval.value = true
        }
    }
}
