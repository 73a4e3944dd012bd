package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.models.CdsConfig
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Configuration takes no arguments beyond the fixed 1 and 3.
 */
suspend fun getConfigSync(): Data<DataResponse<CdsConfig>> =
    CdsManager.repository.getConfigurationSynced(
        1,
        3
    )
