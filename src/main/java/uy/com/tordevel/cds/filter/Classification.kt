/*
 * Maps content ratings to wire strings; lookup matches the value, so "PG-18" gives PG18 and
 * unknown text gives NONE.
 */
package uy.com.tordevel.cds.filter

enum class Classification(val value: String) {

    ATP("ATP"),
    PG18("PG-18"),
    R("R"),
    NONE("NONE");

    companion object {
        fun getClassificationByValue(value: String): Classification {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
