/*
 * Builds a leanback guided step with a single account action: sign in when AuthenticationManager
 * reports no logged user, or sign out labeled with the user name when one is. The host context is
 * captured in onAttach and, if it implements OnAccountSettingAction, becomes the listener that
 * clicks are forwarded to. A sign-in click calls onSignIn directly, while a sign-out click first
 * opens a confirmation dialog whose confirm button calls onLogout. The listener is cleared in
 * onDetach, so clicks after detach reach no one.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.util.showActionOrCancelDialog

/**
 * Fragment used for show listed items related to Account and Sing in
 */
class AccountSettingsFragment : GuidedStepSupportFragment() {

    private lateinit var mContext: Context
    /**
     * Stays null when the host does not implement the interface; every call goes through ?. so
     * clicks are then silently dropped.
     */
    private var mListener: OnAccountSettingAction? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is OnAccountSettingAction) {
            mListener = context
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title: String
        // Login state is read when the guidance is created; nothing here refreshes the title or
        // the action after a later login change.
        title = if (AuthenticationManager.isUserLogged())
            getString(R.string.text_item_my_account)
        else
            getString(R.string.text_item_with_tordevel_account)
        val breadcrumb = ""
        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_anteltv_logo)
        return GuidanceStylist.Guidance(title, breadcrumb, null, icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        var action : GuidedAction

        val isUserLogged = AuthenticationManager.isUserLogged()
        if (isUserLogged){
            val userName = AuthenticationManager.getUserName()
            action = GuidedAction.Builder(mContext)
                .id(ACTION_SIGN_OUT_ID)
                .title(TextUtils.concat(getString(R.string.auth_sign_out_lbl), " ($userName)").toString())
                .build()
        }
        else {
            action = GuidedAction.Builder(mContext)
                .id(ACTION_SIGN_IN_ID)
                .title(getString(R.string.auth_sign_in_lbl))
                .build()
        }
        actions.add(action)
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Callback of GuidedStepSupportFragment to be notified by every clicked action
     */
    override fun onGuidedActionClicked(action: GuidedAction?) {
        // A null action returns early; ids other than 200 and 201 are only logged.
        val actionId = action?.id ?: return
        when (actionId) {
            ACTION_SIGN_IN_ID -> mListener?.onSignIn()
            ACTION_SIGN_OUT_ID -> showConfirmDialog()
            else -> Log.i("OnClickAction", "Not support")
        }
    }

    /**
     * Show dialog to confirm Logout action
     */
    fun showConfirmDialog() {
        showActionOrCancelDialog(mContext, getString(R.string.text_logout_confirm), getString(R.string.text_action_confirm),
            DialogInterface.OnClickListener { dialog, which ->
                mListener?.onLogout()
            })
    }

    interface OnAccountSettingAction {
        fun onLogout()
        fun onSignIn()
    }
}

/**
 * Public top-level ids, matched in onGuidedActionClicked, so they must stay distinct from each
 * other.
 */
const val ACTION_SIGN_IN_ID = 200L
const val ACTION_SIGN_OUT_ID = 201L
