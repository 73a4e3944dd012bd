/*
 * Wraps an ApiCallback for a DataResponse of CdsList as a plain function over Data, so the
 * getAllList result goes through the shared handleResponse helper.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

/**
 * CDSClient getAllList-Callback.
 * Implements responses to CDS getAllList call.
 */
internal class CDSClientGetAllListCallback(
    private val callback: ApiCallback<DataResponse<CdsList>>
) : (Data<DataResponse<CdsList>>) -> Unit {
    /**
     * The callback is non-null, so each invocation reaches handleResponse.
     */
    override fun invoke(data: Data<DataResponse<CdsList>>) {
        handleResponse(callback, data)
    }
}
