package uy.com.tordevel.cds.constants

/**
 * Contains route configuration constants to manage resource API
 */
object ConstantApiPlayback {
    /** Endpoint for microService playback obtaining */
    const val ENDPOINT = "/api-reproduccion/{method}"

    /**
     * Fills ENDPOINT's {method} placeholder, giving /api-reproduccion/setup.
     */
    const val URL = "setup"
}
