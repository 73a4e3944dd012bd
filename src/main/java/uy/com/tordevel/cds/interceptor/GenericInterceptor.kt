/*
 * Signs a request with a secret looked up by its service-id header and resends it with the HTTP
 * method given to the constructor. Subclasses choose which body fields join the signature by
 * overriding parseParams; the base version signs with path and headers alone.
 */
package uy.com.tordevel.cds.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import uy.com.tordevel.cds.CdsConfiguration
import uy.com.tordevel.cds.constants.DEFAULT_INT_VALUE
import uy.com.tordevel.cds.constants.Headers
import uy.com.tordevel.cds.extensions.path
import uy.com.tordevel.cds.extensions.toMap
import uy.com.tordevel.cds.extensions.toStr
import uy.com.tordevel.cds.utils.getAuthToken

/**
 * Este interceptor firma el token de autorizacion y envia la solicitud con el metodo indicado
 */
abstract class GenericInterceptor(private val requestMethod: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        val body = request.body()
        val headers = request.headers()
        val headersDictionary = headers.toMap()
        val urlPath = url.path()

        val serviceId = headersDictionary[Headers.SERVICE_ID]?.toInt()
        val secretAccessKey = CdsConfiguration.getSecret(serviceId ?: DEFAULT_INT_VALUE)
        // A blank secret stops the call with an exception before anything is sent; a missing
        // header falls back to DEFAULT_INT_VALUE.
        if (secretAccessKey.isBlank())
            throw Exception("El secreto para el serviceId = $serviceId no esta configurado")

        val json = body?.toStr()
        val params = parseParams(json)

        val authToken = getAuthToken(secretAccessKey, urlPath, headersDictionary, params)

        val newRequest = request.newBuilder()
            .addHeader(Headers.AUTHORIZATION, Headers.AUTH_VALUE.format(authToken))
            .url(url)
            .method(requestMethod, body)
            .build()

        return chain.proceed(newRequest)
    }

    /**
     * Receives the body text, or null when the request has no body; the entries returned here
     * become the signed parameters.
     */
    open fun parseParams(json: String?): Map<String, String> {
        return emptyMap()
    }
}
