/*
 * Fetches last-viewed content for a caller-chosen system and service by passing the request to
 * CdsManager.repository.getLastViewed.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.filter.Filter
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

internal suspend fun fetchLastViewed(systemId: Int, serviceId: Int, filters: Filter): Data<DataResponse<CdsContent>> {
    // The unchecked cast throws ClassCastException for any Filter that is not a ContentFilter.
    val contentFilter: ContentFilter = filters as ContentFilter
    return CdsManager.repository.getLastViewed(systemId, serviceId, contentFilter)
}
