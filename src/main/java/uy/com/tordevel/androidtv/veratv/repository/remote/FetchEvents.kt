/*
 * Requests events with the fixed system and service ids, passing the caller's filter through to
 * the repository.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.filter.EventFilter
import uy.com.tordevel.cds.filter.Filter
import uy.com.tordevel.cds.models.CdsEvent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Callers must pass an EventFilter, because the cast throws ClassCastException for any other
 * Filter.
 */
suspend fun getCdsEvents(filters: Filter): Data<DataResponse<CdsEvent>> =
    CdsManager.repository.getEventsSynced(
        Configuration.CDS_SYSTEM_ID,
        Configuration.CDS_SERVICE_ID,
        filters as EventFilter
    )
