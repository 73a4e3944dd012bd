// Stand-in for the Bitmovin player v2 API: the player's view. It draws no video (a black area)
// and owns the BitmovinPlayer the app drives.
package com.bitmovin.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BitmovinPlayerView extends FrameLayout {
    private final BitmovinPlayer player = new BitmovinPlayer();

    public BitmovinPlayerView(Context context) {
        this(context, null);
    }

    public BitmovinPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) setBackgroundColor(Color.BLACK);
    }

    public BitmovinPlayer getPlayer() {
        return player;
    }

    /** The screen leaves the foreground: playback pauses. */
    public void onPause() {
        player.pause();
    }

    /** The screen is gone: the player stops its clock and drops its source and listeners. */
    public void onDestroy() {
        player.destroy();
    }
}
