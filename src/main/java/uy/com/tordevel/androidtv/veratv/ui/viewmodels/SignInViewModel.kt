/*
 * Handles sign-in for the screen and reports the outcome through two LiveData streams. Empty
 * credentials post an error message at once. Otherwise a coroutine in viewModelScope calls the
 * authentication handler's loginUser. A success carrying an account stores it through
 * AuthenticationManager and then posts a welcome pair to signInSuccess. An error carrying data
 * posts its message to signInErrorMessage.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.androidtv.veratv.extension.Data
import uy.com.tordevel.androidtv.veratv.handlers.IAuthenticationListener
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.repository.AuthenticationHandler

class SignInViewModel(application: Application) : AndroidViewModel(application), IAuthenticationListener
{
    // Lazy, so the handler is only built on the first sign-in attempt.
    private val authenticationRepository by lazy {
        AuthenticationHandler()
    }

    private val _signInErrorMessage = MutableLiveData<String>()
    private val _signInSuccess = MutableLiveData<Pair<Boolean, String>>()

    val signInErrorMessage: LiveData<String>
        get() = _signInErrorMessage

    val signInSuccess: LiveData<Pair<Boolean, String>>
        get() = _signInSuccess


    /**
     * Validates the credentials and starts the sign in, or reports an error when one of them is empty
     */
    fun initSignIn(userName: String?, password: String?) {

        // Both null and "" are rejected, but a whitespace-only value such as " " passes through to
        // the login call.
        if (userName.isNullOrEmpty() || password.isNullOrEmpty()) {
            return _signInErrorMessage.setValue(getApplication<Application>().getString(R.string.error_empty_crentials))
        }

        // The null checks above smart-cast both values to non-null String for doSignIn.
        doSignIn(userName, password)
    }

    /**
     * Use our authentication repository to handle the sign in
     * See [AuthenticationHandler]
     */
    private fun doSignIn(user: String, password: String) {

        viewModelScope.launch {
            when (val data = authenticationRepository.loginUser(user, password)) {
                is Data.Success -> {
                    // A Success whose data is null posts nothing, so observers see no change.
                    data.data?.let { userAccount ->
                        AuthenticationManager.addUserAccount(
                                VeraTVApplication.applicationContext(),
                                userAccount
                        )
                        // Must run after addUserAccount, because onSignInSuccess reads the user
                        // name back from AuthenticationManager.
                        onSignInSuccess()
                    }
                }
                is Data.Error -> data.data?.let { error ->
                    onSignInError(error.message)
                }
            }
        }

    }

    /**
     * Implementation of IAuthenticationListener
     *
     */
    override fun onSignInSuccess() {
        // A null name becomes "", and an empty name selects the generic welcome text; otherwise
        // the name fills the success string's placeholder.
        val message = (AuthenticationManager.getUserName() ?: "").let { username ->
            if (TextUtils.isEmpty(username))
                        getString(R.string.text_message_welcome)
                    else
                        getApplication<Application>().getString(R.string.text_message_login_success, username)
        }

        // The flag in the pair is always true here; failures go through signInErrorMessage
        // instead.
        _signInSuccess.setValue(Pair(true, message))
    }

    override fun onSignInError(errorMessage: String?) {
        // errorMessage must be non-null, because !! throws NullPointerException on null.
        _signInErrorMessage.setValue(errorMessage!!)
    }

    private fun getString(res: Int) =
            getApplication<Application>().getString(res)
}
