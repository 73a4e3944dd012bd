package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.service.Data

/**
 * The system id is fixed at 1; only service and list vary.
 */
internal suspend fun fetchListSynced(service: Int, list: Int): Data<CdsList> {
    return CdsManager.repository.getListSynced(1, service, list)
}
