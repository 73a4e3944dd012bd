/*
 * Shows a Leanback guided step with user and password edit fields and a separate OK button.
 * onCreate reads the two optional string arguments that newInstance stores. Clicking OK shows a
 * toast. Clicking an edited field other than the password copies its typed text into its title.
 * The host context must implement OnFragmentInteractionListener or attaching fails, and
 * onButtonPressed forwards a Uri to that host while it is attached.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import uy.com.tordevel.androidtv.veratv.R

/**
 * Ids of the two edit fields; they must differ from each other and from GuidedAction.ACTION_ID_OK.
 */
internal const val ACTION_ID_USER: Long = 20
internal const val ACTION_ID_PSWD: Long = 21

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
 */
internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"

/**
 * Guided step that asks for the user name and password.
 */
class WizardSignInFragment : GuidedStepSupportFragment() {
    private var param1: String? = null
    private var param2: String? = null

    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is built without newInstance, and then both fields
        // stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
                getString(R.string.text_init_session_title),
                getString(R.string.text_init_session_subtitle),
                getString(R.string.text_title_content),
                null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)


        // editTitle("") makes the field start empty, while title holds the label shown before
        // editing.
        val userTextFieldAction = GuidedAction.Builder(activity)
                .id(ACTION_ID_USER)
                .title(getString(R.string.text_user))
                .editTitle("")
                .editable(true)
                .build()

        // The input type combines the text class with the password variation, so typed characters
        // are masked on screen.
        val pswdTextFieldAction = GuidedAction.Builder(activity)
                .id(ACTION_ID_PSWD)
                .title(getString(R.string.text_password))
                .editable(true)
                .editTitle("")
                .editInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .build()

        actions.add(userTextFieldAction)
        actions.add(pswdTextFieldAction)

    }


    /**
     * Actions added here go to the button panel instead of the main action list built in
     * onCreateActions.
     */
    override fun onCreateButtonActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateButtonActions(actions, savedInstanceState)

        val okButtonAction = GuidedAction.Builder(activity)
                .id(GuidedAction.ACTION_ID_OK)
                .title("Ingresar")
                .editable(false)
                .build()
        actions.add(okButtonAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        super.onGuidedActionClicked(action)
        action?.let {
            // The button is built with ACTION_ID_OK in onCreateButtonActions.
            if (it.id == GuidedAction.ACTION_ID_OK) {
                Toast.makeText(activity, "Continue", Toast.LENGTH_LONG).show()
            } else {
                // Any other clicked action is an edited field, and its typed text becomes the
                // visible title; a typed password is not shown.
                if (it.id != ACTION_ID_PSWD) it.title = it.editTitle
            }
        }
    }

    /**
     * Does nothing after onDetach or before onAttach, because listener is null then.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a host that lacks the interface fail at attach time instead of
        // silently dropping events.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Lets Java callers use WizardSignInFragment.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                WizardSignInFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
