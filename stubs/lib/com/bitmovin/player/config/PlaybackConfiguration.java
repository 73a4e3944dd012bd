// Stand-in for the Bitmovin player v2 API: whether BitmovinPlayer starts playing once ready.
package com.bitmovin.player.config;

public class PlaybackConfiguration {
    private boolean autoplayEnabled;

    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    public void setAutoplayEnabled(boolean autoplayEnabled) {
        this.autoplayEnabled = autoplayEnabled;
    }
}
