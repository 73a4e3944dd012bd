// Stand-in for the Bitmovin player v2 API: listener for the player's StallEndedEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.StallEndedEvent;

public interface OnStallEndedListener extends EventListener {
    void onStallEnded(StallEndedEvent event);
}
