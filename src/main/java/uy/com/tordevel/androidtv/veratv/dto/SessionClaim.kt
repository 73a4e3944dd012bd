/*
 * Value holder for user, session and merchant, equal across all three.
 */
package uy.com.tordevel.androidtv.veratv.dto

data class SessionClaim(
        val userId: String,
        val sessionId: String,
        val merchant: String
)
