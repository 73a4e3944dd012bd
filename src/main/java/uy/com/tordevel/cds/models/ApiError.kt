/*
 * Models an API failure on top of ApiResponse by adding server and trace fields. It also adds
 * predicates that classify the error by the numeric code and the internal code string. Most checks
 * parse codeInternal with toIntOrNull, so a non-numeric internal code never matches them.
 */
package uy.com.tordevel.cds.models

import uy.com.tordevel.cds.constants.AUTH_ERROR

/**
 * Public code that isNetworkError compares against.
 */
const val NETWORK_ERROR = -1

private const val ERROR_NOT_FOUND = 404

private const val SUCCESS = 200

private const val UNAUTHORIZED = 400
private const val UNHANDLED_ERROR = 401

private const val NOT_FOUND = 1001
private const val ALREADY_EXISTS = 1002
private const val WRONG_TYPE = 1003
private const val CYCLIC_ERROR = 1004

private const val RESTRICTION_NOT_FULFILLED = 9601
private const val RESTRICTION_AUTHREQ = "9601-AUTHREQ"
private const val LUA_JWT_ERROR = 9901
private const val JWT_INVALID = 9902
private const val JWT_MISSING = 9400
private const val MULTIPLE_SESSIONS_ERROR = 9406
private const val SESSION_NOT_FOUND = 9407
private const val USER_SESSION_REQUIRED = 9408
private const val SESSION_MAX_DEVICES_REACHED = 9410
private const val REGISTERED_CONTENT = 9503

private const val INVALID_IP = 9506

class ApiError(
    errorCode: Int = 0,
    codeInternal: String = "",
    errorMessage: String = "",
    server: String = "",
    trace: String = ""
) : ApiResponse(errorCode, codeInternal, errorMessage) {

    val server: String
    val trace: String
    val isNetworkError: Boolean

    /**
     * The secondary constructors delegate to the primary one, leaving server and trace empty.
     */
    constructor(errorCode: Int = 0, errorMessage: String) : this(errorCode, "", errorMessage)

    constructor(errorCode: Int = 0) : this(errorCode, "")

    /**
     * isNetworkError is fixed here from the constructor's code; code is a var, so changing it
     * later does not update this flag.
     */
    init {
        this.server = server
        this.trace = trace
        this.isNetworkError = this.code == NETWORK_ERROR
    }

    /**
     * Returns the server's info text, or the given fallback when info is empty.
     */
    fun getInfoOrDefault(message: String) = if (info.isNotEmpty()) info else message

    /**
     * Both conditions must hold: HTTP-style 404 and internal code 1001.
     */
    val notFound: Boolean
        get() = code == ERROR_NOT_FOUND && codeInternal.toIntOrNull() == NOT_FOUND

    // The session lookup failure comes back as HTTP 403
    val sessionNotFound: Boolean
        get() = code == AUTH_ERROR && codeInternal.toIntOrNull() == SESSION_NOT_FOUND

    /**
     * Any of the three JWT-related internal codes makes this true.
     */
    fun isJwtInvalid() =
        codeInternal.toIntOrNull() == JWT_INVALID || codeInternal.toIntOrNull() == LUA_JWT_ERROR || codeInternal.toIntOrNull() == JWT_MISSING

    /**
     * Compares the whole string, because this code carries a non-numeric suffix and would fail
     * toIntOrNull.
     */
    fun isAuthRestriction() = codeInternal == RESTRICTION_AUTHREQ

    val loginRequired: Boolean
        get() = codeInternal.toIntOrNull() == REGISTERED_CONTENT || codeInternal.toIntOrNull() == USER_SESSION_REQUIRED

    val hasMultipleSessionsOrDevices: Boolean
        get() = codeInternal.toIntOrNull() == MULTIPLE_SESSIONS_ERROR || codeInternal.toIntOrNull() == SESSION_MAX_DEVICES_REACHED

    fun isInvalidIP() = codeInternal.toIntOrNull() == INVALID_IP

    /**
     * True when the session lookup failed or any JWT check matched.
     */
    fun isAuthFailed() =
        sessionNotFound || isJwtInvalid()
}
