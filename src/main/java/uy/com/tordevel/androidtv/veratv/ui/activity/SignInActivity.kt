/*
 * Runs the sign-in screen. The login button, or the keyboard's Done action on the password field,
 * sends the typed user and password to SignInViewModel. The activity then reacts to the view
 * model's LiveData: errors become toasts, and a flagged success closes with
 * INIT_SESSION_RESULT_CODE. Back closes with SIGN_IN_CANCEL, and focus listeners hide the soft
 * keyboard.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.databinding.SignInLayoutBinding
import uy.com.tordevel.androidtv.veratv.extension.close
import uy.com.tordevel.androidtv.veratv.extension.showShortToast
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.SignInViewModel

class SignInActivity : LeanbackActivity(), View.OnFocusChangeListener {

    private lateinit var signInViewModel: SignInViewModel
    private lateinit var binding: SignInLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained through ViewModelProviders, so the same view model survives configuration
        // changes along with any sign-in already started.
        signInViewModel = ViewModelProviders.of(this).get(SignInViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.sign_in_layout)
        binding.buttonActionLogin.run {
            setOnClickListener {
                val user: String = binding.editTextInputUser.text.toString()
                val password: String = binding.editTextInputPassword.text.toString()
                // Both texts are read at click time and passed on unchanged, whether empty or not.
                signInViewModel.initSignIn(user, password)
            }

            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    (applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }

        binding.editTextInputPassword.run {
            // Only the password field uses the activity itself as its focus listener, which is why
            // onFocusChange checks just that id.
            onFocusChangeListener = this@SignInActivity
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done reuses the button's click listener, so both paths send the same
                    // credentials. Returning true consumes the action, and other actions fall
                    // through to default handling.
                    binding.buttonActionLogin.performClick()
                    true
                } else false
            }
        }



        setObservers()
    }


    private fun setObservers() {
        // Observers are bound to this activity's lifecycle, so toasts and closing happen only
        // while it is at least started.
        signInViewModel.signInErrorMessage.observe(this) {
            showShortToast(message = it)
        }
        signInViewModel.signInSuccess.observe(this) {
            // A pair whose first value is false does nothing here.
            if (it.first) {
                showShortToast(message = it.second)
                // Success returns this activity's own intent as data.
                close(resultCode = INIT_SESSION_RESULT_CODE, intent = intent)
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.edit_text_input_password -> {
                if (!hasFocus) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(v?.windowToken, 0)
                }
            }
        }
    }


    override fun onBackPressed() {
        // close is called before the default back handling runs.
        close(resultCode = SIGN_IN_CANCEL)
        super.onBackPressed()
    }

}
