package uy.com.tordevel.cds.filter

/**
 * A boolean filter value: sent as its number (value) or its name, as each builder chooses.
 */
enum class Type(val value: Int) {
    TRUE(1),
    FALSE(0)
}
