/*
 * Posts a playback event and its metadata to the remote service under the configured system and
 * service ids, logging any failure to analytics instead of throwing.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.util.AnalyticsController

internal suspend fun sendPlaybackEvent(event: String, metadata: Map<String, String>) {
    try {
        CdsManager.repository.postPlaybackEvent(Configuration.CDS_SYSTEM_ID, Configuration.CDS_SERVICE_ID, event, metadata)
    } catch (ex: Exception) {
        // A null exception message is logged as an empty string.
        AnalyticsController.logSendEventPlayback(VeraTVApplication.applicationContext(), ex.message.orEmpty())
    }
}
