package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.cds.CdsRequestHandler
import uy.com.tordevel.cds.service.Data

/**
 * Session info is evaluated once, when the handler is built, not per request.
 */
internal fun <T> newHandler(operation: suspend () -> Data<T>): CdsRequestHandler<T> {
    return CdsRequestHandler.Builder<T>()
        .setSystem(1)
        .setOperation(operation)
        .setTokenOperation(CdsManager.authenticationHandler::refreshToken)
        .addSessionInfo(CdsManager.buildSessionInfo())
        .build()
}
