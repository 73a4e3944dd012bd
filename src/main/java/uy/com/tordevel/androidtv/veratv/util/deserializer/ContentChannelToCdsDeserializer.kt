/*
 * Turns a JSON value, sent either as an object or as a string of escaped JSON, into a
 * ContentChannelToCdsConfig: the element is printed, unwrapped by stringToJson and read with a new
 * Gson.
 */
package uy.com.tordevel.androidtv.veratv.util.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import uy.com.tordevel.androidtv.veratv.repository.remote.model.ContentChannelToCdsConfig
import java.lang.reflect.Type

class ContentChannelToCdsDeserializer : JsonDeserializer<ContentChannelToCdsConfig> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ContentChannelToCdsConfig? {

        val stringToJson = json.toString().stringToJson()

        return try {
            // A new Gson has no registered adapters, so this read does not come back into this
            // deserializer.
            Gson().fromJson(stringToJson, object : TypeToken<ContentChannelToCdsConfig>() {}.type)
        } catch (ex: JsonParseException) {
            // Malformed text yields null here instead of failing the enclosing parse.
            null
        }
    }
}
