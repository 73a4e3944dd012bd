package uy.com.tordevel.cds.filter

/**
 * The sort direction of a list.
 */
enum class Order(val value: String) {
    ASC("ASC"),
    DESC("DESC")
}
