/*
 * Wraps an ApiCallback for a DataResponse of CdsContent as a plain function over Data, so the
 * getEvents result goes through the shared handleResponse helper.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

/**
 * CDSClient getEvents-Callback.
 * Implements responses to CDS getEvents call.
 */
internal class CDSClientGetEventsCallback(
    private val callback: ApiCallback<DataResponse<CdsContent>>
) : (Data<DataResponse<CdsContent>>) -> Unit {
    /**
     * The callback is non-null, so each invocation reaches handleResponse unchanged.
     */
    override fun invoke(data: Data<DataResponse<CdsContent>>) {
        handleResponse(callback, data)
    }
}
