/*
 * Wraps an ApiCallback<CdsSerie> as a function over Data<CdsSerie>, so a getSerie result goes
 * through handleResponse.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsSerie
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

/**
 * CDSClient getSerie-Callback.
 * Implements responses to CDS getSerie call.
 */
internal class CDSClientGetSerieCallback(private val callback: ApiCallback<CdsSerie>) :
    (Data<CdsSerie>) -> Unit {
    /**
     * Forwards the stored listener and the data unchanged.
     */
    override fun invoke(data: Data<CdsSerie>) {
        handleResponse(callback, data)
    }
}
