package uy.com.tordevel.cds.constants

/**
 * Contains route configuration constants to manage resource API
 */
object ConstantApiConfig {
    /** Endpoint for services configuration obtaining */
    const val ENDPOINT = "/api-config/configuraciones"
}
