package uy.com.tordevel.androidtv.veratv.repository

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uy.com.tordevel.androidtv.veratv.extension.Data
import uy.com.tordevel.androidtv.veratv.extension.synchronous
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.repository.Constants.QueryParam
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsManager
import uy.com.tordevel.androidtv.veratv.repository.response.TokenResponse

/**
 * Signs the user in and out against the OIDC service. The tokens are kept in the Android account
 * (AuthenticationManager); the content-service session follows the account.
 */
class AuthenticationHandler {

    private val service by lazy { AuthenticationService.create() }

    /**
     * Password grant. A refusal comes back as Data.Error with the server's message.
     */
    suspend fun loginUser(user: String, password: String): Data<TokenResponse> = withContext(Dispatchers.IO) {
        requestToken(mapOf(
            QueryParam.GRANT_TYPE to QueryParam.GRANT_TYPE_PASSWORD,
            QueryParam.USERNAME to user,
            Constants.Auth.Key.PASSWORD to password
        ))
    }

    /**
     * Refresh grant with the stored refresh token; the new tokens are stored. False when there is
     * nothing to refresh or the service refuses.
     */
    suspend fun refreshToken(): Boolean = withContext(Dispatchers.IO) {
        val refreshToken = AuthenticationManager.getRefreshToken()
        if (refreshToken.isNullOrEmpty()) return@withContext false
        when (val data = requestToken(mapOf(
            QueryParam.GRANT_TYPE to QueryParam.GRANT_TYPE_REFRESH,
            QueryParam.GRANT_TYPE_REFRESH to refreshToken
        ))) {
            is Data.Success -> {
                AuthenticationManager.onNewToken(data.data)
                true
            }
            is Data.Error -> false
        }
    }

    /**
     * Closes the content-service session and removes the account; the callback runs once the
     * account is gone.
     */
    fun logoutUser(activity: Activity, callback: () -> Unit) {
        CdsManager.endSession(Configuration.CDS_SERVICE_ID)
        AuthenticationManager.removeUserAccount(activity) { callback() }
    }

    /**
     * The same without an activity, for a forced logout.
     */
    fun logoutExplicitly(callback: () -> Unit) {
        CdsManager.endSession(Configuration.CDS_SERVICE_ID)
        AuthenticationManager.removeAccount(callback)
    }

    private fun requestToken(fields: Map<String, String>): Data<TokenResponse> =
        service.getToken(fields + mapOf(
            QueryParam.CLIENT_ID to OIDC_CLIENT_ID,
            QueryParam.CLIENT_SECRET to OIDC_CLIENT_SECRET
        )).synchronous()
}
