package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.service.Data

/**
 * The system id is fixed; only service and list vary.
 */
internal suspend fun fetchListSynced(service: Int, list: Int): Data<CdsList> {
    return CdsManager.repository.getListSynced(Configuration.CDS_SYSTEM_ID, service, list)
}
