/*
 * Wraps an ApiCallback<CdsTemporada> as a function over Data<CdsTemporada>, so the
 * getTemporadaBySerie result goes through the shared handleResponse helper.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsTemporada
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

/**
 * CDSClient getTemporadaBySerie-Callback.
 * Implements responses to CDS getTemporadaBySerie call.
 */
internal class CDSClientGetTemporadaBySerieCallback(
    private val callback: ApiCallback<CdsTemporada>
) : (Data<CdsTemporada>) -> Unit {
    /**
     * Forwards the stored listener and the data unchanged.
     */
    override fun invoke(data: Data<CdsTemporada>) {
        handleResponse(callback, data)
    }
}
