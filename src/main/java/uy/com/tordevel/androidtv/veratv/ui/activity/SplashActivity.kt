/*
 * Shows an animated logo while SplashViewModel loads, then routes onward. A ready load goes to
 * MainActivity, or to GeneralErrorActivity when an update is required; a failed load also goes to
 * GeneralErrorActivity; no connection at start goes to the network error flow. The view model's
 * state stream is observed as LiveData, and only the Error and Ready states act. Each route that
 * opens an activity here then finishes the splash so it leaves the back stack.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.graphics.drawable.Animatable
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.asLiveData

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.databinding.ActivitySplashBinding
import uy.com.tordevel.androidtv.veratv.extension.checkAndShowNetworkError
import uy.com.tordevel.androidtv.veratv.extension.goToActivity
import uy.com.tordevel.androidtv.veratv.extension.isConnected
import uy.com.tordevel.androidtv.veratv.repository.local.model.VeraTVErrorType
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.SplashViewModel

/**
 * Only the Ready path without a pending update waits this long; the error routes leave at once.
 */
private const val LOGO_ANIM_SLEEP = 1000L

class SplashActivity : LeanbackActivity() {

    private lateinit var dataBinding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

        val splashViewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)

        // Connectivity is checked once at creation; when offline, the view model's state is never
        // observed.
        if (isConnected()) {
            // asLiveData with observe(this) means the state is collected only while the activity
            // is at least started.
            splashViewModel.splashState
                .asLiveData()
                .observe(this) { state ->
                    when (state) {
                        is SplashViewModel.SplashState.Error -> {
                            // A failed load is shown as a connection error whose button restarts
                            // from the splash.
                            goToActivity<GeneralErrorActivity> {
                                putExtra("errorType", VeraTVErrorType.CONNECTION_ERROR)
                                putExtra(GeneralErrorActivity.EXTRA_FROM_SPLASH, true)
                            }
                            finish()
                        }
                        is SplashViewModel.SplashState.Ready -> {
                            // needsToUpdate is queried only once loading is ready, and it alone
                            // picks the update screen or the main app.
                            continueToApp(needsToUpdate = splashViewModel.needsToUpdate())
                        }
                        else -> {}
                    }
                }
        } else {
            checkAndShowNetworkError(goToSplash = true)
        }
    }

    /**
     * The animation starts on every resume, not just once in onCreate. The image's drawable must
     * implement Animatable or the cast throws.
     */
    override fun onResume() {
        super.onResume()
        (dataBinding.imageSplashAnim.drawable as Animatable).start()
    }

    private fun continueToApp(needsToUpdate: Boolean) {
        // Go to app by looking the updating flag
        if (needsToUpdate) {
            goToActivity<GeneralErrorActivity> {
                // Unlike the connection-error route, no from-splash extra is added here.
                putExtra("errorType", VeraTVErrorType.SHOULD_UPDATE)
            }
            finish()
        }
        else {
            // Runs on a background thread, so the 1000 ms wait lets the logo animation keep
            // playing on the main thread before MainActivity opens; leaving the splash cancels it.
            lifecycleScope.launch(Dispatchers.Default) {
                delay(LOGO_ANIM_SLEEP)
                goToActivity<MainActivity>()
                finish()
            }
        }
    }

}
