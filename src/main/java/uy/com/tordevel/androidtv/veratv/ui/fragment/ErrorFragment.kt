/*
 * Shows a full-screen error with an icon, a message and one button, all taken from the
 * VeraTVErrorType passed in the arguments. newInstance stores the type and an optional message.
 * onCreate builds a VeraTVError from them and fills the screen. A button click goes to the host
 * activity, which must implement OnActionClickListener when the fragment attaches.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.content.Context
import android.os.Bundle
import androidx.leanback.app.ErrorSupportFragment
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.local.model.VeraTVError
import uy.com.tordevel.androidtv.veratv.repository.local.model.VeraTVErrorType

private const val TRANSLUCENT = true

class ErrorFragment: ErrorSupportFragment() {

    /**
     * Set only when the attaching context implements the interface; it is used only from the
     * button click.
     */
    private lateinit var mOnActionClickListener: OnActionClickListener

    interface OnActionClickListener {
        fun onActionClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is OnActionClickListener){
            mOnActionClickListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.app_name)
        setErrorContent()
    }
    private fun setErrorContent() {
        // The type argument is required, since the cast does not accept a missing value.
        val errorType = arguments?.getSerializable("errorType") as VeraTVErrorType
        val error = VeraTVError(errorType)

        // Icon, message and button text come from the VeraTVError built for this type; a
        // custom message given in the arguments replaces the type's.
        imageDrawable = resources.getDrawable(error.getErrorIcon(), null)
        // takeUnless turns an empty string into null, so a missing message and an empty one both
        // fall back to the type's message.
        message = arguments?.getString("errorMsg").takeUnless { it.isNullOrEmpty() } ?: error.getErrorMsg()
        buttonText = error.getActionMsg()

        setButtonClickListener {
            mOnActionClickListener.onActionClick()
        }

        // The error is drawn on the translucent default background.
        setDefaultBackground(TRANSLUCENT)
    }

    companion object{

        /**
         * errorMsg, when not empty, is shown instead of the type's message.
         */
        fun newInstance(errorType: VeraTVErrorType, errorMsg: String? = ""): ErrorFragment{
            val fragment = ErrorFragment()
            val args = Bundle()
            args.putSerializable("errorType", errorType)
            // The default of "" leaves the type's own message in place.
            args.putSerializable("errorMsg", errorMsg)
            fragment.arguments = args
            return fragment
        }
    }
}
