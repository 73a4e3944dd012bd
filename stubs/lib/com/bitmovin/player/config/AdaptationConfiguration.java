// Stand-in for the Bitmovin player v2 API: bitrate limits (bits per second, 0 = none) that choose
// the HLS variant BitmovinPlayer follows.
package com.bitmovin.player.config;

public class AdaptationConfiguration {
    private int maxSelectableVideoBitrate;
    private int startupBitrate;

    public int getMaxSelectableVideoBitrate() {
        return maxSelectableVideoBitrate;
    }

    public void setMaxSelectableVideoBitrate(int bitrate) {
        this.maxSelectableVideoBitrate = bitrate;
    }

    public int getStartupBitrate() {
        return startupBitrate;
    }

    public void setStartupBitrate(int bitrate) {
        this.startupBitrate = bitrate;
    }
}
