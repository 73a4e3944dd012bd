/*
 * Fetches contents matching a ContentFilter from the system and service fixed in Configuration,
 * through getContents.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.filter.ContentFilter
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Unlike searchContent and fetchLastViewed, it takes a ContentFilter directly, so there is no cast
 * here that can fail.
 */
internal suspend fun fetchRelatedContent(filters: ContentFilter): Data<DataResponse<CdsContent>> {
    return CdsManager.repository.getContents(Configuration.CDS_SYSTEM_ID, Configuration.CDS_SERVICE_ID, filters)
}
