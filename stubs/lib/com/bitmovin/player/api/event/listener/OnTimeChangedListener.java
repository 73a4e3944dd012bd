// Stand-in for the Bitmovin player v2 API: listener for the player's TimeChangedEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.TimeChangedEvent;

public interface OnTimeChangedListener extends EventListener {
    void onTimeChanged(TimeChangedEvent event);
}
