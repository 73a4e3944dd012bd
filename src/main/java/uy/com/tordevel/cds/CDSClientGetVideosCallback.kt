/*
 * Wraps an ApiCallback for a DataResponse of CdsVideo as a plain function over Data, so the
 * getVideos result goes through the shared handleResponse helper.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsVideo
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

/**
 * CDSClient getVideos-Callback.
 * Implements responses to CDS getVideos call.
 */
internal class CDSClientGetVideosCallback(
    private val callback: ApiCallback<DataResponse<CdsVideo>>
) : (Data<DataResponse<CdsVideo>>) -> Unit {
    /**
     * The callback is non-null, so each invocation reaches handleResponse unchanged.
     */
    override fun invoke(data: Data<DataResponse<CdsVideo>>) {
        handleResponse(callback, data)
    }
}
