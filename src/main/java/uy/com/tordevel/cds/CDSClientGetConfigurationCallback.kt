/*
 * Turns an ApiCallback for a DataResponse of CdsConfig into a function over Data, so the
 * configuration result is passed on by handleResponse.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsConfig
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

internal class CDSClientGetConfigurationCallback(private val callback: ApiCallback<DataResponse<CdsConfig>>) :
    (Data<DataResponse<CdsConfig>>) -> Unit {
    /**
     * Forwards the stored listener and the received data unchanged.
     */
    override fun invoke(data: Data<DataResponse<CdsConfig>>) {
        handleResponse(callback, data)
    }
}
