package uy.com.tordevel.cds.constants

/**
 * Contains the header list identifier values
 */
object Headers {

    /** Service ID value used in header */
    const val SERVICE_ID = "x-service-id"
    /** Frontend ID header key */
    const val FRONTEND_ID = "x-frontend-id"
    /** System ID header key */
    const val SYSTEM_ID = "x-system-id"
    /** Authorization header key */
    const val AUTHORIZATION = "Authorization"
    /** Authorization header value with bearer */
    const val AUTH_VALUE = "Bearer %s"


}
