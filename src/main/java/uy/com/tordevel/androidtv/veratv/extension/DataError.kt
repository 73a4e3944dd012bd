/*
 * Holds an error's message with a numeric code that defaults to -1.
 */
package uy.com.tordevel.androidtv.veratv.extension

data class DataError(var code: Int = -1, val message: String)
