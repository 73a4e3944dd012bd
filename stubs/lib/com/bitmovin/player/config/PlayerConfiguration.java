// Stand-in for the Bitmovin player v2 API: everything BitmovinPlayer.setup takes.
package com.bitmovin.player.config;

import com.bitmovin.player.config.media.SourceConfiguration;

/**
 * Holds the source, style, playback, adaptation and buffer configurations that
 * BitmovinPlayer.setup takes; each starts as a fresh default instance, and a setter replaces it
 * outright.
 */
public class PlayerConfiguration {
    private SourceConfiguration sourceConfiguration = new SourceConfiguration();
    private StyleConfiguration styleConfiguration = new StyleConfiguration();
    private PlaybackConfiguration playbackConfiguration = new PlaybackConfiguration();
    private AdaptationConfiguration adaptationConfiguration = new AdaptationConfiguration();
    private BufferConfiguration bufferConfiguration = new BufferConfiguration();

    public SourceConfiguration getSourceConfiguration() {
        return sourceConfiguration;
    }

    public void setSourceConfiguration(SourceConfiguration config) {
        this.sourceConfiguration = config;
    }

    public StyleConfiguration getStyleConfiguration() {
        return styleConfiguration;
    }

    public void setStyleConfiguration(StyleConfiguration config) {
        this.styleConfiguration = config;
    }

    public PlaybackConfiguration getPlaybackConfiguration() {
        return playbackConfiguration;
    }

    public void setPlaybackConfiguration(PlaybackConfiguration config) {
        this.playbackConfiguration = config;
    }

    public AdaptationConfiguration getAdaptationConfiguration() {
        return adaptationConfiguration;
    }

    public void setAdaptationConfiguration(AdaptationConfiguration config) {
        this.adaptationConfiguration = config;
    }

    public BufferConfiguration getBufferConfiguration() {
        return bufferConfiguration;
    }

    public void setBufferConfiguration(BufferConfiguration config) {
        this.bufferConfiguration = config;
    }
}
