/*
 * Wraps an ApiCallback<CdsPlaybackUrl> as a function over Data<CdsPlaybackUrl>, so the getUrl
 * result goes through the shared handleResponse helper.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsPlaybackUrl
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

/**
 * CDSClient getUrl-Callback.
 * Implements responses to CDS getUrl call.
 */
internal class CDSClientGetUrlCallback(private val callback: ApiCallback<CdsPlaybackUrl>) :
    (Data<CdsPlaybackUrl>) -> Unit {
    /**
     * Forwards the stored listener and the data unchanged.
     */
    override fun invoke(data: Data<CdsPlaybackUrl>) {
        handleResponse(callback, data)
    }
}
