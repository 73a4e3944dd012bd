/*
 * Lists the error kinds the app distinguishes; VeraTVError maps each one to an icon, message and
 * action label.
 */
package uy.com.tordevel.androidtv.veratv.repository.local.model

enum class VeraTVErrorType{
    UNKNOWN_ERROR,
    CONNECTION_ERROR,
    AUTHENTICATION_ERROR,
    AUTHORIZATION_ERROR,
    SUBSCRIPTION_NEEDED,
    SHOULD_UPDATE,
    REPRODUCTIONS_MAX_LIMIT,
    GENERIC_CUSTOM_ERROR,
    INVALID_TOKEN_ERROR
}
