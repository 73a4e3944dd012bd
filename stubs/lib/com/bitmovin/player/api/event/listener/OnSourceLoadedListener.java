// Stand-in for the Bitmovin player v2 API: listener for the player's SourceLoadedEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SourceLoadedEvent;

public interface OnSourceLoadedListener extends EventListener {
    void onSourceLoaded(SourceLoadedEvent event);
}
