/*
 * Converts a field holding a ListCategoryConfig, either as a nested object or as escaped JSON
 * text. It re-serializes the element, strips any string wrapper with stringToJson and parses the
 * result with a separate Gson.
 */
package uy.com.tordevel.androidtv.veratv.util.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import uy.com.tordevel.androidtv.veratv.repository.remote.model.ListCategoryConfig
import java.lang.reflect.Type

class ListCategoryDeserializer : JsonDeserializer<ListCategoryConfig> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ListCategoryConfig? {

        val stringToJson = json.toString().stringToJson()

        return try {
            // The TypeToken carries the full target type. The fresh Gson avoids looping back into
            // this deserializer.
            Gson().fromJson(stringToJson, object : TypeToken<ListCategoryConfig>() {}.type)
        } catch (ex: JsonParseException) {
            null
        }
    }
}
