// Stand-in for the Bitmovin player v2 API: listener for the player's AudioChangedEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AudioChangedEvent;

public interface OnAudioChangedListener extends EventListener {
    void onAudioChanged(AudioChangedEvent event);
}
