package uy.com.tordevel.androidtv.veratv.util.deserializer

import com.google.gson.Gson

private const val PREFIX = "\""
private const val SUFFIX = "\""

// Unwraps a JSON document that was sent as a quoted, escaped string.
fun String.stringToJson(): String {
    // Example: "{\"id\":1}" becomes {"id":1}, the payload's own escapes read once; text without
    // outer quotes is a document already and stays as it is.
    return if (startsWith(PREFIX) && endsWith(SUFFIX)) Gson().fromJson(this, String::class.java) else this
}
