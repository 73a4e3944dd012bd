/*
 * Plays one content item with the Bitmovin player and reports playback traces for it. The content
 * comes from the launching intent, and the view model is asked for a playback setup. Each
 * successful setup from the view model's mediator becomes a source configuration, with Widevine
 * DRM when the setup requires it, and is passed to the player. Player events update the saved
 * position and send throttled or repeating traces through the view model; traces are dropped until
 * a setup has arrived and the user was logged in. The outcome goes back to the caller as one of
 * the result codes below, sometimes with an "info_error" extra.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity.player

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import com.bitmovin.player.api.event.listener.OnPausedListener
import com.bitmovin.player.api.event.listener.OnPlayListener
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnSeekedListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.drm.DRMConfiguration
import com.bitmovin.player.config.drm.DRMSystems
import com.bitmovin.player.config.drm.WidevineConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import org.json.JSONException
import org.json.JSONObject
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.dto.Error
import uy.com.tordevel.androidtv.veratv.dto.Result
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.models.ContentSetup
import uy.com.tordevel.androidtv.veratv.repository.models.ContentSetupError
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsConfigurations
import uy.com.tordevel.androidtv.veratv.ui.activity.CheckUserIsWatchingActivity
import uy.com.tordevel.cds.enums.TraceAction

const val CDS_CONTENT_REQUEST: Int = 110
/**
 * goBack sets this by default when the user presses back; PLAYBACK_ENDED is set instead when the
 * player reports the end of playback.
 */
const val REFRESH_LAST_VIEWED: Int = 115

const val PLAYBACK_ENDED: Int = 116
/**
 * Set by handleError for any error that is neither a restriction nor an invalid login, always with
 * an "info_error" message.
 */
const val CUSTOMS_ERRORS: Int = 117

/**
 * ERROR_LOGIN_REQUIRED is returned for an invalid-login error, and ERROR_BUY_REQUIRED, with a
 * monetization message, for a restricted one.
 */
const val ERROR_LOGIN_REQUIRED: Int = 111
const val ERROR_BUY_REQUIRED: Int = 112

class CdsPlayerActivity : BaseBitmovinActivity() {

    companion object {
        private const val TAG = "CdsPlayerActivity"
        /**
         * The EXT_CONTENT extra must hold a serializable IContent, or onCreate throws;
         * FORCE_PLAY_FROM_START makes createPlayerConfiguration skip every resume offset.
         */
        const val EXT_CONTENT = "ext_content"
        const val FORCE_PLAY_FROM_START = "force_play_from_start"
    }

    /**
     * Kept after initExtras so that reloadSource can request the same content again.
     */
    private lateinit var playableContent: IContent
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread constructing
     * the activity.
     */
    private val pausedTraceHandler = Handler()
    lateinit var runnablePausedTrace: Runnable
    /**
     * Zero means no playing trace has been sent yet, so the first time change sends one at once.
     */
    private var playingTraceLastTimeMillis: Long = 0
    private val PLAYING_TRACE_INTERVAL = 30000L
    private val PAUSED_TRACE_INTERVAL = 10000L
    private var forcePlayFromStart = false

    // Cds related stuff
    private var contentSetup: ContentSetup? = null
    private var isTracingEnabled = false

    /**
     * Allows one reload after an error. A play event resets it, so a source that plays and then
     * fails gets another retry.
     */
    private var retrySource: Boolean = true

    /**
     * Bitmovin Player stuff
     */


    private val onPausedListener = OnPausedListener {
        sendTrace(TraceAction.PAUSE.value)
        // The pause trace is sent at once here; the timer then repeats it every
        // PAUSED_TRACE_INTERVAL while playback stays paused.
        switchPauseTimer(true)
    }

    private val onPlayListener = OnPlayListener {
        retrySource = true
        sendTrace(TraceAction.PLAY.value)
        switchPauseTimer(false)
    }

    private val onPlaybackFinishedListener = OnPlaybackFinishedListener {
        sendTrace(TraceAction.COMPLETE.value)
        goBack(PLAYBACK_ENDED)
    }

    private val onTimeChangedListener = OnTimeChangedListener {
        // The position is saved on every tick so that a reload after an error resumes from it.
        updatePlaybackPosition()
        sendPlayingTrace()
    }

    private val onSeekedListener = OnSeekedListener {
        updatePlaybackPosition()
    }


    /**
     * Activity Called functions
     */


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initExtras(intent)
        initUI()
        setObservers()
        initializePlayer()
        runnablePausedTrace = runnablePausedTrace()
        viewModel.startPlayingContent(playableContent)
        viewModel.initUserWatchInterval()
    }


    /**
     * The first error sends a complete trace and requests a fresh setup. Later errors only send
     * the trace until a play event sets retrySource again.
     */
    override fun onError() {
        sendTrace(TraceAction.COMPLETE.value)
        if (retrySource) {
            retrySource = false
            binding.loading = true
            reloadSource()
        }
    }


    /**
     * Initialization Functions
     */

    private fun initExtras(intent: Intent) {
        if (!intent.hasExtra(EXT_CONTENT)) {
            throw RuntimeException("An content is necessary for PlayerActivity")
        }

        // The cast throws if the extra is not an IContent.
        playableContent = intent.getSerializableExtra(EXT_CONTENT) as IContent
        forcePlayFromStart = intent.getBooleanExtra(FORCE_PLAY_FROM_START, false)
    }

    private fun initUI() {
        binding.viewModel = this.viewModel
        binding.loading = true
        binding.errorMessage = getString(R.string.text_error_message_playback)
    }

    private fun setObservers() {
        // Every emission clears the loading flag. Each success, including the one caused by
        // reloadSource, sets up the player again, and it needs viewModel.cdsContent to be non-null
        // by then.
        viewModel.cdsPlayBackMediator.observe(this) { result ->
            binding.loading = false
            when (result) {
                is Result.Success -> {
                    val url = result.data.url
                    setPlayerAnalytics(viewModel.cdsContent!!, if(url.isEmpty()) "" else url)
                    // When the view model holds content, it replaces the content carried by the
                    // setup.
                    viewModel.cdsContent?.let {
                        result.data.content = it
                    }
                    initSource(result.data)
                }
                is Result.Fail -> {
                    handleError(result.error)
                }
            }
        }

        viewModel.userWatchInterval.observe(this) { checkIfRequired ->
            if(checkIfRequired) {
                // Shown each time the view model's watch interval asks for a check; it receives
                // the content's fantasy name.
                val intent = Intent(this, CheckUserIsWatchingActivity::class.java).apply {
                    putExtra("contentName", viewModel.cdsContent?.fantasyName)
                }
                startActivity(intent)
            }
        }


    }

    private fun reloadSource() {
        viewModel.startPlayingContent(playableContent)
    }


    private fun initSource(contentSetup: ContentSetup) {
        // Storing the setup is what lets sendTrace start reporting.
        this.contentSetup = contentSetup
        var config = createPlayerConfiguration(contentSetup)
        getBitmovinPlayer()?.setup(config)
    }

    private fun initializePlayer() {
        val playerControlsView = binding.playerControls
        setPlayerView(playerControlsView)
        getAnalyticsManager().attachPlayer(bitmovinPlayer)
        isTracingEnabled = AuthenticationManager.isUserLogged()
        initListeners()
    }


    /**
     * Bitmovin Functions phase
     */

    private fun createPlayerConfiguration(
        contentSetup: ContentSetup,
    ): PlayerConfiguration {
        val config = PlayerConfiguration()
        // Replaces the base class's source configuration on every setup, so no source item from an
        // earlier setup remains.
        sourceConfiguration = SourceConfiguration()


        val url: String = contentSetup.url

        if (contentSetup.isDrm) {
            val drmConfig: WidevineConfiguration = DRMConfiguration.Builder()
                .uuid(WidevineConfiguration.UUID) // Refering to the correct "widevine" UUID
                .licenseUrl(contentSetup.drmServer)
                .putHttpHeader("x-dt-auth-token", contentSetup.drmToken)
                .build()

            // The license server answers with JSON holding the Base64-encoded license
            drmConfig.setPrepareLicenseCallback { data ->
                try {
                    // The license bytes are read as UTF-8 JSON, and the Base64 "license" field is
                    // decoded. Malformed JSON or a missing key throws JSONException, and an empty
                    // array is returned.
                    val result = data.toString(Charsets.UTF_8)
                    val jsonResponse = JSONObject(result)
                    val payload = jsonResponse.getString("license")
                    Base64.decode(payload, Base64.DEFAULT)
                } catch (e: JSONException) {
                    byteArrayOf()
                }
            }

            val mSource = SourceItem(url)
            mSource.addDRMConfiguration(drmConfig)
            mSource.addDRMConfiguration(DRMSystems.WIDEVINE_UUID, contentSetup.drmServer)
            sourceConfiguration.addSourceItem(mSource)
        } else {
            sourceConfiguration.addSourceItem(url)
        }

        // Set the playback resume position (call this only once per content playback)
        if (!forcePlayFromStart) {
            // Example: with no forced start and a saved position of 0, the server's
            // lastPositionPlayback is used when present. After a reload at saved position 125, the
            // offset is 125. A forced start sets no offset at all.
            if (viewModel.playbackPosition == 0) {
                contentSetup.lastPositionPlayback?.let {
                    sourceConfiguration.startOffset = it
                }
            } else {
                sourceConfiguration.startOffset = viewModel.playbackPosition
            }
        }

        // Set the instances of the source, style and playback configuration to the player configuration
        config.sourceConfiguration = sourceConfiguration
        // These style, playback, adaptation and buffer configurations come from the base activity
        // and are reused unchanged.
        config.styleConfiguration = styleConfiguration
        config.playbackConfiguration = playbackConfiguration
        config.adaptationConfiguration = adaptationConfiguration
        config.bufferConfiguration = bufferConfiguration

        return config
    }

    private fun setPlayerAnalytics(content: IContent, url: String) {
        getAnalyticsManager().initializeAnalytics(
            content.id.toString(),
            url,
            content.fantasyName,
            AuthenticationManager.getUserSoid(),
            content.type
        )
    }

    private fun initListeners() {
        // Registered once in initializePlayer; removeListeners detaches the same instances in
        // onDestroy.
        bitmovinPlayer?.apply {
            addEventListener(onPausedListener)
            addEventListener(onPlayListener)
            addEventListener(onPlaybackFinishedListener)
            addEventListener(onTimeChangedListener)
            addEventListener(onSeekedListener)
        }
    }

    private fun removeListeners() {
        bitmovinPlayer?.apply {
            removeEventListener(onPausedListener)
            removeEventListener(onPlayListener)
            removeEventListener(onPlaybackFinishedListener)
            removeEventListener(onTimeChangedListener)
            removeEventListener(onSeekedListener)
        }
    }

    private fun runnablePausedTrace(): Runnable {
        // An object expression is used so that this refers to the runnable, which reschedules
        // itself every PAUSED_TRACE_INTERVAL until its callbacks are removed.
        return object : Runnable {
            override fun run() {
                sendTrace(TraceAction.PAUSE.value)
                pausedTraceHandler.postDelayed(this, PAUSED_TRACE_INTERVAL)
            }
        }
    }

    private fun updatePlaybackPosition() {
        // The player's current time is truncated to an Int. The !! throws if the player is null.
        viewModel.playbackPosition = bitmovinPlayer?.currentTime!!.toInt()
    }

    private fun switchPauseTimer(on: Boolean) {
        if (on) {
            // Each call with true posts another copy of the runnable, while removeCallbacks clears
            // every pending post of it.
            pausedTraceHandler.postDelayed(runnablePausedTrace, PAUSED_TRACE_INTERVAL)
        } else {
            pausedTraceHandler.removeCallbacks(runnablePausedTrace)
        }
    }

    @Synchronized
    fun sendPlayingTrace() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with the last trace at 1000 ms, a tick at 25000 ms is skipped because 24000 is
        // below 30000; a tick at 31000 ms sends the trace and becomes the new reference.
        if (playingTraceLastTimeMillis == 0L ||
            (currentTimeMillis - playingTraceLastTimeMillis) >= PLAYING_TRACE_INTERVAL
        ) {
            playingTraceLastTimeMillis = currentTimeMillis
            sendTrace(TraceAction.PLAYING.value)
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    private fun goBack(event: Int = REFRESH_LAST_VIEWED) {
        setResult(event)
        // Calls the superclass handler directly, since the override above would only come back
        // here.
        super.onBackPressed()
    }

    private fun handleError(error: Error) {
        // A restricted error returns a buy-required result, and its message is looked up from the
        // service id and the content's monetization. An invalid login returns login-required. Both
        // close the activity.
        if (error is ContentSetupError.Restricted) {
            val dataIntent = Intent().apply {
                putExtra(
                    "info_error", CdsConfigurations.getErrorMessage(
                        Configuration.CDS_SERVICE_ID,
                        viewModel.cdsContent!!.monetization.orEmpty()
                    )
                )
            }
            this.setResult(ERROR_BUY_REQUIRED, dataIntent)
            this.finish()
        } else if (error is ContentSetupError.InvalidLogin) {
            this.setResult(ERROR_LOGIN_REQUIRED)
            this.finish()
        }
        else {
            val dataIntent = Intent().apply {
                // Falls back to the generic playback error text when the error carries no message.
                if(error.message.isNotEmpty())
                    putExtra("info_error", error.message) else putExtra("info_error", getString(
                    R.string.text_error_message_playback))
            }
            this.setResult(CUSTOMS_ERRORS, dataIntent)
            this.finish()

        }
    }

    private fun sendTrace(action: String) {
        // Reporting needs a logged-in user at player initialization and a received setup.
        if (isTracingEnabled && contentSetup != null) {
            viewModel.sendTrace(action, contentSetup!!)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the repeating pause traces and marks playback complete whenever the activity
        // leaves the screen.
        switchPauseTimer(false)
        sendTrace(TraceAction.COMPLETE.value)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cleared before the listeners are removed, so callbacks that still arrive send no traces.
        isTracingEnabled = false
        removeListeners()
    }
}
