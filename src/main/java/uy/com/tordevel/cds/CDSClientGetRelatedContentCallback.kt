/*
 * Turns an ApiCallback for a DataResponse of CdsContent into a function over Data, so the
 * related-content result is passed on by handleResponse.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

internal class CDSClientGetRelatedContentCallback(
    private val callback: ApiCallback<DataResponse<CdsContent>>
) : (Data<DataResponse<CdsContent>>) -> Unit {
    /**
     * Forwards the stored listener and the received data unchanged.
     */
    override fun invoke(data: Data<DataResponse<CdsContent>>) {
        handleResponse(callback, data)
    }
}
