/*
 * Maps content kinds to wire strings. Lookup compares against the value, not the name, so "EVENTO"
 * gives EVENT while "EVENT" gives NONE.
 */
package uy.com.tordevel.cds.filter

enum class ContentType(val value: String) {

    EVENT("EVENTO"),
    CHANNEL("CANAL"),
    VIDEO("VIDEO"),
    SERIE("SERIE"),
    PROGRAM("PROGRAM"),
    GROUP("GRUPO"),
    CAMERA("CAMARA"),
    NONE("NONE");

    companion object {
        fun getContentTypeByValue(value: String): ContentType {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
