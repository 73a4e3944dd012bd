/*
 * Keeps the session in Android's AccountManager as one account holding the user data keys user,
 * soid, refresh_token and expiration, plus an auth token under "defaultTokenType". addUserAccount
 * creates the account from a TokenResponse, onNewToken overwrites its tokens and expiry after a
 * refresh, and tokenExpired compares the stored expiry with now. Some readers take the first
 * account of any type, while others filter by the ACCOUNT_TYPE string resource; with no account
 * they return null or "". Accounts are removed either through AccountManager's asynchronous call
 * with an activity, or explicitly followed by a callback.
 */
package uy.com.tordevel.androidtv.veratv.helper

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.auth0.android.jwt.JWT
import java.util.Calendar
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.androidtv.veratv.extension.fromMilliseconds
import uy.com.tordevel.androidtv.veratv.extension.sinceNow
import uy.com.tordevel.androidtv.veratv.repository.response.TokenResponse

object AuthenticationManager {

    /**
     * Bound to the application context once, when the object is first used.
     */
    private val accountManager = AccountManager.get(VeraTVApplication.applicationContext())
    private const val SESSION_USER = "usuario"
    private const val SESSION_ANONYMOUS = "anonima"

    val tag: String = AuthenticationManager::class.java.simpleName

    fun isUserLogged(): Boolean {
        // Logged in means at least one account of the app's own type exists.
        return !accountManager.getAccountsByType(VeraTVApplication.applicationContext().getString(R.string.ACCOUNT_TYPE)).isEmpty()
    }

    fun getUserName(): String? {
        // Reads the first account of any type, not filtered by ACCOUNT_TYPE.
        return if (accountManager.accounts.isNotEmpty()) accountManager.getUserData(accountManager.accounts[0], "user") else null
    }

    fun getUserData(key: String): String? {
        return if (accountManager.accounts.isNotEmpty()) accountManager.getUserData(accountManager.accounts[0], key) else null
    }

    fun setUserData(key: String, value: String) {
        if (accountManager.accounts.isNotEmpty()) accountManager.setUserData(accountManager.accounts[0], key, value)
    }

    fun addUserAccount(context: Context, response: TokenResponse) {
        // idToken must be non-null or !! throws; its "username" claim names the account and "sub"
        // is stored as soid.
        val jwt = JWT(response.idToken!!)
        val user = jwt.getClaim("username").asString()
        val soid = jwt.getClaim("sub").asString()
        // The expiry is stored as the millisecond time of the Calendar that sinceNow returns for
        // response.expires, written as a decimal string that tokenExpired parses back.
        val expirationTime: Long = Calendar.getInstance().sinceNow(response.expires).timeInMillis
        val account = Account(user, context.getString(R.string.ACCOUNT_TYPE))
        val accountManager = AccountManager.get(context)
        val userData = Bundle()
        userData.putString("user", user)
        userData.putString("soid", soid)
        userData.putString("refresh_token", response.refreshToken)
        userData.putString("expiration", expirationTime.toString())
        accountManager.addAccountExplicitly(account, "", userData)
        // The token is stored under the same token type that getUserToken and onNewToken use.
        accountManager.setAuthToken(account, "defaultTokenType", response.accessToken)
    }

    fun getUserToken(): String {
        // An invalidated token reads as "", like a missing account.
        return if (accountManager.accounts.isNotEmpty()) accountManager.peekAuthToken(accountManager.accounts[0], "defaultTokenType").orEmpty() else ""
    }

    fun getRefreshToken(): String? {
        // Unlike the other readers, this returns "" rather than null when no account exists.
        return if (accountManager.accounts.isNotEmpty()) accountManager.getUserData(accountManager.accounts[0], "refresh_token") else ""
    }

    fun getUserSoid(): String? {
        return if (accountManager.accounts.isNotEmpty()) accountManager.getUserData(accountManager.accounts[0], "soid") else null
    }

    /**
     * Se remueven las cuentas de usuario
     */
    fun removeUserAccount(callingActivity: Activity, callback: AccountManagerCallback<Bundle>? = null) {
        for (account in accountManager.accounts) {
            // Each removal runs asynchronously and reports to callback once per account; with a
            // null handler, callbacks arrive on the main thread.
            accountManager.removeAccount(account, callingActivity, callback, null)
        }
    }

    fun removeAccount(callback: () -> Unit) {
        for (account in accountManager.accounts) {
            // Removal is synchronous, so callback runs only after every account is gone, including
            // when there were none.
            accountManager.removeAccountExplicitly(account)
        }
        callback.invoke()
    }

    /**
     * Indica si el token expiró
     */
    fun tokenExpired(): Boolean {
        val account = getAccount()
        return if (account != null) {
            // A missing or non-numeric value reaches fromMilliseconds as null; with no account at
            // all, the token counts as not expired.
            val userData = accountManager.getUserData(account, "expiration")
            Calendar.getInstance().fromMilliseconds(userData?.toLongOrNull()).before(Calendar.getInstance())
        } else false
    }

    /**
     * @param[tokenResponse] Refresh token response to obtain refresh token and expires time application logic
     */
    fun onNewToken(tokenResponse: TokenResponse?) {
        // With a null response or no account of the app's type, nothing is stored.
        if (tokenResponse != null) {
            val account = getAccount()
            if (account != null) {
                val expirationTime: Long = Calendar.getInstance().sinceNow(tokenResponse.expires).timeInMillis
                // The old token must be read and invalidated before setAuthToken, because
                // afterwards getUserToken would return the new one.
                accountManager.invalidateAuthToken(account.type, getUserToken())
                accountManager.setUserData(account, "expiration", expirationTime.toString())
                accountManager.setUserData(account, "refresh_token", tokenResponse.refreshToken)
                accountManager.setAuthToken(account, "defaultTokenType", tokenResponse.accessToken)
            }
        }
    }

    fun invalidateToken(token: String) {
        // Clears the given token from AccountManager's cache for the app's account type, whichever
        // account holds it.
        accountManager.invalidateAuthToken(VeraTVApplication.applicationContext().getString(R.string.ACCOUNT_TYPE), token)
    }

    private fun getAccount(): Account? {
        val accounts = accountManager.getAccountsByType(VeraTVApplication.applicationContext().getString(R.string.ACCOUNT_TYPE))
        return if (accounts.isNotEmpty()) accounts[0] else null
    }

    fun getSessionType(): String {
        // Anonymous whenever no account of the app's type exists.
        return if (isUserLogged()) SESSION_USER else SESSION_ANONYMOUS
    }

}
