// Stand-in for the Bitmovin player v2 API: fired when BitmovinPlayer.setAudio selects another
// audio track.
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.AudioTrack;

public class AudioChangedEvent {
    private final AudioTrack newAudioTrack;

    public AudioChangedEvent(AudioTrack newAudioTrack) {
        this.newAudioTrack = newAudioTrack;
    }

    public AudioTrack getNewAudioTrack() {
        return newAudioTrack;
    }
}
