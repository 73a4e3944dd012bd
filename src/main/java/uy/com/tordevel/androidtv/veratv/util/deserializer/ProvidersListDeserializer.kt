/*
 * Reads a ProvidersListConfig from a JSON value given as an object or as escaped JSON text. It
 * prints the element, unwraps it with stringToJson and parses it with a fresh Gson, and bad syntax
 * gives null.
 */
package uy.com.tordevel.androidtv.veratv.util.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import uy.com.tordevel.androidtv.veratv.repository.remote.model.ProvidersListConfig
import java.lang.reflect.Type

class ProvidersListDeserializer : JsonDeserializer<ProvidersListConfig> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ProvidersListConfig? {

        // For example, the string element "{\"x\":[]}" prints with its quotes, and stringToJson
        // returns {"x":[]} for parsing.
        val stringToJson = json.toString().stringToJson()

        return try {
            Gson().fromJson(stringToJson, object : TypeToken<ProvidersListConfig>() {}.type)
        } catch (ex: JsonParseException) {
            null
        }
    }
}
