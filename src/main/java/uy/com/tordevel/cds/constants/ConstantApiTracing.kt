package uy.com.tordevel.cds.constants

/**
 * Contains resources objects keys, uri and request name.
 */
object ConstantApiTracing {
    /** Endpoint for playback tracing requests */
    const val ENDPOINT = "/api/reproduccion"
}
