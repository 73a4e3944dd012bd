package uy.com.tordevel.androidtv.veratv.util.deserializer

private const val PREFIX = "\""
private const val SUFFIX = "\""

// Unwraps a JSON document that was sent as a quoted, escaped string.
fun String.stringToJson(): String {
    // Example: "{\"id\":1}" becomes {"id":1}; text without outer quotes only loses its
    // backslashes.
    return removePrefix(PREFIX).removeSuffix(SUFFIX).replace("\\", "")
}
