// Stand-in for the Bitmovin player v2 API: listener for the player's PlaybackFinishedEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.PlaybackFinishedEvent;

public interface OnPlaybackFinishedListener extends EventListener {
    void onPlaybackFinished(PlaybackFinishedEvent event);
}
