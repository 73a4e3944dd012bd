/*
 * Fetches one video's data by id, using the system and service ids fixed in Configuration rather
 * than ones passed in by the caller.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.models.CdsVideo
import uy.com.tordevel.cds.service.Data

internal suspend fun fetchVideoData(videoId: String): Data<CdsVideo> {
    return CdsManager.repository.getVideo(Configuration.CDS_SYSTEM_ID, Configuration.CDS_SERVICE_ID, videoId)
}
