package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Here serviceId fills the slot where other fetchers pass CDS_SERVICE_ID.
 */
suspend fun getContents(
    serviceId: Int,
    filters: ContentFilter,
): Data<DataResponse<CdsContent>> = CdsManager.repository.getContentsByCategory(
    Configuration.CDS_SYSTEM_ID,
    serviceId,
    filters
)
