// Stand-in for the Bitmovin player v2 API: fired when a source cannot be loaded or played.
package com.bitmovin.player.api.event.data;

public class ErrorEvent {
    private final int code;
    private final String message;

    public ErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
