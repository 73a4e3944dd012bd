/*
 * Fetches a CDS list through getListSynced, with the system, service and list ids all supplied by
 * the caller.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.service.Data

internal suspend fun fetchListOfContent(systemId: Int, serviceId: Int, listId: Int): Data<CdsList> {
    return CdsManager.repository.getListSynced(systemId, serviceId, listId)
}
