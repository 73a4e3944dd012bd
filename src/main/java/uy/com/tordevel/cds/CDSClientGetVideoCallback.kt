/*
 * Wraps an ApiCallback<CdsVideo> as a function over Data<CdsVideo>, so a video result goes through
 * handleResponse.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsVideo
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

internal class CDSClientGetVideoCallback(private val callback: ApiCallback<CdsVideo>) :
    (Data<CdsVideo>) -> Unit {
    /**
     * Forwards the listener and data unchanged.
     */
    override fun invoke(data: Data<CdsVideo>) {
        handleResponse(callback, data)
    }
}
