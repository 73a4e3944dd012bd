/*
 * Turns an ApiCallback for a DataResponse of CdsCategory into a function over Data, so the
 * categories result is passed on by handleResponse.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

internal class CDSClientGetCategoriesCallback(private val callback: ApiCallback<DataResponse<CdsCategory>>) :
    (Data<DataResponse<CdsCategory>>) -> Unit {
    /**
     * Forwards the stored listener and the received data unchanged.
     */
    override fun invoke(data: Data<DataResponse<CdsCategory>>) {
        handleResponse(callback, data)
    }
}
