/*
 * Fetches series data for a caller-chosen service under the CDS system id fixed in Configuration.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.models.CdsSerie
import uy.com.tordevel.cds.service.Data

internal suspend fun fetchSerieData(serviceId: Int, serieId: String?): Data<CdsSerie> {
    // A null serieId throws NullPointerException here, before any request is made.
    return CdsManager.repository.getSerie(Configuration.CDS_SYSTEM_ID, serviceId, serieId!!)
}
