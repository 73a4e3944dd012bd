/*
 * Shows CheckUserIsWatchingFragment as the root guided step and passes it the optional
 * "contentName" extra, which is null when absent.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import uy.com.tordevel.androidtv.veratv.ui.fragment.CheckUserIsWatchingFragment

class CheckUserIsWatchingActivity : LeanbackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var contentName: String? = null
        if (intent != null && intent.hasExtra("contentName")) {
            contentName = intent.getStringExtra("contentName")
        }
        // Runs only on first creation, because after recreation the fragment manager restores the
        // guided step, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, CheckUserIsWatchingFragment.newInstance(contentName), android.R.id.content)
        }
    }
}
