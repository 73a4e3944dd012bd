package uy.com.tordevel.cds.api

import retrofit2.Response

/**
 * Supplies the captured response to resultOf.
 */
class EventsResponseProvider(private val response: Response<String>) : () -> Response<String> {
    /**
     * Returns the same captured response on every call; it is never rebuilt.
     */
    override fun invoke(): Response<String> = response
}
