/*
 * Parses a JSON user body with Gson into a User and returns that user's toMap result as the POST
 * parameter map; a null body yields an empty map.
 */
package uy.com.tordevel.cds.interceptor

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.constants.METHOD_POST
import uy.com.tordevel.cds.models.User

class UserInterceptor : GenericInterceptor(METHOD_POST) {
    override fun parseParams(json: String?): Map<String, String> {
        json?.apply {
            return Gson().fromJson<User>(this, object : TypeToken<User>() {}.type).toMap().toMap()
        }
        return emptyMap()
    }
}
