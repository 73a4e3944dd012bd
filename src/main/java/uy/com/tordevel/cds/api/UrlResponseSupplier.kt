/*
 * Wraps an already received Response as a function that returns that same instance on every call.
 */
package uy.com.tordevel.cds.api

import retrofit2.Response

internal class UrlResponseSupplier(private val response: Response<String>): () -> Response<String> {

    override fun invoke(): Response<String> = response

}
