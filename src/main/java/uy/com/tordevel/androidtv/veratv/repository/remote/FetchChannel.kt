package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.service.Data

/**
 * Looks up a single channel by id, with the shared fixed system and service ids.
 */
suspend fun getCdsChannel(channelId: String): Data<CdsContent> = CdsManager.repository.getChannel(
    Configuration.CDS_SYSTEM_ID,
    Configuration.CDS_SERVICE_ID,
    channelId
)
