/*
 * Runs a content search within a caller-chosen service, narrowing the generic Filter to
 * ContentFilter before passing the request to searchContents on CdsManager.repository.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.filter.Filter
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Non-ContentFilter filters throw ClassCastException; the system id is fixed.
 */
internal suspend fun searchContent(service: Int, filters: Filter): Data<DataResponse<CdsContent>> {
    val contentFilter: ContentFilter = filters as ContentFilter
    // The service id comes from the caller, unlike fetchRelatedContent, where both ids are fixed.
    return CdsManager.repository.searchContents(Configuration.CDS_SYSTEM_ID, service, contentFilter)
}
