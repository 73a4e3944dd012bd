/*
 * Overlays D-pad-driven playback controls (play/pause button, seek bar, subtitle/audio options
 * button) on a BitmovinPlayer. Before setPlayer is called, most handlers return early or do
 * nothing. Every playback event the player reports goes to updateUi, which syncs the seek bar,
 * time labels and play icon. The Ready event also restores saved subtitle/audio indexes from
 * AuthenticationManager, and later track changes store them again. The view starts hidden; show
 * pauses playback, and starting playback with the key path arms a 5-second auto-hide timer.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.api.event.data.PausedEvent
import com.bitmovin.player.api.event.data.PlayEvent
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent
import com.bitmovin.player.api.event.data.ReadyEvent
import com.bitmovin.player.api.event.data.SeekedEvent
import com.bitmovin.player.api.event.data.SourceLoadedEvent
import com.bitmovin.player.api.event.data.StallEndedEvent
import com.bitmovin.player.api.event.data.TimeChangedEvent
import com.bitmovin.player.api.event.listener.OnAudioChangedListener
import com.bitmovin.player.api.event.listener.OnPausedListener
import com.bitmovin.player.api.event.listener.OnPlayListener
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnReadyListener
import com.bitmovin.player.api.event.listener.OnSeekedListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnStallEndedListener
import com.bitmovin.player.api.event.listener.OnSubtitleChangedListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.config.track.AudioTrack
import com.bitmovin.player.config.track.SubtitleTrack
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.isNonNull
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.ui.activity.dialog.OPTIONS_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.activity.dialog.OptionsDialog
import uy.com.tordevel.androidtv.veratv.ui.vo.SubtitleMetadata

class PlayerControls : LinearLayout {
    /**
     * Set only by setPlayer; the listeners below are attached to whichever player is held here.
     */
    private var bitmovinPlayer: BitmovinPlayer? = null
    private var playDrawable: Drawable? = null
    private var pauseDrawable: Drawable? = null
    private val LIVE = "LIVE"
    /**
     * Non-null only while an auto-hide is scheduled; stopTimeOut and initTimeOutPlayer clear it.
     */
    private var handdler: Handler? = null
    /**
     * Last live state seen by updateUi, so the position and duration views are reconfigured only
     * when it flips.
     */
    private var live: Boolean = false
    private var hasSubtitle: Boolean = false
    /**
     * Seek bar units are milliseconds, so each left or right press moves 30 seconds.
     */
    private val timeForwardRewind = 30000;
    /**
     * Filled on the Ready event by checkIfHasSubtitle; setDefaultSubtitle and setDefaultAudioTrack
     * read these arrays, so they must run after it.
     */
    private lateinit var subtitleTracks: Array<SubtitleTrack>
    private lateinit var audioTracks: Array<AudioTrack>
    private var subtitleConfig: MutableMap<String, String> = HashMap<String, String>()


    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener{
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Progress set by updateUi arrives with fromUser false, so syncing the bar never loops
            // back into a seek.
            if(fromUser) {
                seek(progress, seekBar)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }

    }

    /**
     * A click on play toggles playback but starts no auto-hide timer, unlike the key path through
     * togglePlay. A click on the subtitle button opens the options dialog.
     */
    private val onClickListener = View.OnClickListener { view ->
        if(view == findViewById<ImageButton>(R.id.playButton)) {
            bitmovinPlayer?.let { player ->
                if (player.isPlaying) {
                    player.pause()
                } else {
                    player.play()
                }
            }
        } else if (view == findViewById<ImageButton>(R.id.subtitleButton)) {
            showOptions()
        }
    }

    /**
     * Shared by the seek bar and both buttons; returning true consumes the key, and false lets
     * default focus handling move between views.
     */
    private val onKeyListener = View.OnKeyListener { view: View, keyCode: Int, event: KeyEvent ->
        val player = bitmovinPlayer

        // Only the press acts; the release of the same key would undo a toggle or seek again.
        if(player == null || event.action != KeyEvent.ACTION_DOWN) {
            false
        }else if (view == findViewById<ImageButton>(R.id.playButton) &&
            (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_SPACE ||
                    keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER)) {
            togglePlay()
            true
        }else if(view == findViewById<SeekBar>(R.id.seekbar) &&
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Rewind clamps at zero: progress 20000 gives -10000, so the bar and the seek go to 0,
            // while progress 45000 gives 15000.
            val newProgress = findViewById<SeekBar>(R.id.seekbar).progress - timeForwardRewind
            val seekBar = findViewById<SeekBar>(R.id.seekbar)
            if (newProgress > 0) {
                seekBar.progress = newProgress
                seek(newProgress, seekBar)
            } else {
                seekBar.progress = 0
                seek(0, seekBar)
            }
            true
        }else if(view == findViewById<SeekBar>(R.id.seekbar) &&
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Forward clamps at the end: with max 600000 and progress 590000, 620000 is not below
            // max, so playback seeks to 600000.
            val newProgress = findViewById<SeekBar>(R.id.seekbar).progress + timeForwardRewind
            val seekBar = findViewById<SeekBar>(R.id.seekbar)

            if (newProgress < seekBar.max) {
                seekBar.progress = newProgress
                seek(newProgress, seekBar)
            } else {
                val endPos = seekBar.max
                // Progress is left as is here; the next updateUi after the seek sets it from the
                // player.
                seek(endPos, seekBar)
            }
            true
        }else {
            false
        }
    }

    /**
     * Each playback event only refreshes the controls; updateUi reads all state from the player
     * itself.
     */
    private val onTimeChangedListener = OnTimeChangedListener { _:TimeChangedEvent -> updateUi() }
    private val onSourceLoadedListener = OnSourceLoadedListener { _:SourceLoadedEvent -> updateUi() }
    private val onPlaybackFinishedListener = OnPlaybackFinishedListener { _: PlaybackFinishedEvent -> updateUi()  }
    private val onPausedListener = OnPausedListener { _: PausedEvent -> updateUi() }
    private val onPlayListener = OnPlayListener { _: PlayEvent -> updateUi() }
    private val onSeekedListener = OnSeekedListener { _: SeekedEvent -> updateUi() }
    private val onStallEndedListener = OnStallEndedListener { _: StallEndedEvent -> updateUi() }
    /**
     * Track lists are read on Ready, so the button check and saved-track restore run then and not
     * on source load.
     */
    private val onReadyListener = OnReadyListener { _: ReadyEvent ->
        updateUi()
        checkIfHasSubtitle()
    }
    private val onAudioChangedListener = OnAudioChangedListener { audioChangedEvent ->
        saveAudioTrackConfiguration(audioChangedEvent.newAudioTrack)
    }
    private val onSubtitleChangedListener = OnSubtitleChangedListener { subtitleChangedEvent ->
        saveSubtitlesConfiguration(subtitleChangedEvent.newSubtitleTrack)
    }

    constructor(context: Context): super(context, null) {
        setup()
    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        setup()
    }

    //region Whole view setup

    private fun setup() {
        // Inflates into this layout, so the findViewById calls below resolve to the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.player_controls, this)
        playDrawable = ContextCompat.getDrawable(context, R.drawable.player_play_button)
        pauseDrawable = ContextCompat.getDrawable(context, R.drawable.player_pause_button)

        findViewById<SeekBar>(R.id.seekbar).setOnSeekBarChangeListener(seekBarChangeListener)
        findViewById<SeekBar>(R.id.seekbar).setOnKeyListener(onKeyListener)
        findViewById<ImageButton>(R.id.playButton).setOnClickListener(onClickListener)
        findViewById<ImageButton>(R.id.playButton).setOnKeyListener(onKeyListener)
        findViewById<ImageButton>(R.id.subtitleButton).setOnClickListener(onClickListener)
        findViewById<ImageButton>(R.id.subtitleButton).setOnKeyListener(onKeyListener)

        // Controls start hidden; show() is the only way they become visible.
        hide()
    }

    //endregion

    //region Player reference setup

    fun setPlayer(bitmovinPlayer: BitmovinPlayer) {
        // Listeners leave the old player before the swap, so a replaced player no longer drives
        // this view.
        removePlayerListener()
        this.bitmovinPlayer = bitmovinPlayer
        addPlayerListener()
    }

    private fun addPlayerListener(){
        bitmovinPlayer?.addEventListener(onTimeChangedListener)
        bitmovinPlayer?.addEventListener(onSourceLoadedListener)
        bitmovinPlayer?.addEventListener(onPlayListener)
        bitmovinPlayer?.addEventListener(onPausedListener)
        bitmovinPlayer?.addEventListener(onStallEndedListener)
        bitmovinPlayer?.addEventListener(onSeekedListener)
        bitmovinPlayer?.addEventListener(onPlaybackFinishedListener)
        bitmovinPlayer?.addEventListener(onReadyListener)
        bitmovinPlayer?.addEventListener(onAudioChangedListener)
        bitmovinPlayer?.addEventListener(onSubtitleChangedListener)
    }

    private fun removePlayerListener(){
        bitmovinPlayer?.removeEventListener(onTimeChangedListener)
        bitmovinPlayer?.removeEventListener(onSourceLoadedListener)
        bitmovinPlayer?.removeEventListener(onPlayListener)
        bitmovinPlayer?.removeEventListener(onPausedListener)
        bitmovinPlayer?.removeEventListener(onStallEndedListener)
        bitmovinPlayer?.removeEventListener(onSeekedListener)
        bitmovinPlayer?.removeEventListener(onPlaybackFinishedListener)
        bitmovinPlayer?.removeEventListener(onReadyListener)
        bitmovinPlayer?.removeEventListener(onAudioChangedListener)
        bitmovinPlayer?.removeEventListener(onSubtitleChangedListener)
    }

    //endregion

    //region Player control

    private fun togglePlay() {
        val player = bitmovinPlayer ?: return

        if (player.isPlaying){
            player.pause()
            // Pausing cancels the auto-hide, so the controls stay up while paused; playing arms
            // it, but only when they are showing.
            stopTimeOut()
        }else {
            player.play()
            initTimeOutPlayer()

        }
    }

    internal fun seek(progress: Int, seekBar: SeekBar) {
        val player = bitmovinPlayer ?: return

        if(!player.isLive){
            // For on-demand content progress is a position in milliseconds, passed as seconds.
            player.seek(progress/1000.0)
        }else {
            // For live content the bar's end is the live edge: with max 3600000 and progress
            // 3000000 the time shift is -600 seconds.
            player.timeShift((progress - seekBar.max) / 1000.0)
        }
    }

    //endregion

    //region Subtitles / Audios Configurations

    private fun checkIfHasSubtitle(){
        subtitleTracks = bitmovinPlayer!!.availableSubtitles
        audioTracks = bitmovinPlayer!!.availableAudio
        val trackSubtitleLabels = subtitleTracks.map { it.label  }
        val trackAudioLabels = audioTracks.map { audio -> audio.label }
        // The options button is hidden when either list is empty or both hold exactly one track,
        // since there is then nothing to choose.
        if (trackSubtitleLabels.isEmpty() || trackAudioLabels.isEmpty()) {
            hideSubtitleButton()
        } else {
            if (trackSubtitleLabels.size == 1 && trackAudioLabels.size == 1) {
                hideSubtitleButton()
            } else {
                setConfigurationSubtitleAndAudioTrack()
            }
        }
    }

    private fun setConfigurationSubtitleAndAudioTrack(){
        val player = bitmovinPlayer ?: return

        val subtitleTracks = player.availableSubtitles
        val audioTracks = player.availableAudio

        // Indexes are stored as strings in the user data and read back as positions in the current
        // track arrays.
        val indexSubtitle = AuthenticationManager.getUserData("config_subtitle_index")?.toInt()
        val indexAudio = AuthenticationManager.getUserData("config_audiotrack_index")?.toInt()

        // The saved audio index is used only when it is one of the current tracks' indexes;
        // otherwise the default choice applies.
        if (indexAudio != null && indexAudio in audioTracks.indices && isNonNull(audioTracks.get(indexAudio))) {
            bitmovinPlayer?.setAudio(audioTracks.get(indexAudio).id)
        }else {
            setDefaultAudioTrack()
        }

        if (indexSubtitle != null && indexSubtitle in subtitleTracks.indices && isNonNull(subtitleTracks.get(indexSubtitle))) {
            bitmovinPlayer?.setSubtitle(subtitleTracks.get(indexSubtitle).id)
        }else{
            setDefaultSubtitle()
        }
    }

    private fun setDefaultSubtitle() {
        val idsubtitles = subtitleTracks.map { it.id }
        // The default subtitle is the second track (index 1), so at least two tracks are needed.
        if(idsubtitles.isNotEmpty() && idsubtitles.size > 1 && isNonNull(idsubtitles.get(1))) {
            bitmovinPlayer?.setSubtitle(idsubtitles.get(1))
        }
    }

    private fun setDefaultAudioTrack(){
        val idaudios = audioTracks.map { it.id }
        // The default audio is the first track, applied only when there is more than one.
        if(idaudios.size > 1 && isNonNull(idaudios.get(0))) {
            bitmovinPlayer?.setAudio(idaudios.get(0))
        }
    }

    /**
     * Opens OptionsDialog with the player's subtitle and audio tracks, each under a heading, the
     * current ones selected; the player activity applies the choice it returns.
     */
    private fun showOptions() {
        val player = bitmovinPlayer ?: return
        val options = ArrayList<SubtitleMetadata>()
        // Heading rows carry a null id; subtitle rows are flagged (1, 0), audio rows (0, 1), and
        // the last argument is 1 for the track currently in use.
        options.add(SubtitleMetadata(null, context.getString(R.string.subtitles), 0, 0, 0))
        player.availableSubtitles.forEach {
            options.add(SubtitleMetadata(it.id, it.label, 1, 0, if (it.id == player.subtitle?.id) 1 else 0))
        }
        options.add(SubtitleMetadata(null, context.getString(R.string.audio), 0, 0, 0))
        player.availableAudio.forEach {
            options.add(SubtitleMetadata(it.id, it.label, 0, 1, if (it.id == player.audio?.id) 1 else 0))
        }
        val intent = Intent(context, OptionsDialog::class.java).putParcelableArrayListExtra("list_subtitle_audios", options)
        (context as Activity).startActivityForResult(intent, OPTIONS_REQUEST)
    }

    private fun saveSubtitlesConfiguration(subtitleTrack: SubtitleTrack?) {
        if(AuthenticationManager.isUserLogged() && bitmovinPlayer != null) {
            if(isNonNull(subtitleTrack)){
                // indexOf gives -1 for a track not in the list; a stored -1 fails the indices
                // check on restore, so the default track is chosen.
                var index: Int = bitmovinPlayer!!.availableSubtitles.indexOf(subtitleTrack)
                AuthenticationManager.setUserData("config_subtitle_index", index.toString())
            }else {
                // A null new subtitle is saved as index 0.
                AuthenticationManager.setUserData("config_subtitle_index", 0.toString());
            }
        }
    }

    private fun saveAudioTrackConfiguration(audioTrack: AudioTrack) {
        if (AuthenticationManager.isUserLogged() && bitmovinPlayer != null) {
            var index: Int = bitmovinPlayer!!.availableAudio.indexOf(audioTrack)
            AuthenticationManager.setUserData("config_audiotrack_index", index.toString())
        }
    }

    //endregion


    private fun updateUi(){
        //For live content the seek bar spans the time-shift window, otherwise the whole duration
        findViewById<SeekBar>(R.id.seekbar).post {
            val player = bitmovinPlayer ?: return@post

            if (live != player.isLive) {
                live = player.isLive
                if (live) {
                    findViewById<TextView>(R.id.positionView).visibility = View.GONE
                    findViewById<TextView>(R.id.durationView).text = LIVE
                } else {
                    findViewById<TextView>(R.id.positionView).visibility = View.VISIBLE
                }
            }

            val (positionValue: Int, durationValue: Int) = if (live) {
                // The time-shift window is negative seconds: maxTimeShift -3600 gives max 3600000,
                // and timeShift -600 then gives progress 3000000.
                val duration = (-player.maxTimeShift * 1000).toInt()
                val position = (duration + player.timeShift * 1000).toInt()
                Pair(position, duration)
            } else {
                val position = (player.currentTime * 1000).toInt()
                findViewById<TextView>(R.id.positionView).text = millisecondsToTimeString(position)

                val duration = (player.duration * 1000).toInt()
                findViewById<TextView>(R.id.durationView).text = millisecondsToTimeString(duration)
                Pair(position, duration)
            }

            // The bar always ends up at the player's state, whether or not the user just dragged
            // it.
            findViewById<SeekBar>(R.id.seekbar).progress = positionValue
            findViewById<SeekBar>(R.id.seekbar).max = durationValue

            // The icon shows the action a press will take: pause while playing, play otherwise.
            if (player.isPlaying) {
                findViewById<ImageButton>(R.id.playButton).setImageDrawable(pauseDrawable)
            } else {
                findViewById<ImageButton>(R.id.playButton).setImageDrawable(playDrawable)
            }
        }
    }

    private fun millisecondsToTimeString(milliseconds: Int): String {
        val dateModifier = 1000
        val hourModifier = dateModifier * 60 * 60

        // For example, 3725000 ms gives 01:02:05 and 125000 ms gives 02:05; hours wrap at 24.
        val hours = ((milliseconds / (hourModifier)) % 24)
        val minutes = ((milliseconds / (60 * dateModifier)) % 60)
        val seconds = ((milliseconds / dateModifier) % 60)

        return if (hours > 0) {
            "%02d:%02d:%02d".format(hours, minutes, seconds)
        } else {
            "%02d:%02d".format(minutes, seconds)
        }
    }

    //region Visibility

    fun show() {
        if (isHide()) {
            visibility = View.VISIBLE
            // Showing the controls pauses playback and focuses play so the D-pad starts there.
            bitmovinPlayer!!.pause()
            findViewById<ImageButton>(R.id.playButton).requestFocus()
        }
    }

    /**
     * Returns whether the controls were visible, so a caller can tell if the hide did anything.
     */
    fun hide(): Boolean {
        var wasShowing = false
        if(isShowing()){
            visibility = View.GONE
            wasShowing = true
        }
        return wasShowing
    }

    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    fun isHide(): Boolean {
        return visibility == View.GONE
    }

    //endregion

    //region Time out
    private val runnable = Runnable { hide() }

    /**
     * Only a visible panel is timed; any earlier pending hide is cancelled first, so only one hide
     * is ever pending.
     */
    fun initTimeOutPlayer(){
        if(isShowing()) {
            if(handdler != null){
                handdler!!.removeCallbacks(runnable)
                handdler = null
            }
            handdler = Handler(Looper.getMainLooper())
            // Five seconds after play, the runnable hides the controls on the main looper.
            handdler!!.postDelayed(runnable, 5000)
        }
    }

    /**
     * Cancels a pending auto-hide without changing visibility.
     */
    fun stopTimeOut() {
        if(handdler != null){
            handdler!!.removeCallbacks(runnable)
            handdler = null
        }
    }
    //endregion

    fun hideSubtitleButton() {
        // Removes the options button from layout, so focus cannot land on it.
        findViewById<ImageButton>(R.id.subtitleButton).visibility = View.GONE
    }

}
