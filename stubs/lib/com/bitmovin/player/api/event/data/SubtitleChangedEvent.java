// Stand-in for the Bitmovin player v2 API: fired when BitmovinPlayer.setSubtitle selects another
// subtitle track (null when subtitles are turned off).
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.SubtitleTrack;

public class SubtitleChangedEvent {
    private final SubtitleTrack newSubtitleTrack;

    public SubtitleChangedEvent(SubtitleTrack newSubtitleTrack) {
        this.newSubtitleTrack = newSubtitleTrack;
    }

    public SubtitleTrack getNewSubtitleTrack() {
        return newSubtitleTrack;
    }
}
