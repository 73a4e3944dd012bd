/*
 * Enumerates the monetization categories, including an explicit NONE member.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

enum class MonetizationType {
    SVOD,
    TVOD,
    TLIVE,
    SLIVE,
    NONE
}
