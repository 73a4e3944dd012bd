package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.service.Data

/**
 * Looks up a single channel by id, with the shared fixed 1 and 3.
 */
suspend fun getCdsChannel(channelId: String): Data<CdsContent> = CdsManager.repository.getChannel(
    1,
    3,
    channelId
)
