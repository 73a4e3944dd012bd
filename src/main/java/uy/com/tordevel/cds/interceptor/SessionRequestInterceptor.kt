/*
 * Signs POST requests whose JSON body is read as a Session; the fields in that session's map
 * become the signed parameters, and no body yields none.
 */
package uy.com.tordevel.cds.interceptor

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.constants.METHOD_POST
import uy.com.tordevel.cds.models.Session

/**
 * Este interceptor firma el token de autorizacion agregandolo al header Authorization
 */
class SessionRequestInterceptor : GenericInterceptor(METHOD_POST) {
    override fun parseParams(json: String?): Map<String, String> {
        return if (json == null) {
            emptyMap()
        } else {
            // Malformed JSON makes Gson throw here, which aborts the call.
            val session = Gson().fromJson<Session>(json, object : TypeToken<Session>() {}.type)
            val data = session.toMap()

            data?.toMap() ?: emptyMap()
        }
    }
}
