// Stand-in for the Bitmovin player v2 API: the player's own UI. BitmovinPlayerView draws no
// controls of its own, so this is only kept.
package com.bitmovin.player.config;

public class StyleConfiguration {
    private boolean uiEnabled = true;

    public boolean isUiEnabled() {
        return uiEnabled;
    }

    public void setUiEnabled(boolean uiEnabled) {
        this.uiEnabled = uiEnabled;
    }
}
