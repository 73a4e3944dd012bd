package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

/**
 * Takes no filter, so it requests every channel with the fixed 1 and 3.
 */
suspend fun getCdsChannels(): Data<DataResponse<CdsContent>> = CdsManager.repository.getChannels(
    1,
    3
)
