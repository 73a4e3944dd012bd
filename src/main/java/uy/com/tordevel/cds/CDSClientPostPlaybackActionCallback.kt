/*
 * Wraps an ApiCallback<String> as a function over Data<String>, so the playback-action reply goes
 * through handleResponse.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

internal class CDSClientPostPlaybackActionCallback(private val callback: ApiCallback<String>) :
    (Data<String>) -> Unit {
    /**
     * Forwards the listener and data unchanged.
     */
    override fun invoke(data: Data<String>) {
        handleResponse(callback, data)
    }
}
