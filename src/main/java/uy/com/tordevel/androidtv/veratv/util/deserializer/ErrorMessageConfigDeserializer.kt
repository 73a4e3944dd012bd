/*
 * Reads an ErrorMessageConfig the same way whether the field holds a JSON object or a quoted
 * string containing one, unwrapping the string before a plain Gson parse.
 */
package uy.com.tordevel.androidtv.veratv.util.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import uy.com.tordevel.androidtv.veratv.repository.remote.model.ErrorMessageConfig
import java.lang.reflect.Type

class ErrorMessageConfigDeserializer : JsonDeserializer<ErrorMessageConfig> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ErrorMessageConfig? {

        // A string value prints with its quotes and escapes, so "{\"a\":1}" becomes {"a":1} after
        // stringToJson. An object prints as it is.
        val stringToJson = json.toString().stringToJson()

        return try {
            Gson().fromJson(stringToJson, object : TypeToken<ErrorMessageConfig>() {}.type)
        } catch (ex: JsonParseException) {
            // Bad syntax surfaces as JsonSyntaxException, a subclass of JsonParseException, so it
            // ends here as null.
            null
        }
    }
}
