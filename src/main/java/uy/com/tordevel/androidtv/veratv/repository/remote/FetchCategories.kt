package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.filter.CategoryFilter
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Here serviceId fills the slot where other fetchers pass CDS_SERVICE_ID.
 */
suspend fun getListCategories(
    serviceId: Int,
    filter: CategoryFilter,
): Data<DataResponse<CdsCategory>> = CdsManager.repository.getCategories(
    Configuration.CDS_SYSTEM_ID,
    serviceId,
    filter
)
