// Stand-in for the Bitmovin analytics collector for the player: keeps its settings and the
// player it is attached to. No network.
package com.bitmovin.analytics.bitmovin.player;

import com.bitmovin.analytics.BitmovinAnalyticsConfig;
import com.bitmovin.player.BitmovinPlayer;

public class BitmovinPlayerCollector {
    private final BitmovinAnalyticsConfig config;
    private BitmovinPlayer player;

    public BitmovinPlayerCollector(BitmovinAnalyticsConfig config) {
        this.config = config;
    }

    public void attachPlayer(BitmovinPlayer player) {
        this.player = player;
    }

    public void detachPlayer() {
        player = null;
    }
}
