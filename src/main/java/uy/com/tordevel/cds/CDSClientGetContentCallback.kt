/*
 * Wraps an ApiCallback<CdsContent> as a function over Data<CdsContent>, so a single getContent
 * result goes through the shared handleResponse helper.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

/**
 * CDSClient getContent-Callback.
 * Implements responses to CDS getContent call.
 */
internal class CDSClientGetContentCallback(private val callback: ApiCallback<CdsContent>) :
    (Data<CdsContent>) -> Unit {
    /**
     * Forwards the stored listener and the data unchanged.
     */
    override fun invoke(data: Data<CdsContent>) {
        handleResponse(callback, data)
    }
}
