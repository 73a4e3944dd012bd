/*
 * Maps content subtypes to wire strings; unknown strings resolve to NONE, e.g. "SERIE" gives NONE.
 */
package uy.com.tordevel.cds.filter

enum class ContentSubType(val value: String) {

    MOVIE("PELICULA"),
    OTHER("OTRO"),
    NONE("NONE");

    companion object {
        fun getContentSubTypeByValue(value: String): ContentSubType {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
