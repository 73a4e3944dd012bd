package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Uses the same fixed 1 and 3 as the other fetchers.
 */
suspend fun getCdsCameras(
    filters: ContentFilter,
): Data<DataResponse<CdsContent>> = CdsManager.repository.getCameras(
    1,
    3,
    filters
)
