package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.filter.CategoryFilter
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Here serviceId fills the slot where other fetchers pass 3.
 */
suspend fun getListCategories(
    serviceId: Int,
    filter: CategoryFilter,
): Data<DataResponse<CdsCategory>> = CdsManager.repository.getCategories(
    1,
    serviceId,
    filter
)
