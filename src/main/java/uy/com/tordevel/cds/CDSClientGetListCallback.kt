/*
 * Wraps an ApiCallback<CdsList> as a function over Data<CdsList>, so a single getList result goes
 * through handleResponse.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

/**
 * CDSClient getList-Callback.
 * Implements responses to CDS getList call.
 */
internal class CDSClientGetListCallback(private val callback: ApiCallback<CdsList>) :
    (Data<CdsList>) -> Unit {
    /**
     * Forwards the stored listener and the data unchanged.
     */
    override fun invoke(data: Data<CdsList>) {
        handleResponse(callback, data)
    }
}
