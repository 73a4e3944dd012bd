package uy.com.tordevel.androidtv.veratv.dto

/**
 * Value holder for one asset id, equal by that id.
 */
data class ContentClaim(
        val assetId: String
)
