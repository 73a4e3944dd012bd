// Stand-in for the Bitmovin player v2 API: the event BitmovinPlayer fires to OnPlaybackFinishedListener.
package com.bitmovin.player.api.event.data;

public class PlaybackFinishedEvent {
}
