// Stand-in for the Bitmovin player v2 API: listener for the player's SeekedEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SeekedEvent;

public interface OnSeekedListener extends EventListener {
    void onSeeked(SeekedEvent event);
}
