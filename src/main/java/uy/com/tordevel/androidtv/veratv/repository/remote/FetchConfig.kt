package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.models.CdsConfig
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Configuration takes no arguments beyond the fixed system and service ids.
 */
suspend fun getConfigSync(): Data<DataResponse<CdsConfig>> =
    CdsManager.repository.getConfigurationSynced(
        Configuration.CDS_SYSTEM_ID,
        Configuration.CDS_SERVICE_ID
    )
