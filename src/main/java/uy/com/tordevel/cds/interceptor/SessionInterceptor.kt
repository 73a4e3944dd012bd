/*
 * Sends a GET whose URL carries the service's current session token both as the token query
 * parameter and as a trailing path segment, signed over that final URL. It replaces
 * GenericInterceptor's intercept entirely, so the constructor's method argument and parseParams
 * play no part here.
 */
package uy.com.tordevel.cds.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import uy.com.tordevel.cds.CdsConfiguration
import uy.com.tordevel.cds.api.ApiUsers
import uy.com.tordevel.cds.constants.DEFAULT_INT_VALUE
import uy.com.tordevel.cds.constants.Headers
import uy.com.tordevel.cds.constants.METHOD_GET
import uy.com.tordevel.cds.constants.Params
import uy.com.tordevel.cds.extensions.path
import uy.com.tordevel.cds.extensions.toMap
import uy.com.tordevel.cds.extensions.toQueryMap
import uy.com.tordevel.cds.utils.getAuthToken

/**
 * Este interceptor agrega el token de sesion al path del request y a su vez a las query params,
 * y firma la solicitud.
 */
class SessionInterceptor : GenericInterceptor(METHOD_GET) {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        val headers = request.headers()

        val serviceId = request.header(Headers.SERVICE_ID)?.toInt()
        val token = ApiUsers.getToken(serviceId)

        // Any token already in the query is removed first, so only one copy is signed and sent;
        // for example, /sessions?token=old with token abc becomes /sessions/abc?token=abc.
        val newUrl = url.newBuilder()
            .removeAllQueryParameters(Params.TOKEN)
            .addQueryParameter(Params.TOKEN, token)
            .addPathSegment(token)
            .build()

        val urlParams = newUrl.toQueryMap()
        val headersDictionary = headers.toMap()
        // Path and query come from newUrl, so the signature covers the added token.
        val urlPath = newUrl.path()

        val secretAccessKey = CdsConfiguration.getSecret(serviceId?: DEFAULT_INT_VALUE)
        if (secretAccessKey.isBlank())
            throw Exception("El secreto para el serviceId = $serviceId no esta configurado")

        // Obtener el token de autorizacion para enviar al servidor
        val authToken = getAuthToken(secretAccessKey, urlPath, headersDictionary, urlParams)

        val newRequest = request.newBuilder()
            .addHeader(Headers.AUTHORIZATION, Headers.AUTH_VALUE.format(authToken))
            .url(newUrl)
            .get()
            .build()

        return chain.proceed(newRequest)
    }
}
