// Stand-in for the Bitmovin player v2 API: the sources BitmovinPlayer loads (the first one plays)
// and where playback starts.
package com.bitmovin.player.config.media;

import java.util.ArrayList;
import java.util.List;

public class SourceConfiguration {
    private final List<SourceItem> sourceItems = new ArrayList<>();
    private int startOffset;

    public void addSourceItem(SourceItem item) {
        sourceItems.add(item);
    }

    public void addSourceItem(String url) {
        addSourceItem(new SourceItem(url));
    }

    public SourceItem getFirstSourceItem() {
        return sourceItems.isEmpty() ? null : sourceItems.get(0);
    }

    /** Where on-demand playback starts, in whole seconds. */
    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }
}
