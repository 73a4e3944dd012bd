/*
 * Builds a ListWithHorizontalImgs from a JSON field holding either an object or a quoted string of
 * JSON. The element is printed, unwrapped by stringToJson and read by a standalone Gson.
 */
package uy.com.tordevel.androidtv.veratv.util.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import uy.com.tordevel.androidtv.veratv.repository.remote.model.ListWithHorizontalImgs
import java.lang.reflect.Type

class ListWHorizontalImageDeserializer : JsonDeserializer<ListWithHorizontalImgs> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ListWithHorizontalImgs? {

        // Unwrapping only happens when the text starts and ends with a quote, so objects and
        // arrays pass straight through.
        val stringToJson = json.toString().stringToJson()

        return try {
            Gson().fromJson(stringToJson, object : TypeToken<ListWithHorizontalImgs>() {}.type)
        } catch (ex: JsonParseException) {
            null
        }
    }
}
