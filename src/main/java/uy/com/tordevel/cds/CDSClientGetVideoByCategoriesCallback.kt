/*
 * Wraps an ApiCallback<CdsCategory> as a function over Data<CdsCategory>, so the
 * getVideoByCategories result goes through the shared handleResponse helper.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

/**
 * CDSClient getVideoByCategories-Callback.
 * Implements responses to CDS getVideoByCategories call.
 */
internal class CDSClientGetVideoByCategoriesCallback(private val callback: ApiCallback<CdsCategory>) :
    (Data<CdsCategory>) -> Unit {
    /**
     * Forwards the stored listener and the received data unchanged.
     */
    override fun invoke(data: Data<CdsCategory>) {
        handleResponse(callback, data)
    }
}
