package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Here serviceId fills the slot where other fetchers pass 3.
 */
suspend fun getContents(
    serviceId: Int,
    filters: ContentFilter,
): Data<DataResponse<CdsContent>> = CdsManager.repository.getContentsByCategory(
    1,
    serviceId,
    filters
)
