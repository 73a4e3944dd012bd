// Stand-in for the Bitmovin player v2 API: one audio track of the loaded source, from the HLS
// master playlist's #EXT-X-MEDIA:TYPE=AUDIO entries.
package com.bitmovin.player.config.track;

public class AudioTrack {
    private final String id;
    private final String label;

    public AudioTrack(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
