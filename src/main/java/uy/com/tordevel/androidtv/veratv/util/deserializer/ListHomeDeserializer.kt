/*
 * Decodes HomeListsConfig from JSON that may arrive double-encoded as a string. The element's text
 * is unwrapped with stringToJson when quoted, then read by a new Gson, and parse errors become
 * null.
 */
package uy.com.tordevel.androidtv.veratv.util.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import uy.com.tordevel.androidtv.veratv.repository.remote.model.HomeListsConfig
import java.lang.reflect.Type

class ListHomeDeserializer : JsonDeserializer<HomeListsConfig> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HomeListsConfig? {

        val stringToJson = json.toString().stringToJson()

        return try {
            Gson().fromJson(stringToJson, object : TypeToken<HomeListsConfig>() {}.type)
        } catch (ex: JsonParseException) {
            // Null here means a malformed config, so callers must handle a missing
            // HomeListsConfig.
            null
        }
    }
}
