package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Uses the same fixed system and service ids as the other fetchers.
 */
suspend fun getCdsCameras(
    filters: ContentFilter,
): Data<DataResponse<CdsContent>> = CdsManager.repository.getCameras(
    Configuration.CDS_SYSTEM_ID,
    Configuration.CDS_SERVICE_ID,
    filters
)
