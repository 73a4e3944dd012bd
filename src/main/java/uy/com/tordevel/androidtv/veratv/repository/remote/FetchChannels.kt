package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Takes no filter, so it requests every channel with the fixed system and service ids.
 */
suspend fun getCdsChannels(): Data<DataResponse<CdsContent>> = CdsManager.repository.getChannels(
    Configuration.CDS_SYSTEM_ID,
    Configuration.CDS_SERVICE_ID
)
