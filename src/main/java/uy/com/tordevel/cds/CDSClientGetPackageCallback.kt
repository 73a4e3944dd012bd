/*
 * Turns an ApiCallback for a DataResponse of CdsPackage into a function over Data, so the package
 * result is passed on by handleResponse.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsPackage
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

internal class CDSClientGetPackageCallback(private val callback: ApiCallback<DataResponse<CdsPackage>>) :
    (Data<DataResponse<CdsPackage>>) -> Unit {
    /**
     * Forwards the stored listener and the received data unchanged.
     */
    override fun invoke(data: Data<DataResponse<CdsPackage>>) {
        handleResponse(callback, data)
    }
}
