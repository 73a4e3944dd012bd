/*
 * Callback pair reporting sign-in success, or failure with an optional message.
 */
package uy.com.tordevel.androidtv.veratv.handlers

interface IAuthenticationListener {
    fun onSignInSuccess()
    fun onSignInError(errorMessage: String?)
}
