package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.cds.CdsRequestHandler
import uy.com.tordevel.cds.service.Data

/**
 * Session info is evaluated once, when the handler is built, not per request; a token refresh puts
 * the new token in it, so the session is retried with it.
 */
internal fun <T> newHandler(operation: suspend () -> Data<T>): CdsRequestHandler<T> {
    val sessionInfo = CdsManager.buildSessionInfo()
    return CdsRequestHandler.Builder<T>()
        .setSystem(Configuration.CDS_SYSTEM_ID)
        .setOperation(operation)
        .setTokenOperation { CdsManager.authenticationHandler.refreshToken().also { if (it) sessionInfo.jwtToken = AuthenticationManager.getUserToken() } }
        .addSessionInfo(sessionInfo)
        .build()
}
