package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.models.CdsTemporada
import uy.com.tordevel.cds.service.Data

/**
 * Both ids pass through unchecked, with serieId before seasonId.
 */
suspend fun getChaptersBySeason(serieId: String, seasonId: String): Data<CdsTemporada> =
    CdsManager.repository.getSeasonBySerie(
        1,
        3,
        serieId,
        seasonId
    )
