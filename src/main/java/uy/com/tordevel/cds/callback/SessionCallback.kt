package uy.com.tordevel.cds.callback

import uy.com.tordevel.cds.models.Session

/**
 * Callback for session creation via Token.
 */
interface SessionCallback {
    /**
     * Invoked when an active session is created.
     *
     * @param session The created session with its token and associated user.
     */
    fun onResponse(session: Session)
}
