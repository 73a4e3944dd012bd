/*
 * Runs a caller-supplied request after making sure a session exists for the configured service,
 * and recovers from some API errors before retrying. The Builder collects the session, system id,
 * request and token-refresh callback, and build() hands them to the handler. Both get() and
 * getData() go through processRequestWithError, which holds one lock shared by every handler
 * instance. Under that lock it prepares the session in withSession, runs the request, and sends
 * any error to onRequestError. That step may refresh the token, recreate or restart the session,
 * or register a missing user, and then runs the request once more.
 */
package uy.com.tordevel.cds

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import uy.com.tordevel.cds.api.ApiUsers
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.ApiResponse
import uy.com.tordevel.cds.models.Session
import uy.com.tordevel.cds.models.User
import uy.com.tordevel.cds.service.Data

internal class CdsRequestHandler<T>(
    private val systemId: Int,
    private val appSession: Session,
    private val operation: suspend () -> Data<T>,
    private val tokenOperation: suspend () -> Boolean,
) {

    /**
     * The lazy value is the ApiUsers object itself, so calls through apiUser and direct ApiUsers
     * calls reach the same object.
     */
    private val apiUser by lazy {
        ApiUsers
    }

    /**
     * Read once per instance at construction, so a later change to the configured service id does
     * not reach an existing handler.
     */
    private val serviceId = CdsConfiguration.getServiceId()

    companion object {
        // One Mutex in the companion is shared by every handler of every T, so requests run one at
        // a time. Kotlin's Mutex is not reentrant, so operation and tokenOperation must not start
        // another handler request while the lock is held.
        private val mutex = Mutex()
    }

    class Builder<T> {
        private var sessionInfo: Session? = null
        private var operation: (suspend () -> Data<T>)? = null
        private var tokenOperation: (suspend () -> Boolean)? = null
        /**
         * Stays 0 when setSystem is never called, because build() does not check it.
         */
        private var systemId: Int = 0

        fun addSessionInfo(info: Session): Builder<T> {
            this.sessionInfo = info;
            return this
        }

        fun setSystem(id: Int): Builder<T> {
            this.systemId = id
            return this
        }

        fun setOperation(execute: suspend () -> Data<T>): Builder<T> {
            this.operation = execute;
            return this
        }

        fun setTokenOperation(execute: suspend () -> Boolean): Builder<T> {
            this.tokenOperation = execute;
            return this
        }

        fun build(): CdsRequestHandler<T> {
            val operation = operation
            val sessionInfo = sessionInfo

            val tokenOperation = tokenOperation

            // All three of session, request and token callback are required; a missing one makes
            // build() throw at once.
            if (tokenOperation == null || sessionInfo == null || operation == null) {
                throw Exception("CdsRequestHandler no fue inicializado correctamente")
            }

            return CdsRequestHandler(
                systemId,
                sessionInfo,
                operation,
                tokenOperation
            )
        }
    }


    /**
     * Any Data.Error, including one left after recovery, comes back as null, so callers lose the
     * error detail.
     */
    suspend fun get(): T? {
        return processRequest(operation)
    }

    suspend fun getData(): Data<T> {
        return processRequestWithError(operation)
    }

    private suspend fun processRequest(request: suspend () -> Data<T>): T? {
        return when (val data = processRequestWithError(request)) {
            is Data.Success -> data.data
            else -> null
        }
    }

    private suspend fun processRequestWithError(
        request: suspend () -> Data<T>
    ): Data<T> {
        // The lock is taken before try, and the finally releases it on every return and exception.
        // Recovery and retries therefore also run while it is held.
        mutex.lock()
        try {
            // The lambda passes the error through unchanged, so errorResult is the session-setup
            // error, or null when setup succeeded or was not needed.
            val errorResult = withSession { error ->
                if (error != null) {
                    return@withSession error
                }
                null
            }

            return if (errorResult != null) {
                // A session-setup failure goes through the same recovery as a request failure. The
                // retry then calls the request directly and does not run withSession again.
                onRequestError(errorResult, request)
            } else {

                val requestResult = request()

                if (requestResult is Data.Error) {
                    onRequestError(requestResult.error, request)
                } else {
                    requestResult
                }
            }

        } finally {
            mutex.unlock()
        }
    }

    private suspend fun onRequestError(
        error: ApiError,
        onRetry: suspend () -> Data<T>
    ): Data<T> {
        // Each branch retries at most once: onRetry's result is returned as is, so a second
        // failure goes back to the caller unchanged.
        return when {
            error.isJwtInvalid() -> {
                val apiResult = tokenOperation()
                if (!apiResult) {
                    Data.Error(error)
                } else {
                    onRetry()
                }
            }

            // After an invalid-IP error, the current session is ended and a new one created before
            // the retry.
            error.isInvalidIP() -> {
                val apiResult = restartSession()
                when (apiResult) {
                    is Data.Error -> Data.Error(apiResult.error)
                    else -> {
                        onRetry()
                    }
                }
            }

            // After an auth failure, a new session is created without ending the old one.
            error.isAuthFailed() -> {
                val apiResult = refreshSession()
                when (apiResult) {
                    is Data.Error -> Data.Error(apiResult.error)
                    else -> {
                        onRetry()
                    }
                }
            }
            else -> Data.Error(error)
        }
    }

    /**
     * The type parameter T here is a new one that shadows the class's T. Only a Data.Error from
     * create or promote is passed on; a success value is discarded.
     */
    private suspend inline fun <T> withSession(next: (ApiError?) -> T): T {
        var error: ApiError? = null
        val session = getSession(serviceId)
        val result = if (session == null) {
            createSession(appSession)
        } else if (!appSession.isAnonymous && session.isAnonymous) {
            // sesión actual anónima -> login
            session.apply {
                domain = appSession.userDomain
                userName = appSession.username
                jwtToken = appSession.jwtAuth
                referenceId = appSession.referenceId
            }
            promoteSession(session)
        } else {
            // A session that is already present and needs no promotion means no call is made, and
            // next receives null.
            null
        }
        when (result) {
            is Data.Error -> {
                error = result.error
            }

            else -> {
                // do nothing
            }
        }
        return next(error)
    }

    private suspend fun refreshSession(): Data<Session> {
        return createSession(appSession)
    }

    private suspend fun restartSession(): Data<Session> {
        closeSession()
        return createSession(appSession)
    }

    /**
     * One recovery retry is allowed. It happens when a not-found user is registered automatically,
     * or when the token callback returns true for an invalid JWT. The retry passes false so it
     * cannot recurse again.
     */
    private suspend fun createSession(
        session: Session,
        retry: Boolean = true
    ): Data<Session> {
        return withContext(Dispatchers.IO) {
            when (val result = apiUser.createSession(systemId, serviceId, session)) {
                is Data.Success -> result
                is Data.Error -> {
                    if (retry) {
                        // Because || short-circuits, the token callback runs only if the
                        // user-not-found path did not already succeed.
                        if (handleUserError(result.error, session) || handleJwtError(result.error)) {
                            createSession(session, false)
                        } else {
                            result
                        }
                    } else {
                        result
                    }
                }
            }
        }
    }

    private suspend fun promoteSession(
        session: Session,
        retry: Boolean = true
    ): Data<ApiResponse> {
        return withContext(Dispatchers.IO) {
            when (val result = apiUser.promoteSession(systemId, serviceId, session)) {
                is Data.Success -> result
                is Data.Error -> {
                    if (retry) {
                        if (handleUserError(result.error, session) || handleJwtError(result.error)) {
                            // A refreshed token is in appSession: the retry carries it.
                            promoteSession(session.apply { jwtToken = appSession.jwtAuth }, false)
                        } else {
                            result
                        }
                    } else {
                        result
                    }
                }
            }
        }
    }

    /**
     * restartSession ignores the returned Session; only the call's side effect on the service
     * matters there.
     */
    private suspend fun closeSession(): Session? {
        return withContext(Dispatchers.IO) {
            apiUser.endSession(systemId, serviceId)
        }
    }

    /**
     * Returns true only when automatic user creation is on and registration succeeds. A null name
     * or reference id is sent as an empty string.
     */
    private fun onUserNotFound(session: Session): Boolean {
        return if (CdsConfiguration.createCdsUserAutomatically) {
            val result = registerUser(session.userName ?: "", session.referenceId ?: "")
            result is Data.Success
        } else {
            false
        }
    }

    /**
     * This blocking call runs on Dispatchers.IO only because it is reached from inside
     * createSession's or promoteSession's withContext block.
     */
    private fun registerUser(user: String, id: String): Data<User> {
        return apiUser.createUser(systemId, serviceId, user, id, getSessionTokenOrDefault())
    }


    /**
     * TextUtils.isEmpty treats null and "" alike, so either one triggers a synchronous anonymous
     * session. The result can still be null if that call also returns null.
     */
    private fun getSessionTokenOrDefault(): String? {
        var token = getSessionToken(serviceId)
        if (TextUtils.isEmpty(token)) {
            ApiUsers.createAnonSessionSynced(systemId, serviceId)?.let {
                token = it.sessionToken
            }
        }
        return token
    }

    private fun getSession(serviceId: Int): Session? {
        return ApiUsers.getSession(serviceId)
    }

    private fun getSessionToken(serviceId: Int?): String? {
        return ApiUsers.getToken(serviceId)
    }

    private fun handleUserError(error: ApiError, session: Session): Boolean {
        // Only a not-found error can lead to user registration; any other error returns false
        // without calling onUserNotFound.
        return error.notFound && onUserNotFound(session)
    }

    private suspend fun handleJwtError(error: ApiError): Boolean {
        return if (error.isJwtInvalid()) tokenOperation() else false
    }
}
