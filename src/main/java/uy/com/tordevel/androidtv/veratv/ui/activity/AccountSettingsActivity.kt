/*
 * Hosts the account settings screen: it adds AccountSettingsFragment as the guided step root and
 * handles its sign in and logout callbacks. Sign in starts SignInActivity for a result, and only a
 * completed sign in closes this screen. Logout goes through the view model, and when
 * accountRemoved reports true, the screen shows a toast and calls close with
 * CLOSE_SESSION_RESULT_CODE. Back reports RESULT_CANCELED. The top-level codes are shared request
 * and result values, and each has a different number.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.lifecycle.ViewModelProviders

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.close
import uy.com.tordevel.androidtv.veratv.ui.activity.base.BaseActivity
import uy.com.tordevel.androidtv.veratv.ui.fragment.AccountSettingsFragment
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.AccountSettingsViewModel

const val ACCOUNT_REQUEST_CODE = 401
const val CLOSE_SESSION_RESULT_CODE = 301
const val INIT_SESSION_RESULT_CODE = 300
const val SIGN_IN_CANCEL = 305
const val SIGN_IN_REQUEST_CODE = 200
const val SIGN_OUT_REQUEST_CODE = 201

class AccountSettingsActivity : BaseActivity(), AccountSettingsFragment.OnAccountSettingAction {
    private lateinit var viewmodel: AccountSettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewmodel = ViewModelProviders.of(this).get(AccountSettingsViewModel::class.java)

        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.main_background_color)))

        // The fragment is added only on a fresh start. After recreation, the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, AccountSettingsFragment(), android.R.id.content)
        }

        viewmodel = ViewModelProviders.of(this).get(AccountSettingsViewModel::class.java)

        // The observer follows this activity's lifecycle, and a false value is ignored, so only an
        // actual removal ends the screen.
        viewmodel.accountRemoved.observe(this, { removed ->
            if (removed) {
                Toast.makeText(this, getString(R.string.close_session_msg), Toast.LENGTH_LONG).show()
                close(CLOSE_SESSION_RESULT_CODE)
            }
        })
    }

    override fun onSignIn() {
        val intent = Intent(this, SignInActivity::class.java)
        // The outcome comes back to onActivityResult under SIGN_IN_REQUEST_CODE.
        startActivityForResult(intent, SIGN_IN_REQUEST_CODE)
    }

    /**
     * Nothing here closes the screen. The accountRemoved observer set up in onCreate reacts once
     * the removal is reported.
     */
    override fun onLogout() = viewmodel.closeUserSession(this)

    override fun onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a completed sign in closes this screen, passing INIT_SESSION_RESULT_CODE and what
        // sign in returned on; any other result, such as SIGN_IN_CANCEL, keeps it open.
        if (requestCode == SIGN_IN_REQUEST_CODE &&
                resultCode == INIT_SESSION_RESULT_CODE) {
            close(resultCode, data)
        }
    }
}
