/*
 * Account authenticator used by Android's AccountManager. Adding an account and failing to find a
 * token both answer with an intent that opens SignInActivity. An auth-token request first checks
 * whether the token has expired, and if so refreshes it on the calling thread before reading the
 * stored token. The remaining operations return null or report that no features are supported.
 */
package uy.com.tordevel.androidtv.veratv.helper

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.runBlocking
import uy.com.tordevel.androidtv.veratv.repository.AuthenticationHandler
import uy.com.tordevel.androidtv.veratv.repository.Constants
import uy.com.tordevel.androidtv.veratv.ui.activity.SignInActivity

/**
 * The app's account authenticator: adding an account opens the sign-in form, and an auth-token
 * request answers the stored token, refreshed first when it has expired.
 */
class VeraTVAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    /**
     * Returns a bundle with an intent instead of an account, so AccountManager launches the
     * sign-in screen.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
        requiredFeatures: Array<out String>?, options: Bundle?
    ): Bundle = signInIntent(response, accountType, authTokenType)

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?, account: Account, authTokenType: String?, options: Bundle?
    ): Bundle {
        // runBlocking holds the calling thread until the refresh finishes. The refresh's Boolean
        // result is not checked; the token is read from the account either way.
        if (AuthenticationManager.tokenExpired()) {
            runBlocking { AuthenticationHandler().refreshToken() }
        }
        // peekAuthToken reads the cached token for this account and type without contacting any
        // server.
        val token = AccountManager.get(context).peekAuthToken(account, authTokenType)
        // A null or empty token falls back to the sign-in intent instead of returning an empty
        // token.
        if (token.isNullOrEmpty()) {
            return signInIntent(response, account.type, authTokenType)
        }
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        }
    }

    /**
     * The token type string itself is used as its label.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? = authTokenType

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?
    ): Bundle? = null

    /**
     * Every features query is answered with false.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }

    private fun signInIntent(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?): Bundle {
        val intent = Intent(context, SignInActivity::class.java).apply {
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            putExtra(Constants.Auth.Key.ACCOUNT_TYPE, accountType)
            // When the caller gives no token type, DEFAULT_TOKEN_TYPE is used so the sign-in
            // screen always receives one.
            putExtra(Constants.Auth.Key.TOKEN_TYPE, authTokenType ?: Constants.Auth.Values.DEFAULT_TOKEN_TYPE)
            // Set to true on every path through this method, including the getAuthToken fallback.
            putExtra(Constants.Auth.Key.ADD_NEW_ACCOUNT_EVENT, true)
        }
        return Bundle().apply { putParcelable(AccountManager.KEY_INTENT, intent) }
    }
}
