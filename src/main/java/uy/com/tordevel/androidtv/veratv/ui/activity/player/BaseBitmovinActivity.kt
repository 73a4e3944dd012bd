package uy.com.tordevel.androidtv.veratv.ui.activity.player

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.config.AdaptationConfiguration
import com.bitmovin.player.config.BufferConfiguration
import com.bitmovin.player.config.PlaybackConfiguration
import com.bitmovin.player.config.StyleConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.databinding.ActivityBitmovinBinding
import uy.com.tordevel.androidtv.veratv.helper.BitmovinAnalyticsManager
import uy.com.tordevel.androidtv.veratv.repository.Constants
import uy.com.tordevel.androidtv.veratv.ui.activity.LeanbackActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.dialog.OPTIONS_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.activity.dialog.OPTIONS_SELECT
import uy.com.tordevel.androidtv.veratv.ui.vo.SubtitleMetadata
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.PlayerViewModel

/**
 * The player screen: activity_bitmovin bound to a PlayerViewModel, the player of its
 * BitmovinPlayerView, and the configurations a subclass puts into the PlayerConfiguration.
 */
abstract class BaseBitmovinActivity : LeanbackActivity() {

    protected lateinit var binding: ActivityBitmovinBinding
    protected val viewModel: PlayerViewModel by viewModels()

    // A field and a getter, as both forms are called.
    @JvmField
    protected var bitmovinPlayer: BitmovinPlayer? = null

    protected lateinit var sourceConfiguration: SourceConfiguration
    // Own controls (PlayerControls) replace the player's UI.
    protected val styleConfiguration = StyleConfiguration().apply { isUiEnabled = false }
    // Nothing calls play() after the source loads, so the player starts by itself.
    protected val playbackConfiguration = PlaybackConfiguration().apply { isAutoplayEnabled = true }
    protected val adaptationConfiguration = AdaptationConfiguration().apply {
        maxSelectableVideoBitrate = Constants.BITMOVIN.MAX_SELECTABLE_VIDEO_BITRATE
        startupBitrate = Constants.BITMOVIN.STARTUP_BITRATE
    }
    protected val bufferConfiguration = BufferConfiguration().apply {
        forwardDuration = Constants.BITMOVIN.BUFFER_FORWARD_DURATION.toDouble()
    }

    private val onErrorListener = OnErrorListener { event ->
        Log.e(TAG, "Player error ${event.code}: ${event.message}")
        onError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bitmovin)
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModel
        bitmovinPlayer = binding.bitmovinPlayerView.player
        bitmovinPlayer?.addEventListener(onErrorListener)
    }

    fun getBitmovinPlayer(): BitmovinPlayer? = bitmovinPlayer

    fun setPlayerView(playerControls: PlayerControls) {
        bitmovinPlayer?.let { playerControls.setPlayer(it) }
    }

    fun getAnalyticsManager(): BitmovinAnalyticsManager = BitmovinAnalyticsManager.instance

    /**
     * A key (Back aside) while the controls are hidden only shows them: show() pauses and focuses
     * play. While they are up and playing, each key restarts their 5 s auto-hide.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val controls = binding.playerControls
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode != KeyEvent.KEYCODE_BACK) {
            if (controls.isHide()) {
                controls.show()
                return true
            }
            if (bitmovinPlayer?.isPlaying == true) controls.initTimeOutPlayer()
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The options dialog's choice goes to the player, whose change events make PlayerControls save
     * it; either way the dialog closes, the controls' auto-hide starts again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != OPTIONS_REQUEST) return
        if (resultCode == OPTIONS_SELECT) {
            data?.getParcelableExtra<SubtitleMetadata>("option_select")?.let {
                if (it.isSubtitle()) bitmovinPlayer?.setSubtitle(it.id) else bitmovinPlayer?.setAudio(it.id)
            }
        }
        binding.playerControls.initTimeOutPlayer()
    }

    /** Called when the player reports an error. */
    open fun onError() {}

    override fun onDestroy() {
        super.onDestroy()
        getAnalyticsManager().detachPlayer()
        binding.bitmovinPlayerView.onDestroy()
    }

    companion object {
        private const val TAG = "BaseBitmovinActivity"
    }
}
