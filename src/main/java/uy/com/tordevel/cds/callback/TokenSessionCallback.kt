package uy.com.tordevel.cds.callback

import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.Session

/**
 * Callback for session creation through Token registration.
 */
interface TokenSessionCallback {
    /**
     * Invoked when the session is successfully created after token registration.
     *
     * @param session The newly created session containing token and user information.
     */
    fun sessionCreated(session: Session?)

    /**
     * Invoked when an error occurs during the session creation process.
     *
     * @param error The error encountered during the session creation attempt.
     */
    fun sessionError(error: ApiError)
}
