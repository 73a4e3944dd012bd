// Stand-in for the Bitmovin player v2 API: listener for the player's ErrorEvent.
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.ErrorEvent;

public interface OnErrorListener extends EventListener {
    void onError(ErrorEvent event);
}
