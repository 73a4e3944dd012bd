package uy.com.tordevel.cds.callback

import uy.com.tordevel.cds.models.ApiError

/**
 * Generic callbacks for all API operations
 *
 **/
interface ApiCallback<T> {
    fun onResponse(response: T?)
    fun onError(error: ApiError)
    /**
     * Kept apart from onError so callers can react to failed authorization separately.
     */
    fun onAuthFailed()
}
