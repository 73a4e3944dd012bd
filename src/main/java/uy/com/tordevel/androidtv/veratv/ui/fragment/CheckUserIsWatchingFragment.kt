package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import android.content.Intent
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.ui.activity.MainActivity

/**
 * Asks whether the user is still watching. Continuing only closes the host activity; going back
 * also opens MainActivity first.
 */
class CheckUserIsWatchingFragment : GuidedStepSupportFragment() {

    companion object {
        /**
         * The name is stored under "contentName", the same key onCreateGuidance reads back.
         */
        fun newInstance(contentName : String?): CheckUserIsWatchingFragment {
            val fragment = CheckUserIsWatchingFragment()
            val bundle = Bundle()
            bundle.putString("contentName", contentName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val contentName = arguments?.getString("contentName")

        val title: String = getString(R.string.check_user_is_watching_title)
        // The content name goes after the description text with one space between them.
        val description: String =  TextUtils.concat(getString(R.string.check_user_is_watching_description), " ", contentName).toString()

        return GuidanceStylist.Guidance(title, description,null,null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)

        // These ids must match the one checked in onGuidedActionClicked; only the continue id is
        // tested there.
        val continueWatchingId = GuidedAction.ACTION_ID_CONTINUE
        val backToHomeId = GuidedAction.ACTION_ID_CANCEL

        val continueWatchingAction = GuidedAction.Builder(activity)
            .id(continueWatchingId)
            .title(getString(R.string.check_user_is_watching_continue_lbl))
            .build()
        actions.add(continueWatchingAction)

        val goBackAction = GuidedAction.Builder(activity)
            .id(backToHomeId)
            .title(getString(R.string.check_user_is_watching_go_back_lbl))
            .build()
        actions.add(goBackAction)

    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        super.onGuidedActionClicked(action)

        // Any id other than ACTION_ID_CONTINUE, including ACTION_ID_CANCEL, takes the path back to
        // MainActivity.
        if(action != null){
            if(action.id == GuidedAction.ACTION_ID_CONTINUE) {//That id means continue watching
                activity?.finish()
            } else {
                activity?.run {
                    // MainActivity is started from the host before the host finishes, so the user
                    // lands on the home screen: the one already open, with the player and any
                    // screen above it closed.
                    val intent = Intent(this, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }

                activity?.finish()
            }
        }
    }
}
