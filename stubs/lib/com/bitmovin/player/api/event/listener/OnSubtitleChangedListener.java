// Stand-in for the Bitmovin player v2 API: listener for the player's SubtitleChangedEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SubtitleChangedEvent;

public interface OnSubtitleChangedListener extends EventListener {
    void onSubtitleChanged(SubtitleChangedEvent event);
}
