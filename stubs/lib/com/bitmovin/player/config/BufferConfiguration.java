// Stand-in for the Bitmovin player v2 API: how far ahead to buffer, in seconds. Nothing is
// buffered by the stand-in, so this is only kept.
package com.bitmovin.player.config;

public class BufferConfiguration {
    private double forwardDuration;

    public double getForwardDuration() {
        return forwardDuration;
    }

    public void setForwardDuration(double seconds) {
        this.forwardDuration = seconds;
    }
}
