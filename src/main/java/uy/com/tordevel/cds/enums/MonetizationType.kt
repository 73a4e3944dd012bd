/*
 * Names match ConstantApiContent's type strings; NONE has no counterpart there.
 */
package uy.com.tordevel.cds.enums

enum class MonetizationType {
    SVOD, TVOD, TLIVE, SLIVE, FLIVE, NONE
}
