/*
 * Tracks whether the user's account has been removed. closeUserSession asks AuthenticationHandler
 * to log out from the given Activity, and the logout callback turns accountRemoved from false to
 * true.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import uy.com.tordevel.androidtv.veratv.repository.AuthenticationHandler

/**
 * View model para administrar logeo
 */
class AccountSettingsViewModel(application: Application): AndroidViewModel(application){

    val tag = AccountSettingsViewModel::class.java.simpleName

    private val authenticationRepository by lazy { AuthenticationHandler() }
    private val _accountRemoved = MutableLiveData<Boolean>()

    val accountRemoved: LiveData<Boolean> get() = _accountRemoved

    init {
        // Starts at false so that observers get a defined value before any logout.
        _accountRemoved.value = false
    }

    fun closeUserSession(callActivity: Activity) {
        authenticationRepository.logoutUser(callActivity){
            // setValue must run on the main thread, so this relies on logoutUser invoking the
            // callback there.
            _accountRemoved.value = true
        }
    }

}
