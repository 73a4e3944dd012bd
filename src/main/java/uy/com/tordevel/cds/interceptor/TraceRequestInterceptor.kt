/*
 * Signs each request in place: the secret for its service-id header signs the path, headers and
 * query parameters. The result is sent as the Authorization header, with the method and body kept.
 */
package uy.com.tordevel.cds.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import uy.com.tordevel.cds.CdsConfiguration
import uy.com.tordevel.cds.constants.DEFAULT_INT_VALUE
import uy.com.tordevel.cds.constants.Headers
import uy.com.tordevel.cds.extensions.path
import uy.com.tordevel.cds.extensions.toMap
import uy.com.tordevel.cds.extensions.toQueryMap
import uy.com.tordevel.cds.utils.getAuthToken

/**
 * Este interceptor firma el token de autorizacion agregandolo al header Authorization
 */
class TraceRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = request.headers()
        // Rebuilding the URL without changes gives an equal copy, so the signed path is the
        // request's own.
        val url = request.url().newBuilder()
            .build()
        val urlParams = request.url().toQueryMap()
        val headersDictionary = headers.toMap()
        val serviceId = headersDictionary[Headers.SERVICE_ID]?.toInt()
        val secretAccessKey = CdsConfiguration.getSecret(serviceId?: DEFAULT_INT_VALUE)
        // With no secret configured, the call fails here with an exception before reaching the
        // network.
        if (secretAccessKey.isBlank())
            throw Exception("El secreto para el serviceId = $serviceId no esta configurado")

        // Obtener el token de autorizacion para enviar al servidor
        val authToken = getAuthToken(secretAccessKey, url.path(), headersDictionary, urlParams)

        val newRequest = request.newBuilder()
            .addHeader(Headers.AUTHORIZATION, Headers.AUTH_VALUE.format(authToken))
            .url(url)
            .build()

        return chain.proceed(newRequest)
    }

}
