/*
 * Makes sure each content request carries a token query parameter and a signed Authorization
 * header, and retries once after a session-not-found error. A missing or empty token is filled
 * from ApiUsers for the request's service id, and the signature comes from buildAuthToken on the
 * rebuilt request. When a request fails and its JSON body says the session was not found, the
 * session is refreshed, or an anonymous one is created. The request is then resent with the new
 * token.
 */
package uy.com.tordevel.cds.interceptor

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import uy.com.tordevel.cds.api.ApiUsers
import uy.com.tordevel.cds.constants.DEFAULT_INT_VALUE
import uy.com.tordevel.cds.constants.Headers
import uy.com.tordevel.cds.constants.Params
import uy.com.tordevel.cds.extensions.buildAuthToken
import uy.com.tordevel.cds.extensions.toQueryMap
import uy.com.tordevel.cds.models.ApiError

class ContentRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        // A missing service-id header gives null, which is passed on to ApiUsers; a non-numeric
        // value throws NumberFormatException.
        val serviceId = request.header(Headers.SERVICE_ID)?.toInt()
        val token = url.toQueryMap()[Params.TOKEN]

        val urlNewRequest = if (token.isNullOrEmpty()) {
            val newToken = ApiUsers.getToken(serviceId)
            url.newBuilder()
                .removeAllQueryParameters(Params.TOKEN)
                .addQueryParameter(Params.TOKEN, newToken)
                .build()
        } else url

        val newRequest = request.newBuilder().url(urlNewRequest).build()
        // Built from newRequest, whose URL already holds the token.
        val sessionToken = newRequest.buildAuthToken()

        val response = chain.proceed(buildNewRequest(newRequest, urlNewRequest, sessionToken));

        if (response.isSuccessful) return response

        // A response body can be read only once, so its text is kept and a fresh body is built
        // from it for the caller.
        val bodyString = response.body()!!.string()
        var result = response
            .newBuilder()
            .body(ResponseBody.create(response.body()!!.contentType(), bodyString))
            .build()

        val gson = Gson()
        // A body that is empty or not the service's JSON error, such as a proxy's page, is
        // returned as it came.
        val msgModel: ApiError? = try {
            gson.fromJson(
                bodyString,
                object : TypeToken<ApiError>() {}.type
            )
        } catch (e: JsonParseException) {
            null
        }

        // Only this error leads to a retry; any other failure returns the rebuilt response.
        if (msgModel?.sessionNotFound == true) {
            val systemId = newRequest.header(Headers.SYSTEM_ID)?.toInt()
            var session = ApiUsers.getSession(serviceId)
            // An existing session is refreshed and, with none, an anonymous one is created; either
            // call uses DEFAULT_INT_VALUE for an absent id.
            session = if (session != null)
                ApiUsers.refreshSessionSynced(systemId?: DEFAULT_INT_VALUE, serviceId?: DEFAULT_INT_VALUE, session)
            else
                ApiUsers.createAnonSessionSynced(systemId?: DEFAULT_INT_VALUE, serviceId?: DEFAULT_INT_VALUE)

            // If neither call yields a session, the first failed response is returned. The retry
            // happens once and its result is returned unchecked.
            if (session != null) {
                val newUrl = urlNewRequest.newBuilder()
                    .removeAllQueryParameters(Params.TOKEN)
                    .addQueryParameter(Params.TOKEN, session.sessionToken)
                    .build()
                val anotherNewRequest = newRequest.newBuilder().url(newUrl).build()
                val token = anotherNewRequest.buildAuthToken()
                result = chain.proceed(buildNewRequest(anotherNewRequest, newUrl, token))
            }
        }

        return result
    }

    /**
     * addHeader appends rather than replaces, so any Authorization header already on the request
     * stays alongside the new one.
     */
    private fun buildNewRequest(request: Request, url: HttpUrl, token: String): Request {
        return request.newBuilder()
            .url(url)
            .addHeader(Headers.AUTHORIZATION, Headers.AUTH_VALUE.format(token))
            .build()
    }
}
