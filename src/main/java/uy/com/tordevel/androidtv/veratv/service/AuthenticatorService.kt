/*
 * Returns the binder of a VeraTVAuthenticator built in onCreate; Android runs onCreate before
 * onBind, so the lateinit field is set whenever a binder is requested.
 */
package uy.com.tordevel.androidtv.veratv.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import uy.com.tordevel.androidtv.veratv.helper.VeraTVAuthenticator

/**
 * Service that exposes the account authenticator's binder.
 */
class AuthenticatorService : Service() {
    private lateinit var authenticator: VeraTVAuthenticator

    override fun onCreate() {
        super.onCreate()
        authenticator = VeraTVAuthenticator(this)
    }

    override fun onBind(intent: Intent?): IBinder = authenticator.iBinder
}
