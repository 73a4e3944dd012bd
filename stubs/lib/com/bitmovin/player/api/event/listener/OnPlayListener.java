// Stand-in for the Bitmovin player v2 API: listener for the player's PlayEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.PlayEvent;

public interface OnPlayListener extends EventListener {
    void onPlay(PlayEvent event);
}
