/*
 * Video tracing actions with literal values; SEEK's value is "seeked" and QUALITY_CHANGE's is
 * "visual_quality".
 */
package uy.com.tordevel.cds.enums

enum class TraceAction(val value: String) {
    // Video Tracing
    COMPLETE("complete"),
    ERROR("error"),
    MUTE("mute"),
    PAUSE("pause"),
    PLAY("play"),
    PLAYING("playing"),
    QUALITY_CHANGE("visual_quality"),
    READY("ready"),
    SEEK("seeked"),
    STOP("stop"),
}
