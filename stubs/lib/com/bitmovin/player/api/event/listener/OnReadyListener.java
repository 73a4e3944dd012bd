// Stand-in for the Bitmovin player v2 API: listener for the player's ReadyEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.ReadyEvent;

public interface OnReadyListener extends EventListener {
    void onReady(ReadyEvent event);
}
