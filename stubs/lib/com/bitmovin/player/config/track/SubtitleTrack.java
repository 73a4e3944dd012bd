// Stand-in for the Bitmovin player v2 API: one subtitle track of the loaded source, from the HLS
// master playlist's #EXT-X-MEDIA:TYPE=SUBTITLES entries.
package com.bitmovin.player.config.track;

public class SubtitleTrack {
    private final String id;
    private final String label;

    public SubtitleTrack(String id, String label) {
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
