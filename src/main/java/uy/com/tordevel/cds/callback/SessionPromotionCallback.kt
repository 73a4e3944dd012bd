package uy.com.tordevel.cds.callback

import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.ApiResponse

/**
 * Callback used to handle the response of a session promotion request.
 *
 * Implement this interface to receive notifications about the outcome
 * of a session promotion operation.
 */
interface SessionPromotionCallback {

    /**
     * Called when the session promotion is successfully performed.
     *
     * @param response the response containing details of the promoted session
     */
    fun onResponse(response: ApiResponse?)

    /**
     * Called when an error occurs while attempting to promote the session.
     *
     * @param error the error associated with the promotion attempt
     */
    fun onError(error: ApiError)
}
