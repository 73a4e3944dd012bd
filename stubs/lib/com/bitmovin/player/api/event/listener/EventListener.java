// Stand-in for the Bitmovin player v2 API: the common type of the player's event listeners,
// so that BitmovinPlayer.addEventListener/removeEventListener take any of them.
package com.bitmovin.player.api.event.listener;

public interface EventListener {
}
