/*
 * Plays the content passed in the activity's intent under "cdsContent" with leanback transport
 * controls. onCreate joins a MediaPlayerAdapter to a PlaybackTransportControlGlue hosted by this
 * fragment and takes the title and subtitle from the content. It then asks the PlayerViewModel to
 * start that content. A successful result from the view model's mediator gives the URL that the
 * adapter plays. The glue is paused whenever the fragment pauses.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.media.MediaPlayerAdapter
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.lifecycle.ViewModelProviders
import uy.com.tordevel.androidtv.veratv.dto.Result
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.PlayerViewModel

/**
 * Handles video playback with media controls.
 */
class PlaybackVideoFragment : VideoSupportFragment() {

    /**
     * Both fields are created in onCreate and are used by the observer and by onPause after that.
     */
    private var mTransportControlGlue: PlaybackTransportControlGlue<MediaPlayerAdapter>? = null
    private var playerAdapter: MediaPlayerAdapter? = null
    private lateinit var mViewModel: PlayerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is required: without it the cast fails and the fragment cannot be created.
        val cdsContent = requireActivity().intent.getSerializableExtra("cdsContent") as IContent
        mViewModel = ViewModelProviders.of(this).get(PlayerViewModel::class.java)
        val glueHost = VideoSupportFragmentGlueHost(this)
        playerAdapter = MediaPlayerAdapter(activity)
        // With no repeat mode, playback stops at the end of the media and does not loop.
        playerAdapter!!.setRepeatAction(PlaybackStateCompat.REPEAT_MODE_NONE)
        mTransportControlGlue = PlaybackTransportControlGlue(activity, playerAdapter!!)
        mTransportControlGlue!!.host = glueHost
        mTransportControlGlue!!.title = cdsContent.fantasyName
        mTransportControlGlue!!.subtitle = cdsContent.description
        // Playback starts only once the adapter is prepared, and that can happen only after the
        // observer below has set the data source.
        mTransportControlGlue!!.playWhenPrepared()

        setObservers()
        mViewModel.startPlayingContent(cdsContent)
    }

    override fun onPause() {
        super.onPause()
        if (mTransportControlGlue != null){
            mTransportControlGlue!!.pause()
        }
    }

    private fun setObservers(){
        // The playback setup's URL becomes the media adapter's source, which prepares and plays it.
        mViewModel.cdsPlayBackMediator.observe(this) { result ->
            if (result is Result.Success) playerAdapter?.setDataSource(Uri.parse(result.data.url))
        }
    }
}
