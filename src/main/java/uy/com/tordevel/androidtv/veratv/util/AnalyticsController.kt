/*
 * Sends playback error messages to Firebase Analytics. Each method puts the message in a Bundle
 * under the key error_msg and logs it through FirebaseUtils under its own event name.
 */
package uy.com.tordevel.androidtv.veratv.util

import android.content.Context
import android.os.Bundle

object AnalyticsController {

    private const val LOG_PLAYBACK_ERROR = "playback_error"
    private const val ERROR_MSG: String = "error_msg"
    private const val LOG_PLAYBACK_SEND_EVENT_ERROR = "playback_send_event_error"

    fun logPlaybackError(context: Context, errorMsg: String){
        val bundle = Bundle().apply {
            putString(ERROR_MSG, errorMsg)
        }

        FirebaseUtils.sendLogEvent(context,bundle, LOG_PLAYBACK_ERROR)
    }

    /**
     * This sends the same payload as logPlaybackError; only the event name differs.
     */
    fun logSendEventPlayback(context: Context, errorMsg: String){
        val bundle = Bundle().apply {
            putString(ERROR_MSG, errorMsg)
        }

        FirebaseUtils.sendLogEvent(context,bundle, LOG_PLAYBACK_SEND_EVENT_ERROR)
    }

}
