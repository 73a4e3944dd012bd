/*
 * Converts SessionDeviceData to and from JSON text with one reflective Moshi adapter. Its
 * annotated methods also let it be added to another Moshi as an adapter, which then writes the
 * data as a string.
 */
package uy.com.tordevel.androidtv.veratv.util.deserializer

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import uy.com.tordevel.androidtv.veratv.repository.models.SessionDeviceData
import java.io.IOException

object DeviceDataSerializer {
    /**
     * The adapter is built once. KotlinJsonAdapterFactory reads Kotlin constructors, so default
     * values and nullability apply.
     */
    private val adapter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(SessionDeviceData::class.java)

    @FromJson
    @Throws(IOException::class)
    fun fromJson(input: String): SessionDeviceData? = when {
        // Empty text gives null instead of a Moshi end-of-input error. Malformed text still throws
        // from adapter.fromJson.
        input.isEmpty() -> null
        else -> adapter.fromJson(input)
    }

    @ToJson
    fun toJson(input: SessionDeviceData): String = adapter.toJson(input)
}
