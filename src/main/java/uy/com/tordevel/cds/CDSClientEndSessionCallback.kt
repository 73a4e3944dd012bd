/*
 * Wraps an optional ApiCallback<Session> as a function over Data<Session>, so the endSession
 * result can go through the shared handleResponse helper.
 */
package uy.com.tordevel.cds

import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.models.Session
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.handleResponse

/**
 * CDSClient endSession-Callback.
 * Implements responses to CDS endSession call.
 */
internal class CDSClientEndSessionCallback(private val callback: ApiCallback<Session>?) :
    (Data<Session>) -> Unit {
    /**
     * When no callback was given, the result is dropped and nothing runs.
     */
    override fun invoke(data: Data<Session>) {
        callback?.let {
            handleResponse(it, data)
        }
    }

}
