// Stand-in for the Bitmovin player v2 API: listener for the player's PausedEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.PausedEvent;

public interface OnPausedListener extends EventListener {
    void onPaused(PausedEvent event);
}
