/*
 * Requests the playback URL for one content publicId, with the system and service ids both fixed
 * from Configuration.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.models.CdsPlaybackUrl
import uy.com.tordevel.cds.service.Data

internal suspend fun fetchPlayBackUrl(publicId: String): Data<CdsPlaybackUrl> {
    return CdsManager.repository.getUrl(Configuration.CDS_SYSTEM_ID, Configuration.CDS_SERVICE_ID, publicId)
}
