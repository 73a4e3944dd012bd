package uy.com.tordevel.androidtv.veratv.ui.activity.base

import android.content.Intent
import androidx.activity.viewModels
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.ui.activity.ACCOUNT_REQUEST_CODE
import uy.com.tordevel.androidtv.veratv.ui.activity.AccountSettingsActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.INIT_SESSION_RESULT_CODE
import uy.com.tordevel.androidtv.veratv.ui.activity.LeanbackActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CUSTOMS_ERRORS
import uy.com.tordevel.androidtv.veratv.ui.activity.player.ERROR_BUY_REQUIRED
import uy.com.tordevel.androidtv.veratv.ui.activity.player.ERROR_LOGIN_REQUIRED
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.HomeViewModel
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.MainViewModel
import uy.com.tordevel.androidtv.veratv.util.showActionOrCancelDialog
import uy.com.tordevel.androidtv.veratv.util.showOkDialog

open class BaseActivity : LeanbackActivity() {

    /**
     * Lazily created and scoped to this activity, so subclasses share these instances only through
     * this class.
     */
    private val mainViewModel: MainViewModel by viewModels()

    private val homeViewModel: HomeViewModel by viewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Results coming back from content playback
            CDS_CONTENT_REQUEST -> when (resultCode) {
                // Content restricted to registered users
                ERROR_LOGIN_REQUIRED ->
                    showActionOrCancelDialog(this@BaseActivity, getString(R.string.registered_content_restriction), getString(R.string.login)) { _, _ ->
                        val intent = Intent(this@BaseActivity, AccountSettingsActivity::class.java)
                        // The result comes back to the ACCOUNT_REQUEST_CODE branch below, which
                        // reports whether sign-in happened.
                        startActivityForResult(intent, ACCOUNT_REQUEST_CODE)
                    }
                // Paid content that cannot be played
                ERROR_BUY_REQUIRED -> {
                    // With no result Intent no dialog is shown. A missing or empty "info_error"
                    // falls back to the generic paid-content message.
                    data?.run {
                        showOkDialog(this@BaseActivity,
                                data.getStringExtra("info_error")
                                        ?.takeIf { it.isNotEmpty() }
                                        ?: getString(R.string.cannot_play_paid_content)
                        )
                    }
                }
                // Generic error message sent back by the caller
                CUSTOMS_ERRORS -> data?.run {
                    showActionOrCancelDialog(this@BaseActivity, data.getStringExtra("info_error"), getString(R.string.ok)
                    ) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                }
                // Any other return (115 back from the player, 116 its end, or a screen opened from
                // here closing) refreshes the continue-watching row, wherever the player was opened
                else -> homeViewModel.updateLastViewedContent(true,this@BaseActivity)

            }
            // Result of the account settings screen; INIT_SESSION_RESULT_CODE means the user signed in
            ACCOUNT_REQUEST_CODE -> mainViewModel.notifyUserLogged(resultCode == INIT_SESSION_RESULT_CODE)
        }
    }


}
