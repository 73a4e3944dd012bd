/*
 * Holds whether the user is logged in as read-only LiveData, and notifyUserLogged is the only way
 * to set it. That call uses setValue, so it must run on the main thread.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import uy.com.tordevel.androidtv.veratv.repository.AuthenticationHandler

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val authenticationRepository by lazy {
        AuthenticationHandler()
    }
    private val _userLogged: MutableLiveData<Boolean> = MutableLiveData()

    val userLogged: LiveData<Boolean>
        get() = _userLogged

    fun notifyUserLogged(isLogged: Boolean) {
        _userLogged.value = isLogged
    }
}
