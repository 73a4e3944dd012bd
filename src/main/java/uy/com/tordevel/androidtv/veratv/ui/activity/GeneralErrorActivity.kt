/*
 * Shows an error screen for an error type passed in the launching intent and decides what its
 * action button does. onCreate reads the "errorType", "errorMsg" and EXTRA_FROM_SPLASH extras,
 * then places an ErrorFragment built from the type and message. The fragment reports button
 * presses through onActionClick, which branches on the stored type. Without an "errorType" extra
 * the defaults stay: UNKNOWN_ERROR, an empty message and not from splash, so the button just
 * closes the screen.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.content.Intent
import android.os.Bundle
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.isConnected
import uy.com.tordevel.androidtv.veratv.extension.showShortToast
import uy.com.tordevel.androidtv.veratv.repository.local.model.VeraTVErrorType
import uy.com.tordevel.androidtv.veratv.ui.fragment.ErrorFragment
import uy.com.tordevel.androidtv.veratv.util.openPlayStore

class GeneralErrorActivity : LeanbackActivity(), ErrorFragment.OnActionClickListener {

    private var errorType: VeraTVErrorType = VeraTVErrorType.UNKNOWN_ERROR
    private var errorMsg: String = ""
    private var comingFromSplash : Boolean = false

    companion object {
        const val EXTRA_FROM_SPLASH = "extra_from_splash"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error)

        intent?.run {
            // The message and splash flag are only read when a type is present, so a bare intent
            // keeps every default.
            if (hasExtra("errorType")) {
                // The cast throws if the extra is null or is not a VeraTVErrorType.
                errorType = getSerializableExtra("errorType") as VeraTVErrorType
                errorMsg = if (hasExtra("errorMsg")) getStringExtra("errorMsg") else ""
                comingFromSplash = getBooleanExtra(EXTRA_FROM_SPLASH, false)

            }
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.main_error_fragment, ErrorFragment.newInstance(errorType, errorMsg)).commit()
    }

    override fun onActionClick() {
        when(errorType){
            VeraTVErrorType.CONNECTION_ERROR -> handleConnectionError()
            // This branch does not finish, so the error screen stays behind the store page.
            VeraTVErrorType.SHOULD_UPDATE -> openPlayStore(applicationContext)
            VeraTVErrorType.INVALID_TOKEN_ERROR -> {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * Restarts from the splash screen or closes once the connection is back;
     * otherwise tells the user there is no internet.
     */
    private fun handleConnectionError() {
        when {
            // The combined case must come first, because a plain isConnected() check would also
            // match it and skip the splash restart.
            isConnected() && comingFromSplash -> {
                val intent = Intent(this, SplashActivity::class.java)
                startActivity(intent)
                finish()
            }

            isConnected() -> finish()

            else -> {
                showShortToast(getString(R.string.text_message_internet_error))
            }
        }
    }

    /**
     * Without connection, back goes to the home screen instead of the previous activity.
     */
    override fun onBackPressed() {
        // With a connection, back behaves normally; without one, it launches the home screen,
        // leaving this activity in its task.
        when(isConnected()){
            true -> super.onBackPressed()
            else -> {
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startActivity(startMain)
            }
        }
    }
}
