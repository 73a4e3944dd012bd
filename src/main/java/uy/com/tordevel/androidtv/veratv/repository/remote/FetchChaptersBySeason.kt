/*
 * Fetches one season of a series, named by both string ids, through the repository with the fixed
 * system and service ids.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.models.CdsTemporada
import uy.com.tordevel.cds.service.Data

suspend fun getChaptersBySeason(serieId: String, seasonId: String): Data<CdsTemporada> =
    CdsManager.repository.getSeasonBySerie(
        Configuration.CDS_SYSTEM_ID,
        Configuration.CDS_SERVICE_ID,
        serieId,
        seasonId
    )
