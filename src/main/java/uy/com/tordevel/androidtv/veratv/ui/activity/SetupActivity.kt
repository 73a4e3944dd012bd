package uy.com.tordevel.androidtv.veratv.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import uy.com.tordevel.androidtv.veratv.ui.fragment.tvinput.SetupFragment

/**
 * The TV input's setup screen, opened by the TV with TvInputInfo.EXTRA_INPUT_ID: hosts the channel
 * setup steps.
 */
class SetupActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, SetupFragment(), android.R.id.content)
        }
    }
}
