/*
 * Fetches one channel list by its numeric id through the repository's synced list call, using the
 * fixed system and service ids.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.service.Data

suspend fun getCdsChannelsList(listId: Int): Data<CdsList> = CdsManager.repository.getListSynced(
    Configuration.CDS_SYSTEM_ID,
    Configuration.CDS_SERVICE_ID,
    listId
)
